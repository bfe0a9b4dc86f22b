/*
 * Sends the app's HTTP requests through the shared OkHttpUtils client and reports each outcome to
 * a NetworkListener as a CommonResult code, plus the raw response or a message. Form posts go
 * either to a fixed "net" endpoint or to a "java" endpoint whose path is a function name. When a
 * list of file paths is given, one multipart upload is sent per file. Every send first checks
 * connectivity using the context of the config given to setConfig. The JSON post paths react to a
 * status code of 401, when the request's data carries no sys_ver, by calling the OAuth token
 * endpoint with the stored refresh token and then repeating the request. Access and refresh tokens
 * live in TyagcoSharePreference: login writes them and later requests read them there.
 */
package zalnemex.net.tyagco.okhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.text.StrBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.MNetworkConfigInterface;
import zalnemex.net.tyagco.base.volley.network.error.ErrorCode;
import zalnemex.net.tyagco.base.volley.network.impl.NetworkConfigImpl;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;
import zalnemex.net.tyagco.config.Constants;
import zalnemex.net.tyagco.config.ServerConfig;

/**
 * 网路请求
 */

public class RequestManager {

    /**
     * Timeouts in seconds, applied only by requestLoginJson's client; the OkHttpUtils paths pass
     * 30000 milliseconds directly, which is the same 30 seconds.
     */
    public static final int CONNECT_TIMEOUT = 30;
    public static final int WRITE_TIMEOUT = 30;
    public static final int READ_TIMEOUT = 30;
    public static final int TYPE_GET = 0;
    public static final int TYPE_POST_JSON = 1;
    public static final int TYPE_POST_FORM = 2;
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = RequestManager.class.getSimpleName();
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Lazily created by getInstance; one object serves all callers, so config and paramsMap are
     * shared among them.
     */
    private static volatile RequestManager mInstance;
    private static Context context;
    private static final String BASE_URL = "http://localhost:26571/api/kob";
    public NetworkListener callBack;
    /**
     * Source of the Context used by isNetworkAvailable; stays null until setConfig is called.
     */
    private MNetworkConfigInterface config;
    private Handler okHttpHandler;
    /**
     * Last parameter map passed to requestPost or requestPostJava; okLoginCallBack1 reposts it
     * when its type is not 1.
     */
    private HashMap<String, String> paramsMap = new HashMap<>();

    /**
     * 单一实例
     */
    public static RequestManager getInstance() {
        // Created on the first call; every later call returns the same instance.
        if (mInstance == null) {
            mInstance = new RequestManager();
        }
        return mInstance;

    }

