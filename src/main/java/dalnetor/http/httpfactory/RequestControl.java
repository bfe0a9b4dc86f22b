/*
 * Starts each request by creating one MyOkHttpRequest per call, which sends it at once.
 */
package dalnetor.http.httpfactory;

import android.content.Context;

import java.util.Map;

import dalnetor.http.MyOkHttpRequest;
import dalnetor.http.ReqCallBack;

/*http工厂实现，实现实例化后，只含有请求一种功能
* */
public class RequestControl implements IRequestControl {

    @Override
    public void RequestAction(Context context, String id, Map<String, Object> paras, String url, String accesstoken, ReqCallBack onResponseListener) {
        // No file map is passed, so results come back as type 1 and the extra file headers are not
        // added.
        new MyOkHttpRequest(context, id, paras, null, "", url, accesstoken, onResponseListener);
    }

    @Override
    public void RequestFileAction(Context context, String id, Map<String, Object> paras, Map<String, String> Files, String paramname, String url,String accesstoken, ReqCallBack onResponseListener) {
        // A non-empty file map makes the results type 2.
        new MyOkHttpRequest(context, id, paras, Files, paramname, url,  accesstoken, onResponseListener);
    }

}
