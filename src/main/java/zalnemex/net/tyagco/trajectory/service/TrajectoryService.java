/*
 * Declares a request for a vehicle's track line, keyed by account id, vehicle number and date,
 * answered through a listener.
 */
package zalnemex.net.tyagco.trajectory.service;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

public interface TrajectoryService {

    /**
     * 获取轨迹线
     */
    public void getVclTrack(String acntid,String vclno, String selectdate,
                            ServiceBackObjectListener serviceBack);


}
