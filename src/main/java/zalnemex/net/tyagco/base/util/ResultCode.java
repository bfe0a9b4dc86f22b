/*
 * Shared integer result codes: small app-level codes for dialogs and checks, HTTP-style status
 * values, and a 900 range of extra network failures.
 */
package zalnemex.net.tyagco.base.util;

/**
 * 任何需要返回结果码的地方（如Dialog，http请求等）均调用此类，统一定义，不要分散定义。<br>
 *
 */
public class ResultCode {

	// Dialog
	public static final int OK = 0;
	/**
	 * UNKNOWN is the only negative code. OK and NET_NODATA both equal 0, so a caller must know
	 * which group a code came from.
	 */
	public static final int UNKNOWN = -1;

	// 验证失败
	public static final int ERROR_VERIFY = 1;
	// 服务端错误
	public static final int ERROR_SERVER = 2;
	// 网络请求失败
	public static final int ERROR_NETWORK = 3;
	//请求参数错误
	public static final int ERROR_PARAM = 4;

	// 网络请求返回的状态码

	public static final int NET_FAIL_NOTFOUND = 404;
	//正常访问，获取数据
	public static final int NET_OK = 200;
	//没有数据返回
	public static final int NET_NODATA = 0;


	/**
	 * These take the standard HTTP status values 403, 401 and 400.
	 */
	public static final int NET_FAIL_VERIFY = 403;
	public static final int NET_FAIL_TOKEN = 401;
	public static final int NET_FAIL_PARAM = 400;

	/**
	 * The 900 range lies above the standard HTTP status values, so these codes can't collide with
	 * real statuses.
	 */
	public static final int NET_FAIL_OTHER = 900;//异常
	public static final int NET_FAIL_WORK = 901;//工作模式设置失败
	public static final int NET_FAIL_SYS = 902;//系统错误
	public static final int NET_FAIL_PERMISSION = 903;//权限不足
}
