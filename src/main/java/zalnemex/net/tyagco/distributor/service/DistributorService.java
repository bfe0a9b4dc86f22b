/*
 * Declares three asynchronous distributor calls, each taking a parameter map and a listener that
 * later receives the result status and response data.
 */
package zalnemex.net.tyagco.distributor.service;

import java.util.Map;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

public interface DistributorService {

    /**
     * Submits a claim built from the entries of paramsMap; the outcome arrives through
     * targetlistener.
     */
    void addClaim(Map<String, Object> paramsMap, ServiceBackObjectListener targetlistener);

    /***
     * 获取售后车辆列表
     *
     * @param params
     * @param targetlistener
     */
    void getSvcVclList(Map<String,Object> params, ServiceBackObjectListener targetlistener);

    /**
     * 获取索赔申请
     * @param params
     * @param targetlistener
     */
    void getClaim(Map<String, Object> params, ServiceBackObjectListener targetlistener);
}
