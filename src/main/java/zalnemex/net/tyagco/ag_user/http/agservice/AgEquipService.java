package zalnemex.net.tyagco.ag_user.http.agservice;

import java.util.HashMap;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * 设备相关
 */

public interface AgEquipService
{
    // 获取服务类型列表
    void getServiceList(HashMap<String, Object> parmas, ServiceBackObjectListener serviceBack);
    // 根据账户获取单位列表
    void getDeptList(String acntId, ServiceBackObjectListener serviceBack);
    // 根据单位信息获取车辆列表
    void getVclList(String deptId, ServiceBackObjectListener serviceBack);
    // 根据车辆id获取车辆详情
    void getVclDetail(HashMap<String, Object> parmas, ServiceBackObjectListener serviceBack);
    // 保存新增的车辆信息
    void setVcl(HashMap<String, Object> parmas, ServiceBackObjectListener serviceBack);
    // 根据配件类型获取服务站车辆列表
    void getSvcVclList(HashMap<String, Object> parmas, ServiceBackObjectListener serviceBack);
}
