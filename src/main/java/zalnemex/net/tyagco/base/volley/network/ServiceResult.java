/*
 * Holds a result code and message; resultWithCode looks the code up in AgcoError, so a code
 * missing from that table gives a null message.
 */
package zalnemex.net.tyagco.base.volley.network;

import zalnemex.net.tyagco.base.volley.network.error.AgcoError;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;

public class ServiceResult extends CommonResult {

    // 错误代码
    public ServiceResult(int code, String msg)
    {
        super(code, msg);
    }

    // 通過 error code 獲取描述
    public static ServiceResult resultWithCode(int code) {
        String errorDesc = AgcoError.getErrorDesc(code);
        return new ServiceResult(code, errorDesc);
    }

}
