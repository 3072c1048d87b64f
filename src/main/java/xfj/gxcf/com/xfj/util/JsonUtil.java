/*
 * Thin wrappers over fastjson that parse JSON text into a HashMap or a JSONArray, which is
 * returned as a List.
 */
package xfj.gxcf.com.xfj.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    /**
     * 将json转为map
     */
    public static Map parseMap(String json) {
        return JSONObject.parseObject(json, HashMap.class);
    }

    public static List parseList(String json) {
        return JSONArray.parseArray(json);
    }

}