    /**
     * 设置证书
     */
    public void setCertificates(InputStream... assets) {
        // Builds a key store holding the given certificates, makes a trust manager that accepts
        // servers whose chain leads to one of them, and installs it on a rebuilt OkHttpUtils
        // client. Any exception is only printed, and the previous client stays in use.
        try {

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null initializes an empty store; setCertificateEntry throws on a
            // KeyStore that was never loaded.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : assets) {
                // Aliases "0", "1", "2" and so on keep each certificate in its own entry; a
                // repeated alias would replace the earlier one.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                // Each stream is closed once it has been parsed; an error on close is ignored so
                // the remaining certificates are still added.
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException e) {
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");

            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // newBuilder keeps the current client's other settings, so only the socket factory and
            // trust manager change; OkHttp needs the X509TrustManager that matches the factory,
            // taken here from the first trust manager.
            OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().sslSocketFactory(
                    sslContext.getSocketFactory(), (X509TrustManager) trustManagerFactory.getTrustManagers()[0]).build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param list        上传的附件
     * @param HashMap     上传的data
     */
    public void requestPost(List<String> list, HashMap HashMap, NetworkListener networkback) {
        // A null list selects the plain form post. Any non-null list, even an empty one, selects
        // the per-file upload, which sends nothing for zero paths.
        if (list != null) {
            requestPostJsonAndFile(list, HashMap, networkback);
        } else {
            requestPostJson(HashMap, networkback);
        }
        // Recorded only after the request has been dispatched; okLoginCallBack1 later replays this
        // map.
        paramsMap = HashMap;
    }

    /**
     * Same dispatch as requestPost, but the target is the "java" endpoint with fun appended as the
     * path.
     */
    public void requestPostJava(List<String> list, HashMap<String, String> HashMap, NetworkListener networkback, String fun) {
        if (list != null) {
            requestPostJsonAndFileJava(list, HashMap, networkback, fun);
        } else {
            requestPostJsonJava(HashMap, networkback, fun);
        }
        paramsMap = HashMap;
    }

    /**
     * Returns a request builder preset with keep-alive, a fixed platform value of "2", the device
     * model, the OS release and the app version as headers.
     */
    private Request.Builder addHeaders() {
        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("platform", "2")
                .addHeader("phoneModel", android.os.Build.MODEL)
                .addHeader("systemVersion", android.os.Build.VERSION.RELEASE)
                .addHeader("appVersion", "3.2.0");
    }

    /**
     * Handles the token endpoint's body for both login (type 1) and refresh. On success it stores
     * the account id, the tokens and the decoded payload. On a blank token it clears the stored
     * access token, so later posts send an empty Authorization header.
     */
    private void okLoginCallBack(final int type, String result, NetworkListener callBack) {
        Map<String, Object> login_data = new HashMap<>();
        try {
            login_data = JsonUtils.fromJsonToCaseInsensitiveMap(result);
        } catch (Exception e) {
            // not JSON, such as a gateway's error page: reported as a failed connection
            if (callBack != null) {
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.EORROR_CODE_NO_CHS), null);
            }
            return;
        }
        int code = 0;
        String log = "", access_token = "";
        access_token = MapUtils.getString(login_data, "access_token", "");
        String refresh_token = MapUtils.getString(login_data, "refresh_token", "");
        String acnt_id1 = "";
        // Example: a body such as {"access_token":"h.p.s","refresh_token":"r"} takes this branch.
        // decode returns the decoded "p" segment, its acnt_id is stored, and the listener receives
        // ERROR_CODE_SUCCESS with that payload string.
        if (!StringUtil.isBlank(access_token)) {
            code = ErrorCode.ERROR_CODE_SUCCESS;
            log = decode(access_token);//解码获取token数据
            Map<String, Object> log_map = JsonUtils.fromJsonToCaseInsensitiveMap(log);
            acnt_id1 = MapUtils.getString(log_map, "acnt_id", "");
            TyagcoSharePreference.getInstance().setStringValue("acnt_id", acnt_id1);
            TyagcoSharePreference.getInstance().setStringValue("accesstoken", access_token);
            TyagcoSharePreference.getInstance().setStringValue("loginData", log);
            TyagcoSharePreference.getInstance().setStringValue("refresh_token", refresh_token);
        } else {
            // The refresh_token preference is left untouched here, so a later refresh still sends
            // whatever was stored before.
            code = ErrorCode.EORROR_CODE_NO_TOKEN;
            log = "";
            TyagcoSharePreference.getInstance().setStringValue("accesstoken", "");
        }

        // a refresh (type 0) hands its result to repeatAfterRefresh's listener for the request that got 401
        if (callBack != null) {
            callBack.onResponse(CommonResult.resultWithCode(code), log);
        }

    }

    /**
     * Listener for the token refresh after a 401: once a new token is in, repeats the request that got
     * the 401 (each request brings its own); a failed refresh is reported to that request's caller.
     */
    private NetworkListener repeatAfterRefresh(final NetworkListener callBack, final Runnable repeat) {
        // OkHttp's enqueue, used by requestLoginJson, calls back on a worker thread, so this
        // listener runs there. repeat.run() starts a new asynchronous request from that thread.
        return new NetworkListener() {
            @Override
            public void onResponse(final CommonResult oRes, final Object result) {
                // The repeated request reads the access token that okLoginCallBack just stored. If
                // it gets 401 again with no sys_ver, it starts another refresh.
                if (oRes.getCode() == ErrorCode.ERROR_CODE_SUCCESS) {
                    repeat.run();
                } else if (callBack != null) {
                    // The failure is posted to the main looper so the caller's listener runs on
                    // the UI thread, as it does for the OkHttpUtils paths.
                    new Handler(Looper.getMainLooper()).post(() -> callBack.onResponse(oRes, result));
                }
            }
        };
    }

