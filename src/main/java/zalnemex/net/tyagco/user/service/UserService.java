/*
 * Declares the vehicle operations calls of the user service. Each takes a map of request fields
 * and a ServiceBackObjectListener, and reports its result through that listener instead of a
 * return value.
 */
package zalnemex.net.tyagco.user.service;

import java.util.Map;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * UserServiceImpl implements every call here with the same post-and-relay steps.
 */
public interface UserService {
    /**
     * 车辆运维：统计主页动态
     */
    void getSvccStateCount(Map<String, Object> map, ServiceBackObjectListener serviceBackObjectListener);


    /**
     * 车辆运维：车辆故障动态故障部件
     */
    void getClaimFaultType(Map<String, Object> map, ServiceBackObjectListener serviceBackObjectListener);

    /**
     * 车辆运维：车辆故障动态其他类型
     */
    void getClaimOtherType(Map<String, Object> map, ServiceBackObjectListener serviceBackObjectListener);

    /**
     * 车辆运维：车辆故障动态图片预览
     */
    void getImgManagementList(Map<String, Object> map, ServiceBackObjectListener serviceBackObjectListener);

    /**
     * 车辆运维：维保申请保养规则
     */
    void getMaintenRules(Map<String, Object> map, ServiceBackObjectListener serviceBackObjectListener);
}
