/* Stand-in for the maker's shared Android library (not in this tree, served by no registry): its
 * JsonUtils, JSON to and from Maps on Gson. */
package net.zalnemex.bulb.androidstandard.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * JSON 与 Map 互转（基于 Gson）
 * 对象 -> Map（保持 JSON 中的键顺序），数组 -> List，整数 -> Integer/Long，其他数字 -> Double，
 * 空串/null -> 空 Map；顶层不是 JSON 对象时抛出 JsonSyntaxException。
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** 键不区分大小写（嵌套对象同样），键保留原样 */
    public static HashMap<String, Object> fromJsonToCaseInsensitiveMap(String json) {
        return toMap(json, true);
    }

    public static HashMap<String, Object> fromJsonToHashMap(String json) {
        return toMap(json, false);
    }

    private static HashMap<String, Object> toMap(String json, boolean ignoreCase) {
        JsonElement e = json == null ? null : JsonParser.parseString(json);
        if (e != null && !e.isJsonNull() && !e.isJsonObject()) {
            throw new JsonSyntaxException("not a JSON object: " + json);
        }
        HashMap<String, Object> map = newMap(ignoreCase);
        if (e != null && e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
                map.put(en.getKey(), toValue(en.getValue(), ignoreCase));
            }
        }
        return map;
    }

    private static HashMap<String, Object> newMap(boolean ignoreCase) {
        return ignoreCase ? new CaseInsensitiveMap() : new LinkedHashMap<String, Object>();
    }

    private static Object toValue(JsonElement e, boolean ignoreCase) {
        if (e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            HashMap<String, Object> map = newMap(ignoreCase);
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
                map.put(en.getKey(), toValue(en.getValue(), ignoreCase));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(toValue(item, ignoreCase));
            }
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (!p.isNumber()) {
            return p.getAsString();
        }
        String s = p.getAsString();
        if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
            try {
                long l = Long.parseLong(s);
                return l == (int) l ? Integer.valueOf((int) l) : Long.valueOf(l);
            } catch (NumberFormatException ignored) {
                // 超出 long 范围时按 Double 处理
            }
        }
        return p.getAsDouble();
    }

    /** 键不区分大小写的 HashMap：按首次放入时的写法保存键，查找/覆盖/删除时忽略大小写 */
    private static final class CaseInsensitiveMap extends LinkedHashMap<String, Object> {
        private final Map<String, String> keys = new HashMap<>(); // 小写 -> 实际键

        private Object actualKey(Object key) {
            String k = key instanceof String ? keys.get(((String) key).toLowerCase(Locale.ROOT)) : null;
            return k != null ? k : key;
        }

        @Override
        public Object get(Object key) {
            return super.get(actualKey(key));
        }

        @Override
        public boolean containsKey(Object key) {
            return super.containsKey(actualKey(key));
        }

        @Override
        public Object put(String key, Object value) {
            Object actual = actualKey(key);
            if (key != null && actual == key) {
                keys.put(key.toLowerCase(Locale.ROOT), key);
            }
            return super.put((String) actual, value);
        }

        @Override
        public void putAll(Map<? extends String, ?> m) {
            for (Map.Entry<? extends String, ?> en : m.entrySet()) {
                put(en.getKey(), en.getValue());
            }
        }

        @Override
        public Object remove(Object key) {
            Object actual = actualKey(key);
            if (key instanceof String) {
                keys.remove(((String) key).toLowerCase(Locale.ROOT));
            }
            return super.remove(actual);
        }

        @Override
        public void clear() {
            keys.clear();
            super.clear();
        }
    }
}
