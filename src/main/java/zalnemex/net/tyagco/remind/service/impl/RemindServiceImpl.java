/*
 * Each remote operation builds a small map from its arguments and serializes it with Gson into one
 * JSON string. That string is stored under "data" in a header map that ServiceManager.paramHead
 * builds for the operation name, and the map is posted through the shared RequestManager. The
 * reply arrives in an anonymous NetworkListener, which copies the result code and description into
 * a new ServiceResult and passes it to the caller's listener. List, detail and confirm calls also
 * forward the reply payload. The set, delete and two record calls pass null, so their callers
 * learn only the status. The class keeps no state between calls.
 */
package zalnemex.net.tyagco.remind.service.impl;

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
import zalnemex.net.tyagco.remind.service.RemindService;

public class RemindServiceImpl implements RemindService{

	/**
	 * Sends account, fence state and fence name as filters. Gson drops map entries whose value is
	 * null unless serializeNulls is turned on, so a null filter is left out of the JSON instead of
	 * being sent as null. The reply payload is passed to the listener as received.
	 */
	@Override
	public void getRailList(String acntid, String railstate, String railname,ServiceBackObjectListener serviceBack) {
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		//  账户 String
		explicitDatas.put("acntid", acntid);
		//  围栏状态 String
		explicitDatas.put("railstate", railstate);
		//  围栏名称 String
		explicitDatas.put("railname", railname);
		// Within this class the operation name is the only thing that tells one request kind from
		// another; all per-call arguments travel inside data.
		Map<String, Object> params = ServiceManager.getInstance().paramHead("getRailList");
		// The arguments are stored as a JSON text string, not as a nested map, so the header map
		// holds one extra string entry.
		params.put("data", new Gson().toJson(explicitDatas));
		String jsonObject = JsonUtils.toJson(params);
		// The cast works only when paramHead returns a HashMap; any other Map type would throw
		// ClassCastException before the request goes out. The first argument is null in every
		// method here.
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				// A null listener is allowed: the request is still sent and the reply is simply
				// dropped.
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), data);
				}
			}
		});
	}

	/**
	 * The caller's map goes out as the payload without any key check, so the caller owns the field
	 * names and values. The reply payload is discarded and null is passed on.
	 */
	@Override
	public void setRail(Map<String, Object> datas, final ServiceBackObjectListener serviceBack) {
		Map<String, Object> params = ServiceManager.getInstance().paramHead("setRail");
		params.put("data", new Gson().toJson(datas));
		String jsonObject = JsonUtils.toJson(params);
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), null);
				}
			}
		});
	}

	/**
	 * The state argument is sent next to the two ids under the key state. Only the code and
	 * description reach the caller.
	 */
	@Override
	public void delRail(String acntid, String railid, String state,
			final ServiceBackObjectListener serviceBack) {
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		//  账户id String
		explicitDatas.put("acntid",acntid);
		//  围栏id String
		explicitDatas.put("railid", railid);
		explicitDatas.put("state", state);
		Map<String, Object> params = ServiceManager.getInstance().paramHead("delRail");
		params.put("data", new Gson().toJson(explicitDatas));
		String jsonObject = JsonUtils.toJson(params);
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), null);
				}
			}
		});
	}

	/**
	 * Pages are fixed at 20 rows: page_size is always 20 and only page varies, so for page 3 the
	 * data holds page_size 20 and page 3. Both are boxed Integers that Gson writes as JSON
	 * numbers, not strings.
	 */
	@Override
	public void getParaLimit(String acntid, String paraname, String paratypeid,
			int page, final ServiceBackObjectListener serviceBack) {
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		//  账户 String
		explicitDatas.put("acntid", acntid);
		//  参数名称 String
		explicitDatas.put("paraname", paraname);
		//  参数类型id String
		explicitDatas.put("paratypeid", paratypeid);
		//  每页条数
		explicitDatas.put("page_size",20);
		//  页码
		explicitDatas.put("page", page);
		Map<String, Object> params = ServiceManager.getInstance().paramHead("getParaLimit");
		params.put("data", new Gson().toJson(explicitDatas));
		String jsonObject = JsonUtils.toJson(params);
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), data);
				}
			}
		});
	}

	/**
	 * Follows setRail: the caller's map is sent as given and only the status reaches the listener.
	 */
	@Override
	public void setParaLimit(Map<String, Object> datas, final ServiceBackObjectListener serviceBack) {
		Map<String, Object> params = ServiceManager.getInstance().paramHead("setParaLimit");
		params.put("data", new Gson().toJson(datas));
		String jsonObject = JsonUtils.toJson(params);
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), null);
				}
			}
		});
	}

	/**
	 * Removes a parameter limit by account and parameter id; the listener gets the status with a
	 * null payload.
	 */
	@Override
	public void delParaLimit(String acntid, String paraid,
			final ServiceBackObjectListener serviceBack) {
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		//  账户id String
		explicitDatas.put("acntid",acntid);
		//  参数id String
		explicitDatas.put("paraid", paraid);
		Map<String, Object> params = ServiceManager.getInstance().paramHead("delParaLimit");
		params.put("data", new Gson().toJson(explicitDatas));
		String jsonObject = JsonUtils.toJson(params);
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), null);
				}
			}
		});
	}

	/**
	 * Whatever filters are given, the listener always receives null as the payload, so no record
	 * list can be read from this callback.
	 */
	@Override
	public void getParaRecord(String acntid, String paraid, String paratypeid,
			String starttime, String endtime,final ServiceBackObjectListener serviceBack) {
		// 参数均未使用，发送的是 regPushMsg 请求
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		//  账户 String
		explicitDatas.put("acntid", "");
		Map<String, Object> params = ServiceManager.getInstance().paramHead("regPushMsg");
		params.put("data", new Gson().toJson(explicitDatas));
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), null);
				}
			}
		});
	}

	/**
	 * Sends all four curfew filters plus the fixed page_size of 20 and the caller's page, and
	 * forwards the reply payload.
	 */
	@Override
	public void getCurfew(String acntid, String curfewname, String curfewdate,
			String curfewtime, int page,final ServiceBackObjectListener serviceBack) {
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		//  账户 String
		explicitDatas.put("acntid", acntid);
		//  宵禁名称 String
		explicitDatas.put("curfewname", curfewname);
		//  宵禁日期 String
		explicitDatas.put("curfewdate", curfewdate);
		//  宵禁时间 String
		explicitDatas.put("curfewtime", curfewtime);
		//  每页条数
		explicitDatas.put("page_size", 20);
		//  页码
		explicitDatas.put("page", page);
		Map<String, Object> params = ServiceManager.getInstance().paramHead("getCurfew");
		params.put("data", new Gson().toJson(explicitDatas));
		String jsonObject = JsonUtils.toJson(params);
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), data);
				}
			}
		});
	}

	/**
	 * Same pattern as setRail and setParaLimit, using the setCurfew operation name.
	 */
	@Override
	public void setCurfew(Map<String, Object> datas,final ServiceBackObjectListener serviceBack) {
		Map<String, Object> params = ServiceManager.getInstance().paramHead("setCurfew");
		params.put("data", new Gson().toJson(datas));
		String jsonObject = JsonUtils.toJson(params);
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), null);
				}
			}
		});
	}

	/**
	 * Deletes by account and curfew id, forwarding only code and description.
	 */
	@Override
	public void delCurfew(String acntid, String curfewid,final ServiceBackObjectListener serviceBack) {
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		//  账户 String
		explicitDatas.put("acntid", acntid);
		//  宵禁id String
		explicitDatas.put("curfewid", curfewid);
		Map<String, Object> params = ServiceManager.getInstance().paramHead("delCurfew");
		params.put("data", new Gson().toJson(explicitDatas));
		String jsonObject = JsonUtils.toJson(params);
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), null);
				}
			}
		});
	}

	/**
	 * The body matches getParaRecord: the same operation name and the same fixed data are sent.
	 * The two calls therefore produce identical requests and both hand null to the listener.
	 */
	@Override
	public void getCurfewRecord(String acntid, String fencename,
			String fencedata, String fencetime,final ServiceBackObjectListener serviceBack) {
		// 参数均未使用，发送的是 regPushMsg 请求
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		//  账户 String
		explicitDatas.put("acntid", "");
		Map<String, Object> params = ServiceManager.getInstance().paramHead("regPushMsg");
		params.put("data", new Gson().toJson(explicitDatas));
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), null);
				}
			}
		});
	}

	/**
	 * The filters go out under vcl_no, matntypeid and isconfirm exactly as given, all as strings,
	 * paged 20 at a time. The reply payload is forwarded.
	 */
	@Override
	public void getMaintenList(String acntid, String vcl_no,
			String matntypeid, String isconfirm, int page,final ServiceBackObjectListener serviceBack) {
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		explicitDatas.put("acntid", acntid);
		explicitDatas.put("vcl_no", vcl_no);
		explicitDatas.put("matntypeid", matntypeid);
		explicitDatas.put("isconfirm", isconfirm);
		explicitDatas.put("page_size", 20);
		explicitDatas.put("page", page);
		Map<String, Object> params = ServiceManager.getInstance().paramHead("getMaintenList");
		params.put("data", new Gson().toJson(explicitDatas));
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), data);
				}
			}
		});
	}

	/**
	 * Uses the same paging rule as getMaintenList. The parameter is named pagenum but is sent
	 * under the key page.
	 */
	@Override
	public void getMaintenRecord(String acntid, String vcl_no,
			String matntypeid, int pagenum,final ServiceBackObjectListener serviceBack) {
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		explicitDatas.put("acntid", acntid);
		explicitDatas.put("vcl_no", vcl_no);
		explicitDatas.put("matntypeid", matntypeid);
		explicitDatas.put("page_size", 20);
		explicitDatas.put("page", pagenum);
		Map<String, Object> params = ServiceManager.getInstance().paramHead("getMaintenRecord");
		params.put("data", new Gson().toJson(explicitDatas));
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), data);
				}
			}
		});
	}

	/**
	 * Unlike the list and record calls, this one identifies the target under vcl_id rather than
	 * vcl_no.
	 */
	@Override
	public void getMaintenDetail(String acntid, String vcl_id,final ServiceBackObjectListener serviceBack) {
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		explicitDatas.put("acntid", acntid);
		explicitDatas.put("vcl_id", vcl_id);
		Map<String, Object> params = ServiceManager.getInstance().paramHead("getMaintenDetail");
		params.put("data", new Gson().toJson(explicitDatas));
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), data);
				}
			}
		});
	}

	/**
	 * Sends five string fields. Unlike the set and delete calls, the reply payload is passed
	 * through to the listener.
	 */
	@Override
	public void confirmMainten(String acntid, String vcl_id, String matnid,
			String tworktime, String confirmperson,final ServiceBackObjectListener serviceBack) {
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		explicitDatas.put("acntid", acntid);
		explicitDatas.put("vcl_id", vcl_id);
		explicitDatas.put("matnid", matnid);
		explicitDatas.put("tworktime", tworktime);
		explicitDatas.put("confirmperson", confirmperson);
		Map<String, Object> params = ServiceManager.getInstance().paramHead("confirmMainten");
		params.put("data", new Gson().toJson(explicitDatas));
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), data);
				}
			}
		});
	}

	/**
	 * A paged fault query with page_size 20 and the caller's page number; the reply payload is
	 * forwarded.
	 */
	@Override
	public void getMsgFault(String acntid, String vcl_no, int page,final ServiceBackObjectListener serviceBack) {
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		explicitDatas.put("acntid", acntid);
		explicitDatas.put("vcl_no", vcl_no);
		explicitDatas.put("page_size",20);
		explicitDatas.put("page", page);
		Map<String, Object> params = ServiceManager.getInstance().paramHead("getMsgFault");
		params.put("data", new Gson().toJson(explicitDatas));
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), data);
				}
			}
		});
	}

	/**
	 * The camelCase parameters fltId, confirmPstn and confirmPerson go out under the lowercase
	 * keys fltid, confirmpstn and confirmperson, matching the lowercase keys used everywhere else.
	 * Changing a key string here changes the request the server sees.
	 */
	@Override
	public void confirmFault(String acntid, String fltId, String confirmPstn,
			String confirmPerson,final ServiceBackObjectListener serviceBack) {
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		explicitDatas.put("acntid", acntid);
		explicitDatas.put("fltid", fltId);
		explicitDatas.put("confirmpstn",confirmPstn);
		explicitDatas.put("confirmperson", confirmPerson);
		Map<String, Object> params = ServiceManager.getInstance().paramHead("confirmFault");
		params.put("data", new Gson().toJson(explicitDatas));
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), data);
				}
			}
		});
	}

	/**
	 * Unlike the other paged calls, the size key is pagesize with no underscore and its value is
	 * 5000, so one page asks for up to 5000 entries. The interface names the first parameter
	 * userName, but it is sent under the key acntid.
	 */
	@Override
	public void selectAccount(String acntid, int page,final ServiceBackObjectListener serviceBack) {
		Map<String, Object> explicitDatas = new HashMap<String, Object>();
		//  账户 String
		explicitDatas.put("acntid",acntid);
		//  页码
		explicitDatas.put("page",page);
		//  每页条数
		explicitDatas.put("pagesize",5000);
		Map<String, Object> params = ServiceManager.getInstance().paramHead("selectAccount");
		params.put("data", new Gson().toJson(explicitDatas));
		RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
			
			@Override
			public void onResponse(CommonResult commonResult, Object data) {
				int code = commonResult.getCode();
				if (serviceBack!= null) {
					serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),
							commonResult.getDesc()), data);
				}
			}
		});
	}

}
