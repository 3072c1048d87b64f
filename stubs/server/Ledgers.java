// Part of the server stand-in (see StandInServer): the ledgers and records. A save stores a record
// of its item type as waiting (leadResult "0"); a resubmit replaces it and sets it waiting again; an
// approval agrees ("1") or returns ("2") it with an opinion. Lists page by pageNumber/pageSize.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Ledgers {
    /** The item type each save command stores. */
    static final Map<String, Integer> SAVES = new HashMap<String, Integer>();

    static {
        SAVES.put("saveInfoPatrol", 1002);
        SAVES.put("saveInfoSecurityCheck", 1005);
        SAVES.put("saveInfoHelpPeople", 1007);
        SAVES.put("saveInfoPublicSecurity", 1008);
        SAVES.put("saveInfoUnitSite", 1009);
        SAVES.put("saveInfoMediate", 1010);
        SAVES.put("saveImportantPerson", 1011);
        SAVES.put("saveRealHouse", 1012);
        SAVES.put("saveRealUnit", 1013);
        SAVES.put("saveVisitPerson", 1014);
        SAVES.put("saveTrifficSafe", 1015);
    }

    static String command(StandInServer server, String cmd, String itemType, JSONObject data) {
        if (SAVES.containsKey(cmd)) {
            JSONObject record = new JSONObject(data);
            if (record.getString("keyNo") == null || record.getString("keyNo").isEmpty()) {
                record.put("keyNo", "K" + System.nanoTime());
            }
            record.put("itemId", SAVES.get(cmd));
            record.put("leadResult", "0");
            record.put("insTime", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
            // a form that sends only the filer's id gets the filer's name from the users
            JSONObject filer = server.user("userId", record.getString("userId"));
            if (record.getString("userName") == null && filer != null) {
                record.put("userName", filer.getString("userName"));
            }
            server.table("records").add(record);
            return "success";
        }
        switch (cmd) {
            case "messageList":
                return page(list(server, data), data).toJSONString();
            case "messageBean": {
                JSONObject record = record(server, data.getString("keyNo"));
                return record == null ? "{}" : record.toJSONString();
            }
            case "messageUpdateBean": {
                JSONObject record = record(server, data.getString("keyNo"));
                if (record == null) {
                    return "fail";
                }
                for (String key : data.keySet()) {
                    if (data.get(key) != null) {
                        record.put(key, data.get(key));
                    }
                }
                record.put("itemId", Integer.parseInt(itemType));
                record.put("leadResult", "0");
                record.put("insTime", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
                return "success";
            }
            case "approval": {
                JSONObject record = record(server, data.getString("keyNo"));
                if (record == null) {
                    return "fail";
                }
                record.put("leadResult", data.getString("leadResult"));
                record.put("leadContent", data.getString("leadContent"));
                record.put("leadId", data.getString("leadId"));
                return "success";
            }
            default:
                return null;
        }
    }

    static JSONObject record(StandInServer server, String keyNo) {
        List<JSONObject> found = server.where("records", "keyNo", keyNo);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * A user's records of one item type (userId), or a department's records still to approve or
     * returned (deptid), newest first.
     */
    static List<JSONObject> list(StandInServer server, JSONObject data) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject record : server.where("records", "itemId", data.getString("itemId"))) {
            boolean mine = data.containsKey("userId") && data.getString("userId").equals(record.getString("userId"));
            boolean toApprove = data.containsKey("deptid") && data.getString("deptid").equals(record.getString("deptId"))
                    && !"1".equals(record.getString("leadResult"));
            if (mine || toApprove) {
                found.add(0, record);
            }
        }
        return found;
    }

    /** One page of rows: pageNumber from 1, pageSize rows. */
    static JSONArray page(List<?> rows, JSONObject data) {
        int size = data.containsKey("pageSize") ? data.getIntValue("pageSize") : 15;
        int from = (Math.max(data.getIntValue("pageNumber"), 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }
}
