/*
 * Integer result codes: 200 and 400 to 404 match HTTP status numbers, the 900s and 100s are
 * further codes, and the negative values mark network or request failures.
 */
package zalnemex.net.tyagco.base.volley.network.error;

/**
 * 异常码
 */
public class ErrorCode
{

    // 服务器请求成功
    public static final int ERROR_CODE_SUCCESS = 200;

    // 服务器解析错误
    public static final int ERROR_CODE_SERVER_PARSE = 400;

    // 服务器拒绝请求访问
    public static final int ERROR_CODE_SERVER_RESUFSE = 403;

    // 服务端找不到接口
    public static final int ERROR_CODE_SERVER_NOT_FOUNT_INTERFACE = 404;

    /**
     * These are the keys of AgcoError's message table; 903 maps to the no-access-permission
     * message there.
     */
    public static final int EORROR_CODE_NO_PREMM = 903;

    public static final int ERROR_CODE_ID_VERIFY = 401;

    /* 网络类型 */
    public static final int ERROR_CODE_NETWORK_UNAVAILABLE = -1;
    /**
     * Both -1 and -3 map to the same check-your-network message in AgcoError.
     */
    public static final int ERROR_CODE_NETWORK_UNAVAILABLE_1 = -3;
    // 其他异常
    public static final int ERROR_CODE_OTHER = 900;

    // 操作失败或网络故障
    public static final int ERROR_CODE_FAILURE = -2;
    // 系统操作异常
    public static final int ERROR_CODE_HANDLE_FAIL = 901;

    // 系统错误
    public static final int ERROR_CODE_SYS_ERROR = 902;

    /* 登录类型 */
    public static final int EORROR_CODE_NO_TOKEN = 101;
    /* 连接信号服务器失败 */
    public static final int EORROR_CODE_NO_CHS = 109;


}
