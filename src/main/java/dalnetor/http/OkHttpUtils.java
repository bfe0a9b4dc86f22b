/*
 * Hands requests to the static API of com.zhy.http.okhttp.OkHttpUtils, so code here can build POST
 * forms and cancel requests by tag through one entry point.
 */
package dalnetor.http;

import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * 请求入口：交给 com.zhy.http.okhttp.OkHttpUtils（同一个 OkHttp 客户端）
 */
public class OkHttpUtils {

    private static final OkHttpUtils instance = new OkHttpUtils();

    public static OkHttpUtils getInstance() {
        return instance;
    }

    public static PostFormBuilder post() {
        return com.zhy.http.okhttp.OkHttpUtils.post();
    }

    /** 按 tag 取消请求 */
    public void cancelTag(Object tag) {
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(tag);
    }
}
