package zalnemex.net.tyagco.oneservice.service;

import java.util.List;
import java.util.Map;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * 类说明：one 服务
 */

public interface OneService {
    /**
     * 获取工单列表
     *
     * @param params
     * @param back
     */
    void getServiceList(Map<String, Object> params, final ServiceBackObjectListener back);

    /**
     * 创建工单
     *
     * @param params
     * @param back
     */
    void createWorkOrder(Map<String, Object> params, final ServiceBackObjectListener back);

    /**
     * 上传服务工单图片
     *
     * @param params
     * @param path
     * @param back
     */
    void uploadServiceImg(Map<String, Object> params, String path, final ServiceBackObjectListener back);

    /**
     * 上传服务工单图片集合
     *
     * @param params
     * @param path
     * @param back
     */
    void uploadServiceImg(Map<String, Object> params, List<String> path, final ServiceBackObjectListener back);

    /**
     * 新建任务动态
     *
     * @param params
     * @param back
     */
    void createOperation(Map<String, Object> params, final ServiceBackObjectListener back);

    /**
     * 获取客户服务评分
     *
     * @param params
     * @param back
     */
    void getServiceRank(Map<String, Object> params, final ServiceBackObjectListener back);

    /**
     * 获取操作人员列表
     *
     * @param params
     * @param back
     */
    void getOprtList(Map<String, Object> params, final ServiceBackObjectListener back);

    /**
     * 获取服务进度
     *
     * @param params
     * @param back
     */
    void getServiceProc(Map<String, Object> params, final ServiceBackObjectListener back);


}
