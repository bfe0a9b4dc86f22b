/*
 * Immutable pair of a numeric result code and its description: resultWithCode takes the
 * description from AgcoError.getErrorDesc, and isSuccess compares the code with
 * ErrorCode.ERROR_CODE_SUCCESS.
 */
package zalnemex.net.tyagco.base.volley.network.model;

import zalnemex.net.tyagco.base.volley.network.error.AgcoError;
import zalnemex.net.tyagco.base.volley.network.error.ErrorCode;

/**
 * 网络请求结果：错误码及描述，200 为成功
 */
public class CommonResult {

    private final int code;
    private final String desc;

    public CommonResult(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    // 通过 error code 获取描述
    public static CommonResult resultWithCode(int code) {
        return new CommonResult(code, AgcoError.getErrorDesc(code));
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSuccess() {
        return code == ErrorCode.ERROR_CODE_SUCCESS;
    }
}
