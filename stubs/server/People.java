// Part of the server stand-in (see StandInServer): the user's own profile, photo, password, leave
// and feedback, the forgotten-password code (there is no SMS here: the code is printed to this
// server's log), and the administrator's staff, leave approval, staff positions and login records.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

class People {
    static final Random CODES = new Random();

    static String command(StandInServer server, String cmd, JSONObject data) {
        switch (cmd) {
            case "updUserPhoto": {
                JSONObject user = server.user("userId", data.getString("userId"));
                if (user == null) {
                    return "fail";
                }
                String name = server.store("avatar.jpg", Base64.getMimeDecoder().decode(data.getString("photoBase64")));
                user.put("headImage", name);
                return name;
            }
            case "updUserInfo": {
                JSONObject user = server.user("userId", data.getString("userId"));
                if (user == null) {
                    return "fail";
                }
                user.putAll(data);
                return "success";
            }
            case "updateUserInfo":
                return updateUser(server, data);
            case "getLeaveList":
                return Ledgers.page(newestFirst(server.where("leaves", "userId", data.getString("userId"))), data).toJSONString();
            case "getManageLeaveList":
                return Ledgers.page(newestFirst(server.where("leaves", "deptId", data.getString("deptid"))), data).toJSONString();
            case "applyLeave":
                data.put("leaveId", "L" + (server.table("leaves").size() + 1));
                data.put("leave_state", "0");
                server.table("leaves").add(data);
                return "success";
            case "updateManageLeave": {
                List<JSONObject> found = server.where("leaves", "leaveId", data.getString("leaveId"));
                if (found.isEmpty()) {
                    return "fail";
                }
                found.get(0).putAll(data);
                return "success";
            }
            case "messageback":
                server.table("feedback").add(data);
                return "success";
            case "sendMessageCode": {
                JSONObject user = server.user("userAccount", data.getString("useraccount"));
                if (user == null) {
                    return "fail";
                }
                String code = String.format("%06d", CODES.nextInt(1000000));
                JSONObject sent = new JSONObject();
                sent.put("userAccount", user.getString("userAccount"));
                sent.put("mobile", user.getString("mobile"));
                sent.put("code", code);
                server.table("codes").add(sent);
                System.out.println("SMS to " + user.getString("mobile") + ": code " + code);
                JSONObject reply = new JSONObject();
                reply.put("uA", user.getString("userAccount"));
                reply.put("mobile", user.getString("mobile"));
                return reply.toJSONString();
            }
            case "getUpdatePasswordAuthority": {
                List<JSONObject> sent = server.where("codes", "userAccount", data.getString("uA"));
                JSONObject reply = new JSONObject();
                if (sent.isEmpty() || !sent.get(sent.size() - 1).getString("code").equals(data.getString("messageCode"))) {
                    reply.put("fail", "验证码错误");
                    return reply.toJSONString();
                }
                server.user("userAccount", data.getString("uA")).put("password", data.getString("password"));
                server.table("codes").removeAll(sent);
                return "success";
            }
            case "getPersonsDistribute":
                return distribution(server, data.getString("deptid"));
            case "getLoginLog": {
                List<JSONObject> logins = new ArrayList<JSONObject>();
                for (JSONObject login : server.where("logins", "deptId", data.getString("deptid"))) {
                    logins.add(0, login);
                }
                return Ledgers.page(logins, data).toJSONString();
            }
            default:
                return null;
        }
    }

    static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<JSONObject>();
        for (JSONObject row : rows) {
            sorted.add(0, row);
        }
        return sorted;
    }

    /** Administration of staff: 1011 reset the password, 1012 unbind the phone, 1013 delete, 1014 add. */
    static String updateUser(StandInServer server, JSONObject data) {
        int type = data.getIntValue("type");
        if (type == 1014) {
            JSONObject person = data.getJSONObject("data");
            if (server.user("userAccount", person.getString("userAccount")) != null) {
                return "fail";
            }
            person.put("userId", "U" + (3000 + server.users.size()));
            person.put("password", "123456");
            person.put("userRole", "1000");
            person.put("roleName", "辅警");
            person.put("areaid", server.user("userId", server.users.getJSONObject(0).getString("userId")).getString("areaid"));
            person.put("onduty", "083000");
            person.put("offduty", "173000");
            server.users.add(person);
            return "success";
        }
        JSONObject user = server.user("userId", data.getString("userId"));
        if (user == null) {
            return "fail";
        }
        if (type == 1011) {
            user.put("password", "123456");
        } else if (type == 1012) {
            user.put("mobile", "");
        } else if (type == 1013) {
            server.users.remove(user);
        } else {
            return "fail";
        }
        return "success";
    }

    /** The department's patrol area and each person's last stored position. */
    static String distribution(StandInServer server, String deptId) {
        JSONObject reply = new JSONObject();
        StringBuilder points = new StringBuilder();
        double lat = 0, lng = 0;
        JSONArray areas = server.seed.getJSONArray("areas");
        for (int i = 0; i < areas.size(); i++) {
            if (areas.getJSONObject(i).getString("deptId").equals(deptId)) {
                JSONArray area = areas.getJSONObject(i).getJSONArray("points");
                for (int j = 0; j < area.size(); j++) {
                    points.append(area.getJSONArray(j).getDouble(0)).append(',').append(area.getJSONArray(j).getDouble(1)).append('|');
                    lat += area.getJSONArray(j).getDouble(0) / area.size();
                    lng += area.getJSONArray(j).getDouble(1) / area.size();
                }
            }
        }
        reply.put("points", points.toString());
        reply.put("centrepoint", lng + "," + lat);
        JSONArray users = new JSONArray();
        for (int i = 0; i < server.users.size(); i++) {
            JSONObject user = server.users.getJSONObject(i);
            List<JSONObject> positions = server.where("positions", "userId", user.getString("userId"));
            if (!deptId.equals(user.getString("deptId")) || positions.isEmpty()) {
                continue;
            }
            JSONObject last = positions.get(positions.size() - 1);
            JSONObject located = new JSONObject();
            located.put("userId", user.getString("userId"));
            located.put("userName", user.getString("userName"));
            located.put("userAccount", user.getString("userAccount"));
            located.put("deptname", user.getString("deptname"));
            located.put("latlng", last.getString("lat") + "," + last.getString("lng"));
            users.add(located);
        }
        reply.put("users", users);
        return reply.toJSONString();
    }
}
