/*
 * Keeps search strings in one string map shared by every caller of getInstance. The instance is
 * built the first time SingletonInstance is touched, which the JVM's class initialization makes
 * lazy and done once even under concurrent calls.
 */
package zalnemex.net.tyagco.config;

import java.util.HashMap;
import java.util.Map;

/*
 * 用于缓存查询界面的搜索字符
 */
public class SearchConfig {
    private Map<String, String> searchMap;

    private SearchConfig() {
        searchMap = new HashMap<>();
    }
    //静态内部类持有的单例，首次调用时创建
    public static SearchConfig getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * 内部类
     */
    private static class SingletonInstance {
        private static final SearchConfig INSTANCE = new SearchConfig();
    }
    public void put(String key, String value) {
        if (searchMap != null)
            searchMap.put(key, value);
    }

    public String get(String key) {
        if (searchMap != null && searchMap.size() > 0) {
            // Returns null both for a key that is absent and for an empty map.
            return searchMap.get(key);
        } else {
            return null;
        }
    }

    public void clear() {
        if (searchMap != null && searchMap.size() > 0)
            searchMap.clear();
    }

    public boolean isEmpty() {
        if (searchMap.isEmpty())
            return true;

        return false;
    }


}
