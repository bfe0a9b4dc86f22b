package dalnetor.http;

/*网络请求返回接口*/
public interface ReqCallBack<T> {

    /*请求开始*/
    void onRequestStart(String id);

    /*请求成功*/
    void onReqSuccess(String id, int type, T result);

    /*请求失败*/
    void onReqFailed(String id, int type, int errCode);

    /*请求进程更新，如上传文件，进度变化快，回调多*/
    void onRequestProgressChange(String s);

    /*请求结束*/
    void onRequestFinish(String id);
}
