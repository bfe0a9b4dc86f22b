/*
 * Callback handing back a ServiceResult status and the response object from a service call.
 */
package zalnemex.net.tyagco.base.volley.network.listener;

import zalnemex.net.tyagco.base.volley.network.ServiceResult;

/*
 * 
 * 通用接口返回交互模型
 * 包含  网络故障中间抽象返回
 * 或接口异常编码中间抽象返回
 */
public interface ServiceBackObjectListener {

	public void onServiceBackObject(ServiceResult result, Object obj);
}
