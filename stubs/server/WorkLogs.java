// Part of the server stand-in (see StandInServer): work logs (item type 1006 among the records, so
// that approval and the administrator's lists reach them). One multipart path saves a new log with
// its files, adds a file to a log, changes a log's text, or deletes a log's files (fileIds).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WorkLogs {

    static String command(StandInServer server, String cmd, JSONObject data) {
        switch (cmd) {
            case "getInfoWorkLogList": {
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject log : server.where("records", "itemId", 1006)) {
                    if (data.containsKey("deptid") ? data.getString("deptid").equals(log.getString("deptId"))
                            : data.getString("userid").equals(log.getString("userId"))) {
                        found.add(0, log);
                    }
                }
                return Ledgers.page(found, data).toJSONString();
            }
            case "getInfoWorkLogDetailed":
                for (JSONObject log : server.where("records", "itemId", 1006)) {
                    if (data.getString("userId").equals(log.getString("userId")) && data.getString("time").equals(log.getString("work_date"))) {
                        return log.toJSONString();
                    }
                }
                return "null";
            default:
                return null;
        }
    }

    /** The multipart save; its reply as the app reads it. */
    static String save(StandInServer server, List<StandInServer.Part> parts) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, byte[]> uploads = new HashMap<String, byte[]>();
        List<String> order = new ArrayList<String>();
        for (StandInServer.Part part : parts) {
            if (part.file == null) {
                params.put(part.name, new String(part.data, java.nio.charset.StandardCharsets.UTF_8));
            } else {
                uploads.put(part.file, part.data);
                order.add(part.file);
            }
        }
        String keyNo = params.get("keyNo");
        JSONObject log = keyNo == null ? null : Ledgers.record(server, keyNo);
        if (keyNo != null && log == null) {
            return "fail";
        }
        if (log != null && params.containsKey("fileIds")) {
            List<String> ids = Arrays.asList(params.get("fileIds").split(","));
            JSONArray files = log.getJSONArray("files");
            for (int i = files.size() - 1; i >= 0; i--) {
                if (ids.contains(files.getJSONObject(i).getString("id"))) {
                    files.remove(i);
                }
            }
            return "success";
        }
        if (log == null) {
            log = new JSONObject();
            log.put("keyNo", "W" + System.nanoTime());
            log.put("itemId", 1006);
            log.put("leadResult", "0");
            log.put("insTime", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
            log.put("files", new JSONArray());
            server.table("records").add(log);
        }
        for (String key : new String[]{"deptId", "userId", "userName", "userAccount", "work_date", "weather", "content"}) {
            if (params.containsKey(key)) {
                log.put(key, params.get(key));
            }
        }
        JSONObject added = null;
        for (String name : order) {
            String base = name.substring(0, name.lastIndexOf('.'));
            boolean video = name.endsWith(".mp4") || name.endsWith(".3gp");
            if (!video && (uploads.containsKey(base + ".mp4") || uploads.containsKey(base + ".3gp"))) {
                continue;
            }
            added = new JSONObject();
            added.put("id", String.valueOf(server.files.size() + 1));
            String stored = server.store(name, uploads.get(name));
            added.put("fileName", stored);
            added.put("fileFormat", name.substring(name.lastIndexOf('.') + 1));
            if (video) {
                added.put("framName", server.store(base + ".jpg", uploads.get(base + ".jpg")));
                added.put("virtualPath", "auxmedias/" + stored.substring(0, 6) + "/" + stored);
            }
            log.getJSONArray("files").add(added);
        }
        if (keyNo == null) {
            return log.toJSONString();
        }
        return added == null ? "null" : added.toJSONString();
    }
}
