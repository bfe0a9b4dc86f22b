/*
 * Declares the sales-clue calls: fetching clue lists, clue content, follow-ups and areas, saving a
 * clue, and uploading images. Every method returns void and hands its result back through the
 * ServiceBackObjectListener. Only the image upload takes a String-valued map, together with a list
 * of file paths.
 */
package zalnemex.net.tyagco.ag_user.http.agservice;

import java.util.List;
import java.util.Map;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * 线索相关
 */

public interface AgClueService {
    /**
     * 获取类型
     *
     * @param serviceBack
     */
    void getSalesCluesContent(Map<String, Object> params, ServiceBackObjectListener serviceBack);

    /**
     * 获取线索跟进
     *
     * @param serviceBack
     */
    void getCluesFoloow(Map<String, Object> params, ServiceBackObjectListener serviceBack);

    /**
     * 获取地区
     *
     * @param serviceBack
     */
    void getArea(Map<String, Object> params, ServiceBackObjectListener serviceBack);

    // 拜访计划列表
    void getSalesCluesList(Map<String, Object> map, ServiceBackObjectListener serviceBack);

    // 上传图片
    void uploadServiceImg(Map<String, String> map, List<String> filePath, ServiceBackObjectListener serviceBack);

    /**
     * Saves a clue from an Object-valued field map. Like the read methods, the outcome reaches the
     * caller only through the listener.
     */
    void setSalesClues(Map<String, Object> parmas, ServiceBackObjectListener serviceBack);
}