    /**
     * GET with a "Bearer " prefixed token, unlike the POST paths, which send the raw token. A 401
     * here is not refreshed; it is passed on through successCallBack. Offline callers get
     * ERROR_CODE_NETWORK_UNAVAILABLE_1 rather than the code used elsewhere.
     */
    public void getOauthRequest(String URL, String tag, HashMap<String, String> params, final NetworkListener callBack) {
        if (!isNetworkAvailable()) {
            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE_1), null);
            return;
        }
        if (config == null) {
            return;
        }
        // The path and tag are joined before mapping, e.g. "user/" plus "42" gives "user/42".
        String fullURL = ServerConfig.url(URL + tag);
        String access_token = TyagcoSharePreference.getInstance().getStringValue("accesstoken", "");
        OkHttpUtils
                .get()
                .url(fullURL)
                .addHeader("Authorization", "Bearer " + access_token)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        failedCallBack(callBack);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        successCallBack(response, callBack);
                    }
                });
    }

    /**
     * Differs from okLoginCallBack in three ways: a body that is not JSON returns without any
     * callback, the decoded payload is not stored as loginData, and a type other than 1 reposts
     * the saved paramsMap instead of notifying the listener.
     */
    private void okLoginCallBack1(final int type, String result, NetworkListener callBack) {
        Map<String, Object> login_data = new HashMap<>();
        try {
            login_data = JsonUtils.fromJsonToCaseInsensitiveMap(result);
        } catch (Exception e) {
            return;
        }
        int code = 0;
        String log = "", access_token = "";
        access_token = MapUtils.getString(login_data, "access_token", "");
        String refresh_token = MapUtils.getString(login_data, "refresh_token", "");
        String acnt_id1 = "";
        if (!StringUtil.isBlank(access_token)) {
            code = ErrorCode.ERROR_CODE_SUCCESS;
            log = decode(access_token);//解码获取token数据
            Map<String, Object> log_map = JsonUtils.fromJsonToCaseInsensitiveMap(log);
            acnt_id1 = MapUtils.getString(log_map, "acnt_id", "");
            TyagcoSharePreference.getInstance().setStringValue("acnt_id", acnt_id1);
            TyagcoSharePreference.getInstance().setStringValue("accesstoken", access_token);
            TyagcoSharePreference.getInstance().setStringValue("refresh_token", refresh_token);
        } else {
            code = ErrorCode.EORROR_CODE_NO_TOKEN;
            log = "";
            TyagcoSharePreference.getInstance().setStringValue("accesstoken", "");
        }

        // Only type 1 reports the token result; any other type hands callBack to the reposted
        // request, which reports that request's outcome instead.
        if (type == 1) {
            if (callBack != null) {
                callBack.onResponse(CommonResult.resultWithCode(code), log);
            }
        } else {
            requestPostJson(paramsMap, callBack);
        }

    }

    //token解码：取出第二段并做URL安全的Base64解码
    public static String decode(String token) {

        // The token is split on dots and the second segment is URL-safe Base64 decoded into a
        // string. Example: "h.p.s" gives the decoded bytes of "p". A token with no dot, such as
        // "abc" or "abc." (Java drops trailing empty segments), returns null.
        String[] split = token.split("\\.");
        if (split.length >= 2) {
            String middle = split[1];
            return new String(Base64.decode(middle, Base64.URL_SAFE));
        }
        return null;
    }


    /**
     * Reads status.code from the JSON body and passes the untouched response along with it. A
     * missing status object or a body that is not JSON gives code 0. Example:
     * {"status":{"code":200}} yields resultWithCode(200).
     */
    private void successCallBack(String response, NetworkListener callBack) {
        if (callBack != null) {
            int result = 0;
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject obj = jsonObject.optJSONObject("status");
                if (obj != null) {
                    result = obj.optInt("code", 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBack.onResponse(CommonResult.resultWithCode(result), response);
        }
    }

    /**
     * Every transport error, whatever its cause, is reported as ERROR_CODE_NETWORK_UNAVAILABLE
     * with a fixed message, so callers cannot tell a timeout from a refused connection.
     */
    private void failedCallBack(NetworkListener callBack) {
        if (callBack != null)
            callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE), "无法连接服务器");
    }

    /**
     * 多文件和data数据上传
     */
    private void requestPostJsonAndFile(List<String> list, HashMap<String, String> params, final NetworkListener callBack) {
        // The token is sent raw in Authorization with no "Bearer " prefix, matching the other
        // "net" posts.
        String access_token = TyagcoSharePreference.getInstance().getStringValue("accesstoken", "");
        String Url = ServerConfig.url("http://net-test.example/netapi/api/net");
        if (!isNetworkAvailable()) {
            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE), null);
            return;
        }
        if (config == null) {
            return;
        }
        // One request per file, each carrying the same params, all sent at once. With three paths
        // the listener is called three times, in completion order, and one failure does not stop
        // the other uploads.
        for (int j = 0; j < list.size(); j++) {
            File backfile = new File(list.get(j));
            OkHttpUtils
                    .post()
                    .addFile("img", backfile.getName(), backfile)
                    .addHeader("Authorization", access_token)
                    .url(Url)
                    .params(params)
                    .id(Constants.HTTP)
                    .build()
                    .connTimeOut(30000)
                    .readTimeOut(30000)
                    .writeTimeOut(30000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            failedCallBack(callBack);
                            Log.e(TAG, e.toString());

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            successCallBack(response, callBack);
                        }
                    });
        }
    }

    /**
     * java接口上传多文件
     *
     * @param list     图片
     * @param params   data数据
     * @param callBack 回调
     */
    private void requestPostJsonAndFileJava(List<String> list, HashMap<String, String> params, final NetworkListener callBack, String fun) {
        // Unlike the "net" upload, params are not sent as separate fields; they are serialized
        // into a single "data" field for each file.
        String access_token = TyagcoSharePreference.getInstance().getStringValue("accesstoken", "");
        String Url = ServerConfig.url("http://java-test.example/" + fun);

        if (!isNetworkAvailable()) {
            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE), null);
            return;
        }
        if (config == null) {
            return;
        }
        for (int j = 0; j < list.size(); j++) {
            // The 1-based image number is written into the caller's map before it is serialized.
            // With three paths, the uploads carry imgnum "1", "2" and "3", and afterwards the map
            // still holds "3".
            params.put("imgnum", (j + 1) + "");
            Map<String, String> javafiles = new HashMap<>();
            javafiles.put("data", JsonUtils.toJson(params));
            File backfile = new File(list.get(j));
            OkHttpUtils
                    .post()
                    .addFile("img", backfile.getName(), backfile)
                    .addHeader("Authorization", access_token)
                    .url(Url)
                    .params(javafiles)
                    .id(Constants.HTTP)
                    .build()
                    .writeTimeOut(30000)
                    .connTimeOut(30000)
                    .readTimeOut(30000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            failedCallBack(callBack);
                            Log.e(TAG, e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            successCallBack(response, callBack);
                        }
                    });
        }
    }


    /**
     * Single-path upload with no Authorization header, using OkHttpUtils' default timeouts rather
     * than 30 seconds.
     */
    private void requestPostJsonAndFile(String list, HashMap<String, String> params, final NetworkListener callBack) {
        if (!isNetworkAvailable()) {
            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE), null);
            return;
        }
        if (config == null) {
            return;
        }
        File backfile = new File(list);
        OkHttpUtils.post()
                .addFile("img", backfile.getName(), backfile)
                .url(ServerConfig.url("http://net-test.example/netapi/api/net"))
                .params(params)
                .id(Constants.HTTP)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        failedCallBack(callBack);
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        successCallBack(response, callBack);
                    }
                });

    }

    /**
     * Type 1 sends a password grant with the given account, password and stored groupid. Any other
     * type sends a refresh_token grant using the stored refresh token and ignores account and
     * pass. The result always reaches okLoginCallBack on an OkHttp worker thread.
     */
    public void requestLoginJson(String account, String pass, final int type, final NetworkListener callBack) {
        if (!isNetworkAvailable()) {
            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE), null);
            return;
        }
        if (config == null) {
            return;
        }
        final FormBody.Builder builder = new FormBody.Builder();
        String refresh_token = TyagcoSharePreference.getInstance().getStringValue("refresh_token", "");
        String groupid = TyagcoSharePreference.getInstance().getStringValue("groupid", "");
        if (type == 1) {
            builder.add("client_id", "<app_client_id>");
            builder.add("client_secret", "<app_client_secret>");
            builder.add("grant_type", "password");
            builder.add("sysid", "1");
            builder.add("groupId", groupid);
            builder.add("username", account);
            builder.add("password", pass);
            builder.add("scope", "csrapi api profile openid offline_access");

        } else {
            builder.add("client_id", "<refresh_client_id>");
            builder.add("client_secret", "<refresh_client_secret>");
            builder.add("grant_type", "refresh_token");
            builder.add("refresh_token", refresh_token);

        }
        String url = ServerConfig.url("http://oauth.example/OauthApi" + "/connect/token");
        final Request request = new Request.Builder()
                .url(url)
                .post(builder.build()).build();
        final String string = request.body().toString();
        // Only the encoded field names are logged, so the password and secrets never reach the
        // log. Every form has at least four fields, so removing the trailing comma never works on
        // an empty builder.
        StrBuilder b = new StrBuilder();
        if (request.body() instanceof FormBody) {
            FormBody fb = (FormBody) request.body();
            for (int i = 0, size = fb.size(); i < size; i++) {
                b.append(fb.encodedName(i) + ",");
            }
            b.delete(b.length() - 1, b.length());
            Log.d("login", "| RequestParams:{" + b.toString() + "}");
        }

        // Derives a client from the OkHttpUtils one, keeping any certificates set by
        // setCertificates, and applies the 30 second timeouts.
        OkHttpClient.Builder httpBuilder = OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = httpBuilder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure gets EORROR_CODE_NO_CHS, the same code okLoginCallBack gives
                // a body that is not JSON.
                if (callBack != null) {
                    callBack.onResponse(CommonResult.resultWithCode(ErrorCode.EORROR_CODE_NO_CHS), null);
                }
                Log.i("login", "示例登录：" + e + " call = " + call.request().toString() + "  " + call.request().body());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whatever the HTTP status. A 400 with a JSON error and no
                // access_token therefore lands in okLoginCallBack's no-token branch.
                String result = response.body().string();
                Log.i("login", "示例登录：" + response.code());
                okLoginCallBack(type, result, callBack);
            }
        });

    }

    /**
     * Posts to the "net" endpoint with no Authorization header. The 401 handling follows the same
     * rule as requestPostJson.
     */
    public void requestPostJsonWithoutToken(HashMap paramsMap, final NetworkListener callBack) {
        Log.d("<--请求数据-->", JsonUtils.toJson(paramsMap));
        String access_token = TyagcoSharePreference.getInstance().getStringValue("accesstoken", "");
        // The "data" entry is itself a JSON string; only its sys_ver is read, and a missing entry
        // is parsed as an empty string.
        Map<String, Object> code = JsonUtils.fromJsonToCaseInsensitiveMap(MapUtils.getString(paramsMap, "data", ""));
        String ver = MapUtils.getString(code, "sys_ver", "");
        String Url = ServerConfig.url("http://net-test.example/netapi/api/net");
        final String fun = MapUtils.getString(paramsMap, "fun", "");
        if (!isNetworkAvailable()) {
            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE), null);
            return;
        }
        if (config == null) {
            return;
        }
        //不添加token请求头
        PostFormBuilder requestCall = OkHttpUtils.post().url(Url);
        final String finalVer = ver;
        requestCall
                .params(paramsMap)
                .id(Constants.HTTP)
                .build()
                .readTimeOut(30000)
                .writeTimeOut(30000)
                .connTimeOut(30000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        failedCallBack(callBack);
                        Log.e(TAG, e.toString() + fun + "   接口：net");
                        Log.d("<--onError返回数据-->", e.toString() + fun + "   接口：net");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("<--onResponse返回数据-->", response + fun + "   接口：net");
                        Map<String, Object> login_data = JsonUtils.fromJsonToCaseInsensitiveMap(response);
                        Map<String, Object> status = MapUtils.getMap(login_data, "status", new HashMap<String, Object>());
                        int error_code = MapUtils.getInteger(status, "code", 0);
                        //token过期
                        if (error_code == 401 && StringUtil.isBlank(finalVer)) {
                            requestLoginJson("", "", 0, repeatAfterRefresh(callBack, () -> requestPostJson(paramsMap, callBack)));
                        } else {
                            successCallBack(response, callBack);
                        }

                    }
                });
    }

    /**
     * Main "net" form post; the raw stored token is sent in Authorization, and the log shows only
     * "***" in its place.
     */
    private void requestPostJson(HashMap<String, String> paramsMap, final NetworkListener callBack) {
        Log.d("<--请求数据-->", JsonUtils.toJson(paramsMap));
        String access_token = TyagcoSharePreference.getInstance().getStringValue("accesstoken", "");
        Log.i("接口", "token = " + (StringUtil.isBlank(access_token) ? "" : "***"));
        Map<String, Object> code = JsonUtils.fromJsonToCaseInsensitiveMap(MapUtils.getString(paramsMap, "data", ""));
        String ver = MapUtils.getString(code, "sys_ver", "");
        String Url = ServerConfig.url("http://net-test.example/netapi/api/net");
        final String fun = MapUtils.getString(paramsMap, "fun", "");
        if (!isNetworkAvailable()) {
            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE), null);
            return;
        }
        if (config == null) {
            return;
        }
        // Captured as a final copy so the anonymous callback can test it when the response
        // arrives.
        final String finalVer = ver;
        OkHttpUtils.post().url(Url)
                .addHeader("Authorization", access_token)
                .params(paramsMap)
                .id(Constants.HTTP)
                .build()
                .readTimeOut(30000)
                .writeTimeOut(30000)
                .connTimeOut(30000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        failedCallBack(callBack);
                        Log.e(TAG, e.toString() + fun + "   接口：net");
                        Log.d("<--onError返回数据-->", e.toString() + fun + "   接口：net");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("<--onResponse返回数据-->", response + fun + "   接口：net");
                        // The status code is read again here to test for 401 before
                        // successCallBack parses the body for the listener.
                        Map<String, Object> login_data = JsonUtils.fromJsonToCaseInsensitiveMap(response);
                        Map<String, Object> status = MapUtils.getMap(login_data, "status", new HashMap<String, Object>());
                        int error_code = MapUtils.getInteger(status, "code", 0);
                        //token过期
                        if (error_code == 401 && StringUtil.isBlank(finalVer)) {
                            requestLoginJson("", "", 0, repeatAfterRefresh(callBack, () -> requestPostJson(paramsMap, callBack)));
                        } else {
                            successCallBack(response, callBack);
                        }

                    }
                });
    }

    /**
     * Posts to the "java" endpoint at the fun path with OkHttpUtils' default timeouts. On a 401
     * the repeat targets the same fun, with the same map and listener.
     */
    private void requestPostJsonJava(HashMap<String, String> paramsMap, final NetworkListener callBack, String fun) {
        String Url = ServerConfig.url("http://java-test.example/" + fun);
        Log.e("<--请求数据oo-->", "参数：" + JsonUtils.toJson(paramsMap) + "地址" + Url);
        String access_token = TyagcoSharePreference.getInstance().getStringValue("accesstoken", "");
        Map<String, Object> code = JsonUtils.fromJsonToCaseInsensitiveMap(MapUtils.getString(paramsMap, "data", ""));
        String ver = MapUtils.getString(code, "sys_ver", "");
        if (!isNetworkAvailable()) {
            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE), null);
            return;
        }
        if (config == null) {
            return;
        }
        final String finalVer = ver;
        OkHttpUtils
                .post()
                .url(Url)
                .addHeader("Authorization", access_token)
                .id(Constants.HTTP)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        failedCallBack(callBack);
                        Log.e(TAG, e.toString() + fun + "   接口：java");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("<--返回数据-->", response + fun + "   接口：java");
                        Map<String, Object> login_data = JsonUtils.fromJsonToCaseInsensitiveMap(response);
                        Map<String, Object> status = MapUtils.getMap(login_data, "status", new HashMap<String, Object>());
                        int error_code = MapUtils.getInteger(status, "code", 0);
                        //token过期
                        if (error_code == 401 && StringUtil.isBlank(finalVer)) {
                            requestLoginJson("", "", 0, repeatAfterRefresh(callBack, () -> requestPostJsonJava(paramsMap, callBack, fun)));
                        } else {
                            successCallBack(response, callBack);
                        }
                    }
                });
    }

    /**
     * 判断网络是否连接
     *
     * @return 是否有已连接的网络
     */
    @SuppressWarnings("MissingPermission")
    public boolean isNetworkAvailable() {

        // Without a config there is no Context, so this returns false and every request reports
        // the network as unavailable.
        if (config == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) config.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            Log.w("Net", "Couldn't get connectivity manager");
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            } else {
                // Used when there is no active network or it is not connected; any connected
                // interface counts as available.
                NetworkInfo[] allNetworks = connectivityManager.getAllNetworkInfo();
                if (allNetworks != null) {
                    for (int i = 0; i < allNetworks.length; i++) {
                        if (allNetworks[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Must be called before any request, since every send checks the network through this config
     * first.
     */
    public void setConfig(NetworkConfigImpl config) {
        this.config = config;
    }


    /**
     * Gives the same "Bearer " form that getOauthRequest sends; with no stored token the result is
     * just "Bearer ".
     */
    public String getHeaderAuthorization() {
        return "Bearer " + TyagcoSharePreference.getInstance().getStringValue("accesstoken", "");
    }

}
