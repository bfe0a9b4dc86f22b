/*
 * Declares the four report queries of the analysis screens. Each takes account, vehicle or date
 * filters and hands its result to the given ServiceBackObjectListener rather than returning a
 * value.
 */
package zalnemex.net.tyagco.analysis.service;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

public interface AnalysisService {

    void getDailySum(String acntid, String vcl_no, String begdate, String enddate, int page, ServiceBackObjectListener serviceBack);

    void getDiagramData(String acntid,  String vcl_no, String  type,  String begdate,  String enddate, ServiceBackObjectListener serviceBack);

    void getFltReport(String acntid, ServiceBackObjectListener serviceBack);

    void getMatnReport(String acntid, String begdate,  String enddate, ServiceBackObjectListener serviceBack);
}
