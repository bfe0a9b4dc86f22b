/*
 * Static table from the integer codes in ErrorCode to user-facing messages, filled once when the
 * class loads; getErrorDesc is a plain lookup into it.
 */
package zalnemex.net.tyagco.base.volley.network.error;

import java.util.HashMap;
import java.util.Map;

/**
 * error报错
 */
public class AgcoError
{
    /**
     * Public and mutable, so other code can add or replace entries after the static block has run.
     */
    public static Map<Integer, String> errorMap = new HashMap<Integer, String>();

    static
    {
        errorMap.put(ErrorCode.ERROR_CODE_SUCCESS, "Success");
        errorMap.put(ErrorCode.ERROR_CODE_SERVER_PARSE, "无法连接到服务器");
        errorMap.put(ErrorCode.ERROR_CODE_SERVER_RESUFSE, "无法连接到服务器");
        errorMap.put(ErrorCode.ERROR_CODE_SERVER_NOT_FOUNT_INTERFACE, "无法连接到服务器");
        errorMap.put(ErrorCode.ERROR_CODE_SERVER_RESUFSE, "无法连接到服务器");
        errorMap.put(ErrorCode.ERROR_CODE_OTHER, "其他扩展错误描述");
        errorMap.put(ErrorCode.ERROR_CODE_FAILURE, "出错了!请再试一次。");
        errorMap.put(ErrorCode.ERROR_CODE_HANDLE_FAIL, "操作失败，请重试");
        errorMap.put(ErrorCode.ERROR_CODE_SYS_ERROR, "无法连接到服务器");
        errorMap.put(ErrorCode.EORROR_CODE_NO_PREMM, "对不起，您没有该功能的访问权限");
        errorMap.put(ErrorCode.ERROR_CODE_ID_VERIFY, "身份验证失败，请重新登录");
        errorMap.put(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE, "出错了，请检查您的网络");
        errorMap.put(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE_1, "出错了，请检查您的网络");
        errorMap.put(ErrorCode.EORROR_CODE_NO_TOKEN, "账号或密码错误，请重新输入");
        errorMap.put(ErrorCode.EORROR_CODE_NO_CHS, "连接服务器失败");
    }


    /**
     * 通过错误代码获取描述
     *
     * @param key 错误码
     * @return 错误描述
     */
    public static String getErrorDesc(int key)
    {
        // An unmapped code returns null, e.g. 500 is not in the table; several codes, such as 400,
        // 403, 404 and 902, share the same text.
        return errorMap.get(key);

    }
}
