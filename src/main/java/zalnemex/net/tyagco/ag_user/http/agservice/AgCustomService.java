package zalnemex.net.tyagco.ag_user.http.agservice;

import java.util.HashMap;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * 客户(新增、修改客户)
 */

public interface AgCustomService {

    // 获取客户类型
    void getClientList(HashMap<String, Object> params, ServiceBackObjectListener serviceBack);

    // 获取区域代码列表
    void getlCode(String code, ServiceBackObjectListener serviceBack);

    // 新增/修改客户信息
    void setClient(HashMap<String, String> params, ServiceBackObjectListener serviceBack);
}
