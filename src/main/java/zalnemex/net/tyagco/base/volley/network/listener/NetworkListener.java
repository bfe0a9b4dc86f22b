/*
 * Callback receiving a common result status together with the response object.
 */
package zalnemex.net.tyagco.base.volley.network.listener;

import zalnemex.net.tyagco.base.volley.network.model.CommonResult;

public interface NetworkListener {

	public void onResponse(CommonResult oRes, Object result);
	
}
