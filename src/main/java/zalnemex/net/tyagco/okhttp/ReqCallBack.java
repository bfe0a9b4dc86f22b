package zalnemex.net.tyagco.okhttp;

/*
网络请求回调接口
 */
public interface ReqCallBack<T> {

    /*
    请求成功
     */
  void onReqSuccess(T result);

    /*
    请求失败
     */
  void onReqFailed(String errorMsg);

}
