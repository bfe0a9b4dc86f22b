/*
 * Declares the asynchronous remote operations for fences, parameter limits and records, curfews
 * and their records, maintenance lists, records, details and confirmation, fault messages and
 * confirmation, plus an account lookup. Every method returns void and hands its outcome to the
 * ServiceBackObjectListener passed last, so callers must react inside that callback.
 */
package zalnemex.net.tyagco.remind.service;

import java.util.Map;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

public interface RemindService {
	/**
	 * 报警--围栏管理--获取围栏列表
	 * */
	public void getRailList(String trim, String string, String string2,
			ServiceBackObjectListener serviceBack);

	/**
	 * The map is serialized whole as the request payload, so its keys and values must already be
	 * in the form the server reads; setParaLimit and setCurfew take the same shape.
	 */
	public void setRail(Map<String, Object> datas, ServiceBackObjectListener serviceBack);

	public void delRail(String trim, String trim2, String string,
			ServiceBackObjectListener serviceBack);

	/**
	 * The int is a page number; the implementation in this document fixes the page size at 20.
	 */
	public void getParaLimit(String trim, String string, String string2,
			int i, ServiceBackObjectListener serviceBack);

	public void setParaLimit(Map<String, Object> datas, ServiceBackObjectListener serviceBack);

	public void delParaLimit(String trim, String string,
			ServiceBackObjectListener serviceBack);

	/**
	 * The implementation in this document accepts these five strings but sends none of them.
	 */
	public void getParaRecord(String trim, String string, String string2,
			String string3, String string4, ServiceBackObjectListener serviceBack);

	public void getCurfew(String trim, String string, String string2,
			String string3, int i, ServiceBackObjectListener serviceBack);

	public void setCurfew(Map<String, Object> datas, ServiceBackObjectListener serviceBack);

	public void delCurfew(String trim, String string,
			ServiceBackObjectListener serviceBack);

	/**
	 * Like getParaRecord, the implementation ignores these filters and passes null as the payload.
	 */
	public void getCurfewRecord(String trim, String string, String string2,
			String string3, ServiceBackObjectListener serviceBack);

	/**
	 * The int is the page number, sent with a page size of 20.
	 */
	public void getMaintenList(String trim, String string, String string2,
			String string3, int i, ServiceBackObjectListener serviceBack);

	public void getMaintenRecord(String trim, String string, String string2,
			int i, ServiceBackObjectListener serviceBack);

	public void getMaintenDetail(String trim, String string,
			ServiceBackObjectListener serviceBack);

	public void confirmMainten(String trim, String string, String string2,
			String string3, String string4, ServiceBackObjectListener serviceBack);

	public void getMsgFault(String trim, String string, int i,
			ServiceBackObjectListener serviceBack);

	/**
	 * The implementation puts the four strings under lowercase keys, so renaming a key there
	 * changes the request.
	 */
	public void confirmFault(String trim, String string, String string2,
			String string3, ServiceBackObjectListener serviceBack);

	/**
	 * 车管--车管信息
	 * */
	public void selectAccount(String userName, int i,
			ServiceBackObjectListener serviceBack);
}
