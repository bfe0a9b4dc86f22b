package zalnemex.net.tyagco.clue.service;

import java.util.List;
import java.util.Map;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * 类描述：线索接口
 */

public interface ClueService {

    /**
     * 获取客户详细信息
     *
     * @param param            参数
     * @param serviceBackObject obj
     */
    void getSalesCluesContent(Map<String, Object> param, ServiceBackObjectListener serviceBackObject);
    /**
     *
     * 获取线索列表
     * @param param            参数
     * @param serviceBackObject obj
     */
    void getSalesCluesList(Map<String, Object> param, ServiceBackObjectListener serviceBackObject);
    /**
     *
     * 录入线索
     * @param param            参数
     * @param serviceBackObject obj
     */
    void setSalesClues(Map<String, Object> param, ServiceBackObjectListener serviceBackObject);
    /**
     * 获取线索跟进
     * @param param            参数
     * @param serviceBackObject obj
     */
    void getCluesFoloow(Map<String, Object> param, ServiceBackObjectListener serviceBackObject);
    /**
     * 上传图片
     *
     * @param param            内容
     * @param imgPaths        图片
     * @param serviceBackObject obj
     */
    void uploadServiceImg(final Map<String, String> param, List<String> imgPaths, ServiceBackObjectListener serviceBackObject);
    /**
     * 获取区域数据
     * @param param            参数
     * @param serviceBackObject obj
     */
    void getArea(Map<String, Object> param, ServiceBackObjectListener serviceBackObject);
}
