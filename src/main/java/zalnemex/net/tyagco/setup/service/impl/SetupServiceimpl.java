/*
 * Implements settings-screen calls to the server. Each method puts its arguments into a map,
 * serializes it with Gson as the "data" entry of a parameter map whose header comes from
 * ServiceManager.paramHead for a named server method, and posts it through RequestManager. Replies
 * arrive asynchronously at a NetworkListener, which wraps the response code and description in a
 * ServiceResult and passes it, with the request tag, to the caller's ServiceBackObjectListener. No
 * method returns a result itself, so callers must act in that callback. The class keeps no fields
 * of its own.
 */
package zalnemex.net.tyagco.setup.service.impl;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.tyagco.base.util.DigestMD5;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;
import zalnemex.net.tyagco.okhttp.RequestManager;
import zalnemex.net.tyagco.setup.service.SetupService;

public class SetupServiceimpl implements SetupService {
	/**
	 * 开关推送车辆设置
	 *
	 * @param acntId
	 * @param vclid
	 * @param setOnOff
	 * @param serviceBack
	 */
	@Override
	public void setMsgVcl(String acntId, String vclid,String setOnOff ,final ServiceBackObjectListener serviceBack) {
		// The map keys are the server's field names and differ from the parameter names, so
		// renaming a key changes the request.
		Map<String, Object> jsondata = new HashMap<>();
		jsondata.put("acntid", acntId);
		jsondata.put("vcl_id", vclid);
		jsondata.put("setonoff", setOnOff);

		// paramHead picks the server method by name; the cast to HashMap below requires it to
		// return a HashMap, or a ClassCastException is thrown.
		Map<String, Object> param = ServiceManager.getInstance().paramHead("setMsgVcl");
		param.put("data", new Gson().toJson(jsondata));
		RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) param,
				new NetworkListener() {
					@Override
					public void onResponse(CommonResult commonResult, Object tag) {
						String resultCode = String.valueOf(commonResult.getCode());
						// A null serviceBack is allowed; the reply is then dropped.
						if (serviceBack != null) {
							serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
									commonResult.getDesc()), tag);
						}
					}
				});
	}
	/**
	 * 用户设备订阅列表
	 * @param acntId
	 * @param vclNo
	 * @param clntName
	 * @param mobile
	 * @param page
	 * @param serviceBack
	 */
	@Override
	public void FixingListDingyue(String acntId, String vclNo,String clntName,String mobile,int page ,final ServiceBackObjectListener serviceBack) {
		// The search values go into the request exactly as given, with no trimming or blank check.
		Map<String, Object> jsondata = new HashMap<>();
		jsondata.put("acntid", acntId);
		jsondata.put("vclno", vclNo);
		jsondata.put("clntname", clntName);
		jsondata.put("mobile", mobile);
		// The page size is fixed at 20, so callers page through results by changing page alone,
		// and each request asks for 20 rows.
		jsondata.put("page_size",20);
		jsondata.put("page",page);
		Map<String, Object> param = ServiceManager.getInstance().paramHead("getVclList");
		param.put("data", new Gson().toJson(jsondata));
		RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) param,
				new NetworkListener() {
					@Override
					public void onResponse(CommonResult commonResult, Object tag) {
						String resultCode = String.valueOf(commonResult.getCode());
						if (serviceBack != null) {
							serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
									commonResult.getDesc()), tag);
						}
					}
				});
	}
	/**
	 * 获取推送消息记录
	 * @param acntId
	 * @param page
	 * @param serviceBack
	 */
	@Override
	public void getMsgList(String acntId, int page, final ServiceBackObjectListener serviceBack) {
		Map<String, Object> jsondata = new HashMap<>();
		jsondata.put("acntid", acntId);
		jsondata.put("page_size",20);
		// The same fixed page size of 20 applies here; the caller supplies only the page number.
		jsondata.put("page",page);
		Map<String, Object> param = ServiceManager.getInstance().paramHead("getMsgList");
		param.put("data", new Gson().toJson(jsondata));
		JsonUtils.toJson(param);
		RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) param,
				new NetworkListener() {
					@Override
					public void onResponse(CommonResult commonResult, Object tag) {
						String resultCode = String.valueOf(commonResult.getCode());
						if (serviceBack != null) {
							serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
									commonResult.getDesc()), tag);
						}
					}
				});
	}
	/**
	 * 设置用户推送消息开关
	 * @param acntId
	 * @param setOnOff
	 * @param setonoff
	 * @param serviceBack
	 */
	@Override
	public void setMsgOnOff(String acntId, int setOnOff,int setonoff,final ServiceBackObjectListener serviceBack) {
		// Both switches are sent as integers in one request, the first under "setonoff" and the
		// second under "setonoffsvc".
		Map<String, Object> jsondata = new HashMap<>();
		jsondata.put("acntid", acntId);
		jsondata.put("setonoff", setOnOff);
		jsondata.put("setonoffsvc",setonoff);
		Map<String, Object> param = ServiceManager.getInstance().paramHead("setMsgOnOff");
		param.put("data", new Gson().toJson(jsondata));
		RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) param,
				new NetworkListener() {
					@Override
					public void onResponse(CommonResult commonResult, Object tag) {
						String resultCode = String.valueOf(commonResult.getCode());
						if (serviceBack != null) {
							serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
									commonResult.getDesc()), tag);
						}
					}
				});
	}

	/**
	 * APP安全设置，修改密码
	 * @param acntId
	 * @param old_pwd
	 * @param new_pwd
	 * @param serviceBack
	 */
	@Override
	public void updatePwd(String acntId, String old_pwd, String new_pwd,final ServiceBackObjectListener serviceBack) {
		Map<String, Object> jsondata = new HashMap<>();
		// Both passwords are replaced by the upper-cased result of DigestMD5.md5 before they go
		// into the map, so only these digests enter the request body; leaving out toUpperCase
		// changes the value the server receives.
		old_pwd = DigestMD5.md5(old_pwd).toUpperCase();
		new_pwd = DigestMD5.md5(new_pwd).toUpperCase();
		jsondata.put("acntid", acntId);
		jsondata.put("oldpwd", old_pwd);
		jsondata.put("newpwd", new_pwd);
		Map<String, Object> param = ServiceManager.getInstance().paramHead("updatePwd");
		param.put("data", new Gson().toJson(jsondata));
		RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) param,
				new NetworkListener() {
					@Override
					public void onResponse(CommonResult commonResult, Object tag) {
						String resultCode = String.valueOf(commonResult.getCode());
						if (serviceBack != null) {
							serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
									commonResult.getDesc()), tag);
						}
					}
				});
	}

	/**
	 * 安全退出
	 * @param acntId
	 * @param serviceBack
	 */
	@Override
	public void logout(String acntId,final ServiceBackObjectListener serviceBack) {
		// Only the account id is sent.
		Map<String, Object> jsondata = new HashMap<>();
		jsondata.put("acntid", acntId);
		Map<String, Object> param = ServiceManager.getInstance().paramHead("logout");
		param.put("data", new Gson().toJson(jsondata));
		RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) param,
				new NetworkListener() {
					@Override
					public void onResponse(CommonResult commonResult, Object tag) {
						String resultCode = String.valueOf(commonResult.getCode());
						if (serviceBack != null) {
							serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
									commonResult.getDesc()), tag);
						}
					}
				});
	}
	@Override
	public void getMsgCount(String acntId,final ServiceBackObjectListener serviceBack) {
		// Posts only the account id to the server's getMsgCount method; as in the other methods,
		// the outcome reaches serviceBack.
		Map<String, Object> jsondata = new HashMap<>();
		jsondata.put("acntid", acntId);
		Map<String, Object> param = ServiceManager.getInstance().paramHead("getMsgCount");
		param.put("data", new Gson().toJson(jsondata));
		RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) param,
				new NetworkListener() {
					@Override
					public void onResponse(CommonResult commonResult, Object tag) {
						String resultCode = String.valueOf(commonResult.getCode());
						if (serviceBack != null) {
							serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
									commonResult.getDesc()), tag);
						}
					}
				});
	}
}
