/*
 * Supplies the request configuration: a fixed base URL and connect timeout, the application
 * context, and common headers that addHeaders writes into the caller's map and remembers for
 * getHeaders.
 */
package zalnemex.net.tyagco.base.volley.network.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zalnemex.net.tyagco.app.AgcoApp;
import zalnemex.net.tyagco.base.util.CommonUtil;
import zalnemex.net.tyagco.base.volley.network.MNetworkConfigInterface;

/**
 * 网络请求的header及其他参数
 */
public class NetworkConfigImpl implements MNetworkConfigInterface {

	/**
	 * Null until addHeaders has run once; afterwards it holds the same map object that was last
	 * passed in.
	 */
	Map<String, String> headers;

	@Override
	public Context getContext() {
		return AgcoApp.getInstance();
	}

	@Override
	public Map<String, String> addHeaders(Map<String, String> headers) {
		// The caller's map is changed in place and also returned, so it must be non-null and
		// modifiable.
		Map<String, String> header = headers;
		SharedPreferences preferences = AgcoApp.getInstance().getSharedPreferences(
				"Login", Context.MODE_PRIVATE);
		// With no stored session the header becomes just "JSESSIONID=".
		String cookieheader = preferences.getString("JSESSIONID", "");
		header.put("cookie", "JSESSIONID=" + cookieheader);

		header.put("X-Requested-With", "JSONHttpRequest");
		String ts = CommonUtil.getTimestamps();
		String appVersion = CommonUtil.getAppVersionName(AgcoApp.getInstance());
		header.put("ts", ts);
		header.put("clientinfo", getClientInfo());
		header.put("appversion", appVersion);
		header.put("Accept-Encoding", "gzip");
		this.headers = header;
		return header;
	}
	/**
	 * Builds e.g. {"client":"Android","version":"9"} from the OS release string.
	 */
	public static String getClientInfo() {
		String client = "Android";
		String version = android.os.Build.VERSION.RELEASE;
		JSONObject temp = new JSONObject();
		try {
			temp.put("client", client);
			temp.put("version", version);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return temp.toString();
	}
	@Override
	public Map<String, String> getHeaders() {
		return this.headers;
	}

	@Override
	public String getBaseUrl() {
		return "https://test.api-host.example/agcoapi/api/agco";
	}

	@Override
	public int getConnectTimeOut() {
		// 20000 ms, i.e. 20 seconds.
		return 20000;
	}
}
