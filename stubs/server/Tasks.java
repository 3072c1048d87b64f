// Part of the server stand-in (see StandInServer): tasks. A user's tasks are those they lead or
// created; an update moves the state on (accepted 1, summary sent 2) or adds uploaded media.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Tasks {

    static String command(StandInServer server, String cmd, JSONObject data) {
        switch (cmd) {
            case "getUserMission": {
                JSONObject user = server.user("userId", data.getString("userId"));
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (Object item : server.table("missions")) {
                    JSONObject mission = (JSONObject) item;
                    boolean mine = user != null && (mission.getString("leadPerson_name").contains(user.getString("userName"))
                            || user.getString("userName").equals(mission.getString("createPerson_name")));
                    boolean state = !data.containsKey("missionState") || data.getString("missionState").equals(mission.getString("missionState"));
                    if (mine && state) {
                        found.add(mission);
                    }
                }
                return Ledgers.page(found, data).toJSONString();
            }
            case "updUserMission": {
                List<JSONObject> found = server.where("missions", "missionId", data.getString("missionId"));
                if (found.isEmpty()) {
                    return "fail";
                }
                JSONObject mission = found.get(0);
                String now = StandInServer.now("yyyy-MM-dd HH:mm");
                if (data.containsKey("missionState")) {
                    mission.put("missionState", data.getIntValue("missionState"));
                    mission.put(data.getIntValue("missionState") == 1 ? "startTime" : "finishTime", now);
                }
                if (data.containsKey("execResult")) {
                    mission.put("execResult", data.getString("execResult"));
                }
                JSONArray pictures = data.getJSONArray("pictureList");
                for (int i = 0; pictures != null && i < pictures.size(); i++) {
                    mission.getJSONArray("pictureList").add(media(data, pictures.getString(i), null));
                }
                JSONArray videos = data.getJSONArray("videoList");
                for (int i = 0; videos != null && i < videos.size(); i++) {
                    mission.getJSONArray("videoList").add(media(data, videos.getString(i), data.getJSONArray("frameList").getString(i)));
                }
                return "success";
            }
            default:
                return null;
        }
    }

    static JSONObject media(JSONObject data, String fileName, String frameName) {
        JSONObject media = new JSONObject();
        media.put("fileName", fileName);
        media.put("frameName", frameName);
        media.put("userName", data.getString("userName"));
        media.put("fileTime", fileName.substring(0, 14));
        return media;
    }
}
