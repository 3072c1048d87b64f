// Part of the server stand-in (see StandInServer): articles (news, model deeds, notices), training
// material, bonus applications and the monthly assessment, computed from what the stand-in stores:
// one score a ledger record, work log, track point, collected record or visit, by the weights of
// seed.json, plus the approved bonus applications of the month.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Articles {

    static String command(StandInServer server, String cmd, JSONObject data) {
        switch (cmd) {
            case "articleList": {
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject article : seeded(server, "articles")) {
                    if (article.getString("category").equals(data.getString("category")) && article.getString("deptId").equals(data.getString("deptId"))) {
                        found.add(0, article);
                    }
                }
                return Ledgers.page(found, data).toJSONString();
            }
            case "getEdcationList":
                return Ledgers.page(seeded(server, "trainings"), data).toJSONString();
            case "getCustomScore": {
                JSONArray found = new JSONArray();
                for (JSONObject score : seeded(server, "customScores")) {
                    if (score.getString("deptId").equals(data.getString("deptId"))) {
                        found.add(score);
                    }
                }
                return found.toJSONString();
            }
            case "saveApplyScore":
                data.put("id", "P" + (server.table("applies").size() + 1));
                data.put("auditStatus", "0");
                data.put("insertTime", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
                server.table("applies").add(data);
                return "success";
            case "getApplyScore":
                return Ledgers.page(People.newestFirst(server.where("applies", "applyUserid", data.getString("userId"))), data).toJSONString();
            case "getApplyScoreInfo": {
                JSONObject reply = new JSONObject();
                List<JSONObject> apply = server.where("applies", "id", data.getString("id"));
                for (JSONObject score : seeded(server, "customScores")) {
                    if (!apply.isEmpty() && score.getString("id").equals(data.getString("customId"))) {
                        reply.put("apply", apply.get(0));
                        reply.put("score", score);
                    }
                }
                return reply.toJSONString();
            }
            case "getPersonalAppraiseDetail":
                return appraise(server, data.getString("userid"), data.getString("time"));
            default:
                return null;
        }
    }

    static List<JSONObject> seeded(StandInServer server, String name) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < server.seed.getJSONArray(name).size(); i++) {
            rows.add(server.seed.getJSONArray(name).getJSONObject(i));
        }
        return rows;
    }

    /** An article's page, an article's file, or a training file; null for another path. */
    static byte[] file(StandInServer server, String path) {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (path.startsWith("/auxpolice2017/articleclob/") || path.startsWith("/auxpolice2017/articleblob/")) {
            for (JSONObject article : seeded(server, "articles")) {
                if (article.getString("id").equals(last)) {
                    return article.getString("content").getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        if (path.startsWith("/auxpolice2017/repofile/")) {
            for (JSONObject training : seeded(server, "trainings")) {
                if (training.getString("repLink").equals(last) && training.getString("repType").equals(parts[parts.length - 2])) {
                    return training.getString("content").getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /** The user's assessment for month "time" (1-12) of this year; {} when the month has nothing. */
    static String appraise(StandInServer server, String userId, String time) {
        String month = StandInServer.now("yyyy") + (time.length() < 2 ? "0" : "") + time;
        String dashed = month.substring(0, 4) + "-" + month.substring(4);
        int ledgers = 0, logs = 0, points = 0, collected = 0, visits = 0;
        for (JSONObject record : server.where("records", "userId", userId)) {
            int item = record.getIntValue("itemId");
            boolean inMonth = String.valueOf(record.getString("insTime")).startsWith(dashed) || String.valueOf(record.getString("work_date")).startsWith(dashed);
            if (!inMonth) {
                continue;
            }
            if (item == 1006) {
                logs++;
            } else if (item == 1014) {
                visits++;
            } else if (Arrays.asList(1009, 1011, 1012, 1013).contains(item)) {
                collected++;
            } else {
                ledgers++;
            }
        }
        for (JSONObject point : server.where("positions", "userId", userId)) {
            if (point.getString("time").startsWith(month)) {
                points++;
            }
        }
        double bonus = 0;
        boolean anyBonus = false;
        for (JSONObject apply : server.where("applies", "applyUserid", userId)) {
            if ("1".equals(apply.getString("auditStatus")) && apply.getString("insertTime").startsWith(dashed)) {
                bonus += apply.getDoubleValue("customScore");
                anyBonus = true;
            }
        }
        JSONObject reply = new JSONObject();
        if (ledgers + logs + points + collected + visits == 0 && !anyBonus) {
            return reply.toJSONString();
        }
        JSONObject weights = server.seed.getJSONObject("appraise");
        double total = bonus;
        String[][] parts = {{"gztz", "" + ledgers}, {"gzrz", "" + logs}, {"gzgj", "" + points}, {"xxcj", "" + collected}, {"zfqz", "" + visits}};
        for (String[] part : parts) {
            double score = Integer.parseInt(part[1]) * weights.getDoubleValue(part[0]);
            reply.put(part[0] + "count", part[1]);
            reply.put(part[0] + "score", String.valueOf(score));
            total += score;
        }
        reply.put("addscore", String.valueOf(bonus));
        reply.put("subtractscore", "0");
        reply.put("systemScore", String.valueOf(total));
        return reply.toJSONString();
    }
}
