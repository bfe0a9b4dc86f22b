package zalnemex.net.tyagco.base.volley.network;

import android.content.Context;

import java.util.Map;

/**
 * 网络请求 请求头及高级属性相关参数定义
 */
public interface MNetworkConfigInterface
{
    /**
     * 添加网络请求 header
     * @param headers 现有的header
     * @return 新的header
     */
    Map<String, String> addHeaders(Map<String, String> headers);

    /**
     * 获取当前网络请求的所有header
     * @return
     */
    Map<String, String> getHeaders();

    /**
     * 获取base url
     * @return
     */
    public String getBaseUrl();


    /**
     * 连接超时时长，单位：毫秒
     * @return timeout
     */
    public int getConnectTimeOut();

    /**
     * 获取当前应用程序的上下文对象
     * @return
     */
    public Context getContext();
}
