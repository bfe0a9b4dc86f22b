/*
 * Asynchronous lookups of reference data: each method returns nothing and passes its outcome to
 * the given listener, and getAreaList also takes an account ID.
 */
package zalnemex.net.tyagco.tyagcomain.service;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

public interface MainService {
    void getVclKind(ServiceBackObjectListener serviceBack);

    void getVclType(ServiceBackObjectListener serviceBack);

    void getVclSerial(ServiceBackObjectListener serviceBack);

    void getInfoSource(ServiceBackObjectListener serviceBack);

    void getSalesClntType(ServiceBackObjectListener serviceBack);

    void getAreaList(String acntId,ServiceBackObjectListener serviceBack);

}
