package zalnemex.net.tyagco.ag_user.http.agservice;

import java.util.List;
import java.util.Map;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * 服务站端1.0
 */

public interface AgOneService {
    /**
     * 创建工单服务
     *
     * @param serviceBack
     */
    void createWorkOrder(Map<String, Object> params, ServiceBackObjectListener serviceBack);

    /**
     * 新建工单图片上传
     *
     * @param parmas
     * @param filePath
     * @param serviceBack
     */
    void uploadServiceImg(Map<String, Object> parmas, String filePath, ServiceBackObjectListener serviceBack);

    // 多张图片同时上传--
    void uploadServiceImg(Map<String, Object> parmas, List<String> filePath, ServiceBackObjectListener serviceBack);

    /**
     * 一站式接修工单--接修列表
     *
     * @param serviceBack
     */
    void getServiceRank(Map<String, Object> parmas, ServiceBackObjectListener serviceBack);

    /**
     * 工单进度共通
     *
     * @param serviceBack
     */
    void getServiceProc(Map<String, Object> parmas, ServiceBackObjectListener serviceBack);

    /**
     * 一站式订单记录
     *
     * @param serviceBack
     */
    void getOprtList(Map<String, Object> parmas, ServiceBackObjectListener serviceBack);

    /**
     * 一站式接修
     *
     * @param serviceBack
     */
    void createOperation(Map<String, Object> parmas, ServiceBackObjectListener serviceBack);

}
