package dalnetor.http.httpfactory;

import android.content.Context;

import java.util.Map;

import dalnetor.http.ReqCallBack;

/*http工厂接口*/
public interface IRequestControl {

    /*独立请求，不含文件*/
    void RequestAction(Context context, String id, Map<String, Object> paras, String url, String accesstoken, ReqCallBack onResponseListener);

    /*独立请求，含文件*/
    void RequestFileAction(Context context, String id, Map<String, Object> paras, Map<String, String> Files, String paramname, String url , String accesstoken,ReqCallBack onResponseListener);
}
