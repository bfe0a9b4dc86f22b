/*
 * Fetches a vehicle's track line. The account id, vehicle number and date go into a map that is
 * serialised with Gson under "data", next to header parameters built by ServiceManager for
 * "getVclTrack". The map is posted through RequestManager. The reply's code and description are
 * wrapped in a ServiceResult and passed to the listener with the parsed model.
 */
package zalnemex.net.tyagco.trajectory.service.impl;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;
import zalnemex.net.tyagco.okhttp.RequestManager;
import zalnemex.net.tyagco.trajectory.service.TrajectoryService;

public class TrajectoryImpl implements TrajectoryService {

    public void getVclTrack(String acntid,String vclno, String selectdate,
                            final ServiceBackObjectListener serviceBack) {

        Map<String, String> info = new HashMap<>();
        info.put("acntid",acntid);
        info.put("vcl_no",vclno);
        info.put("selectdate",selectdate);
        Map<String, String> map = ServiceManager.getInstance().paramHead("getVclTrack");
        map.put("data",new Gson().toJson(info));
        JsonUtils.toJson(map);
        // The cast needs paramHead to return a HashMap, otherwise it throws ClassCastException.
        RequestManager.getInstance().requestPost(null, (HashMap) map, new NetworkListener() {
            @Override
            public void onResponse(CommonResult response, Object objectModel) {
                int code = response.getCode();
                // With a null listener the response is dropped.
                if(serviceBack != null)serviceBack.onServiceBackObject(new ServiceResult(response.getCode(), response.getDesc()), objectModel);
            }
        });

    }

}
