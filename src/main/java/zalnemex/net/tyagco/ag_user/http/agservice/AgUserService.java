package zalnemex.net.tyagco.ag_user.http.agservice;

import java.util.List;
import java.util.Map;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * 用户服务接口
 */

public interface AgUserService {

    /**
     * 获取账户登录信息
     * @param parmas
     * @param serviceBack
     */
    void getHorsePower(Map<String,Object> parmas, ServiceBackObjectListener serviceBack);

    /**
     * 获取车辆品牌列表
     * @param parmas
     * @param serviceBack
     */
    void getVclBrand(Map<String,Object> parmas, ServiceBackObjectListener serviceBack);

    /**
     * 图片库首页-左边列表
     * @param parmas
     * @param serviceBack
     */
    void getImgManagementList(String parmas, ServiceBackObjectListener serviceBack);

    /**
     * 应用启动时，获取权限code
     */
    List<String> getPermissionCodeList();

    void getSvccStateCount(String parmas, ServiceBackObjectListener serviceBack);

    }
