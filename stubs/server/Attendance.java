// Part of the server stand-in (see StandInServer): patrol areas, track points, online time,
// sign-ins, the attendance month and appeals.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.List;

class Attendance {

    static String command(StandInServer server, String cmd, JSONObject data) {
        switch (cmd) {
            case "getUserArea":
                return userArea(server, data.getString("userid"));
            case "saveUserPosition":
                for (Object point : data.getJSONArray("additional")) {
                    JSONObject row = new JSONObject((java.util.Map<String, Object>) point);
                    row.put("userId", data.getString("userId"));
                    server.table("positions").add(row);
                }
                return "success";
            case "histroy_tra": {
                JSONArray points = new JSONArray();
                for (JSONObject point : server.where("positions", "userId", data.getString("userid"))) {
                    if (point.getString("time").startsWith(data.getString("time"))) {
                        points.add(point);
                    }
                }
                JSONObject reply = new JSONObject();
                reply.put("additional", points);
                return reply.toJSONString();
            }
            case "updateUserPositionTime": {
                JSONObject online = new JSONObject();
                online.put("userId", data.getString("userId"));
                online.put("time", StandInServer.now("yyyyMMddHHmmss"));
                server.table("online").add(online);
                return "success";
            }
            case "userSignin":
                server.table("signins").add(data);
                return "success";
            case "getUserSignList":
            case "signinList":
                return signins(server, data.getString("userId"), data.containsKey("time") ? data.getString("time") : data.getString("signTime")).toJSONString();
            case "signinExpetionList":
                return exceptionDays(server, data).toJSONString();
            case "userSigninException":
                data.put("exception_time", StandInServer.now("yyyyMMddHHmmss"));
                data.put("result", "0");
                server.table("appeals").add(data);
                return "success";
            case "userSigninExceptionList": {
                JSONArray appeals = new JSONArray();
                for (JSONObject appeal : server.where("appeals", "userId", data.getString("userId"))) {
                    if (appeal.getString("signTime").startsWith(data.getString("time"))) {
                        appeals.add(appeal);
                    }
                }
                return appeals.toJSONString();
            }
            default:
                return null;
        }
    }

    /** The user's patrol areas: each a list of "lat,lng" points. */
    static String userArea(StandInServer server, String userId) {
        JSONObject user = server.user("userId", userId);
        JSONArray list = new JSONArray();
        JSONArray areas = server.seed.getJSONArray("areas");
        for (int i = 0; user != null && i < areas.size(); i++) {
            JSONObject area = areas.getJSONObject(i);
            if (area.getString("areaId").equals(user.getString("areaid"))) {
                JSONArray positions = new JSONArray();
                for (Object point : area.getJSONArray("points")) {
                    JSONArray latLng = (JSONArray) point;
                    positions.add(latLng.get(0) + "," + latLng.get(1));
                }
                JSONObject item = new JSONObject();
                item.put("areaName", area.getString("areaName"));
                item.put("positions", positions);
                list.add(item);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("list", list);
        return reply.toJSONString();
    }

    /** The user's sign-ins whose time starts with prefix (a day or a month). */
    static JSONArray signins(StandInServer server, String userId, String prefix) {
        JSONArray found = new JSONArray();
        for (JSONObject sign : server.where("signins", "userId", userId)) {
            if (sign.getString("signTime").startsWith(prefix)) {
                found.add(sign);
            }
        }
        return found;
    }

    /**
     * The days of the month "time" (yyyyMM), up to yesterday, without an on-duty sign-in at or
     * before "onWork" and an off-duty one at or after "offWork" (HHmmss).
     */
    static JSONArray exceptionDays(StandInServer server, JSONObject data) {
        String month = data.getString("time");
        int onWork = data.getIntValue("onWork");
        int offWork = data.getIntValue("offWork");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4, 6)) - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String today = StandInServer.now("yyyyMMdd");
        JSONArray found = new JSONArray();
        for (int day = 1; day <= days; day++) {
            String date = month + (day < 10 ? "0" : "") + day;
            if (date.compareTo(today) >= 0) {
                break;
            }
            boolean in = false, out = false;
            List<Object> signs = signins(server, data.getString("userId"), date);
            for (Object item : signs) {
                JSONObject sign = (JSONObject) item;
                int time = Integer.parseInt(sign.getString("signTime").substring(8));
                in |= "1".equals(sign.getString("signType")) && time <= onWork;
                out |= "2".equals(sign.getString("signType")) && time >= offWork;
            }
            if (!in || !out) {
                found.add(day);
            }
        }
        return found;
    }
}
