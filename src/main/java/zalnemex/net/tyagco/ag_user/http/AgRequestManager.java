/*
 * Sends the app's HTTP calls through OkHttpUtils and plain OkHttpClients: form posts to two API
 * hosts, multipart image uploads, OAuth password login and token refresh, and authorized GETs.
 * Each request method first calls isNetworkAvailable, which is false until setConfig supplies a
 * config, so without one the caller gets a network-unavailable code. Results reach a
 * NetworkListener as a CommonResult code plus a result object, usually the raw body, with the code
 * mostly read from the body's status.code. The access token, refresh token and account id live in
 * TyagcoSharePreference: okLoginCallBack writes them, and the request methods read the access
 * token for their Authorization header. A form post answered with status code 401 can start a
 * token refresh through requestLoginJson and then run again with the new token.
 */
package zalnemex.net.tyagco.ag_user.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.request.RequestCall;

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

public class AgRequestManager {

    /**
     * Despite its name, this is the form-urlencoded media type, not JSON.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private final static String TAG = AgRequestManager.class.getSimpleName();
    private final static String BASE_URL = "http://localhost:26571/api/kob";
    /**
     * Used as both the token parameter and the Authorization header instead of the stored access
     * token when a post runs in visitor mode.
     */
    private final static String VISITOR_TOKEN = "tQTOouRHL3MIbBK/cx7KOsTFmIDukKixNvmu4aasoQ9PinUF6z49RSPWoAtKp0kHrzJGz7O/OhY=";
    public static final int TYPE_GET = 0;
    public static final int TYPE_POST_JSON = 1;
    public static final int TYPE_POST_FORM = 2;
    public NetworkListener callBack;
    private Handler okHttpHandler;
    /**
     * Points at the map most recently passed to requestPost, requestPostJava or the public
     * requestPostJson; it is reassigned after the request is queued, not copied.
     */
    private HashMap<String, String> paramsMap = new HashMap<>();

    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully built
     * instance.
     */
    private static volatile AgRequestManager instance = null;
    /**
     * Timeouts in seconds for the login clients built in requestVisitorLoginJson and
     * requestLoginJson.
     */
    public static final int CONNECT_TIMEOUT = 30;
    public static final int READ_TIMEOUT = 30;
    public static final int WRITE_TIMEOUT = 30;
    /**
     * Supplies the Context for connectivity checks; until setConfig sets it, isNetworkAvailable
     * returns false and every request reports the network as unavailable.
     */
    private MNetworkConfigInterface config;
    private static Context context;

    private AgRequestManager() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static AgRequestManager getInstance() {
        if (instance == null) {
            synchronized (AgRequestManager.class) {
                if (instance == null) {
                    instance = new AgRequestManager();
                }
            }
        }
        return instance;

    }

    /**
     * 用给定证书构建KeyStore并初始化一个SSLContext，供OkHttpUtils的请求使用.
     */
    public void setCertificates(InputStream... certificates) {
        // Builds an in-memory KeyStore holding just the given certificates, makes the default
        // trust manager from it and replaces the OkHttpUtils shared client, so later OkHttpUtils
        // requests and the login clients derived from it validate servers against these
        // certificates; any exception is printed and the shared client stays as it was.
        try {
            CertificateFactory certificateFactory = CertificateFactory
                    .getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with null creates an empty store instead of reading one from a stream.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are "0", "1", ... in argument order, so each certificate gets its own
                // entry.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias,
                        certificateFactory.generateCertificate(certificate));
                try {
                    // Each stream is closed as soon as its certificate is parsed; a failure to
                    // close is ignored.
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(),
                    new SecureRandom());
            // The new client is derived from the current one, so its other settings carry over;
            // only the socket factory and trust manager change.
            OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().sslSocketFactory(
                    sslContext.getSocketFactory(), (X509TrustManager) trustManagerFactory.getTrustManagers()[0]).build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With a file list, uploads each file together with the params; with null, makes one form post
     * as the stored user (visitor mode off).
     */
    public void requestPost(List<String> list, HashMap<String, String> paramsMap, NetworkListener callBack) {
        if (list != null) {
            requestPostJsonAndFile(list, paramsMap, callBack);
        } else {
            requestPostJson(paramsMap, callBack);
        }
        this.paramsMap = paramsMap;
    }

    /**
     * Same split as requestPost, but toward the java host path given by fun; without files,
     * visitor mode follows the stored "isvisitor" flag.
     */
    public void requestPostJava(List<String> list, HashMap<String, String> paramsMap, NetworkListener callBack, String fun) {
        if (list != null) {
            requestPostJsonAndFileJava(list, paramsMap, callBack, fun);
        } else {
            requestPostJsonJava(paramsMap, callBack, fun);
        }
        this.paramsMap = paramsMap;
    }


    /**
     * Starts a Request.Builder with keep-alive and device headers: platform "2", device model, OS
     * release and a fixed app version.
     */
    private Request.Builder addHeaders() {
        Request.Builder builder = new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("platform", "2")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("appVersion", "3.2.0");
        return builder;
    }

    /**
     * Reads the token endpoint's reply with case-insensitive keys. A non-blank access_token means
     * success: its middle segment is decoded by decode, acnt_id is taken from that JSON, and the
     * account id, access token and refresh token are stored; the decoded text becomes the result.
     * Otherwise the stored access token is cleared, so later requests send an empty Authorization,
     * while the stored refresh token is kept.
     */
    private void okLoginCallBack(int type, String result, final NetworkListener callBack) {
        Map<String, String> data = new HashMap<>();
        Map map;
        try {
            map = JsonUtils.fromJsonToCaseInsensitiveMap(result);
        } catch (Exception e) {
            // not JSON, such as a gateway's error page: reported as a failed connection
            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.EORROR_CODE_NO_CHS), null);
            return;
        }
        // Stays empty when no token came back, so the failure callback gets "" rather than null.
        String user_info = "";
        String accesstoken = MapUtils.getString(map, "access_token", "");
        String refresh_token = MapUtils.getString(map, "refresh_token", "");
        int code;
        if (!StringUtil.isBlank(accesstoken)) {
            code = ErrorCode.ERROR_CODE_SUCCESS;
            user_info = decode(accesstoken);
            Map map1 = JsonUtils.fromJsonToCaseInsensitiveMap(user_info);
            String acntid = MapUtils.getString(map1, "acnt_id", "");
            TyagcoSharePreference.getInstance().setStringValue("acnt_id", acntid);
            TyagcoSharePreference.getInstance().setStringValue("accesstoken", accesstoken);
            TyagcoSharePreference.getInstance().setStringValue("refresh_token", refresh_token);
        } else {
            code = ErrorCode.EORROR_CODE_NO_TOKEN;
            TyagcoSharePreference.getInstance().setStringValue("accesstoken", "");
        }
        // a refresh (type 0) hands its result to repeatAfterRefresh's listener for the request that got 401
        if (callBack != null)
            callBack.onResponse(CommonResult.resultWithCode(code), user_info);
    }

    /**
     * Listener for the token refresh after a 401: once a new token is in, repeats the request that got
     * the 401 (each request brings its own); a failed refresh is reported to that request's caller.
     */
    private NetworkListener repeatAfterRefresh(final NetworkListener callBack, final Runnable repeat) {
        return new NetworkListener() {
            @Override
            public void onResponse(final CommonResult oRes, final Object result) {
                // repeat.run() only queues a new request, so it can run on the refresh's OkHttp
                // callback thread; a failure is posted to the main looper because that callback
                // runs on a background thread.
                if (oRes.getCode() == ErrorCode.ERROR_CODE_SUCCESS) {
                    repeat.run();
                } else if (callBack != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callBack.onResponse(oRes, result));
                }
            }
        };
    }

    /**
     * 取出token中以"."分隔的第二段，按URL安全的Base64解码
     *
     * @param key token
     * @return 解码后的文本，段数不足时为null
     */
    public static String decode(String key) {
        // split takes a regex, so the dot is escaped; for "a.b.c" the segment "b" is decoded with
        // the URL-safe alphabet ('-' and '_' in place of '+' and '/').
        String[] sks = key.split("\\.");
        if (sks.length >= 2) {
            return new String(Base64.decode(sks[1], Base64.URL_SAFE));
        }
        return null;
    }

    /**
     * Passes the raw body on with the code from status.code; the code stays 0 when the body is not
     * JSON, has no status object, or that object has no code. For {"status":{"code":200}} the
     * listener gets 200.
     */
    private void successCallBack(String result, final NetworkListener callBack) {
        if (callBack != null) {
            int code = 0;
            try {
                JSONObject jo = new JSONObject(result);
                JSONObject jo1 = jo.optJSONObject("status");
                if (jo1 != null) {
                    code = jo1.optInt("code", 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(code), result);

        }

    }

    //请求失败回调
    private void failedCallBack(final NetworkListener callBack) {
        if (callBack != null) {
            // Used for transport errors (no HTTP reply); the result is a fixed "cannot connect to
            // server" message.
            callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE), "无法连接服务器");
        }
    }

    /**
     * 提交json 和file
     */
    private void requestPostJsonAndFile(List<String> list, HashMap<String, String> map, final NetworkListener callBack) {
        // The token is read once, so every upload in the loop sends the same Authorization value.
        String acesstoken = TyagcoSharePreference.getInstance().getStringValue("accesstoken", "");
        if (!isNetworkAvailable()) {
            if (callBack != null) {
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE_1), null);
            }
            return;
        }
        if (config == null) {
            return;
        }


        // One multipart request per file, each with the same params; the callback fires once per
        // file, in whatever order the replies arrive, and a 401 here is passed on without a
        // refresh.
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));

            Log.d("<--请求数据-->", JsonUtils.toJson(map) + "url=" + file.getPath());

            OkHttpUtils.post().addFile("img", file.getName(), file)
                    .addHeader("Authorization", acesstoken)
                    .url(ServerConfig.url("http://net.example/api/net"))
                    .params(map)
                    .id(Constants.HTTP)
                    .build()
                    .connTimeOut(60000)
                    .writeTimeOut(60000)
                    .readTimeOut(30000)
                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            failedCallBack(callBack);
                            Log.e("返回数据", e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            successCallBack(response, callBack);
                            Log.e("返回数据", response);

                        }
                    });
        }

    }

    /**
     * 提交json 和file
     */
    private void requestPostJsonAndFileJava(List<String> list, HashMap<String, String> map, final NetworkListener callBack, String funUrl) {
        String acesstoken = TyagcoSharePreference.getInstance().getStringValue("accesstoken", "");
        String hostUrl = ServerConfig.url("http://java.example/" + funUrl);

        if (!isNetworkAvailable()) {
            if (callBack != null) {
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE_1), null);
            }
            return;
        }
        if (config == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            // Writes the 1-based file number into the caller's map before it is serialized, so
            // each request carries its own imgnum; with two files the requests send "1" and "2",
            // and the caller's map keeps "2".
            map.put("imgnum", (i + 1) + "");

            Map<String, String> data = new HashMap<>();
            // The server gets a single "data" form field holding the whole map as JSON, not one
            // field per entry.
            data.put("data", JsonUtils.toJson(map));
            File file = new File(list.get(i));

            // No timeouts are set here, so the shared client's defaults apply.
            OkHttpUtils.post().addFile("img", file.getName(), file)
                    .addHeader("Authorization", acesstoken)
                    .url(hostUrl)
                    .params(data)
                    .id(Constants.HTTP)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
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
     * Single-file upload with no Authorization header and default timeouts.
     */
    private void requestPostJsonAndFile(String absolutePath, HashMap<String, String> map, final NetworkListener callBack) {

        if (!isNetworkAvailable()) {
            if (callBack != null) {
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE_1), null);
            }
            return;
        }

        if (config == null) {
            return;
        }
        File file = new File(absolutePath);

        OkHttpUtils.post().addFile("img", file.getName(), file)
                .url(ServerConfig.url("http://net.example/api/net"))
                .params(map)
                .id(Constants.HTTP)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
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
     * 用户登录
     *
     * @param userId   用户名
     * @param userPwd  密码
     * @param callBack 回调
     */
    public void requestVisitorLoginJson(final String userId, final String userPwd, final NetworkListener callBack) {
        // Password grant with a fixed groupId, unlike requestLoginJson, which reads it from
        // preferences; the reply does not go through okLoginCallBack, so no token is stored here
        // and the caller gets the raw body.
        if (!isNetworkAvailable()) {
            if (callBack != null) {
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE), null);
            }
            return;
        }
        if (config == null) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();

        builder.add("client_id", "YOUR_CLIENT_ID");
        builder.add("client_secret", "YOUR_CLIENT_SECRET");
        builder.add("grant_type", "password");
        builder.add("sysid", "1");
        builder.add("groupId", "D0006");
        builder.add("username", userId);
        builder.add("password", userPwd);
        builder.add("scope", "csrapi api profile openid offline_access");
        Request request = new Request.Builder()
                .url(ServerConfig.url("http://auth.example/OauthApi/connect/token"))
                .post(builder.build())
                .build();
        request.body().toString();
        StrBuilder stringBuilder = new StrBuilder();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            // Builds "name=value," pairs for the debug log, masking the password, client secret
            // and refresh token.
            for (int i = 0; i < body.size(); i++) {
                String name = body.encodedName(i);
                // 密码、密钥和token不写入日志
                boolean secret = "password".equals(name) || "client_secret".equals(name) || "refresh_token".equals(name);
                stringBuilder.append(name + "=" + (secret ? "***" : body.encodedValue(i)) + ",");
            }
            /**删除末尾多余的逗号*/
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            Log.d("login", "| RequestParams:{" + stringBuilder.toString() + "}");
        }
        // Derived from the shared client so the trust settings from setCertificates carry over,
        // with the 30 s timeouts added.
        OkHttpClient mOkHttpClient = OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reports EORROR_CODE_NO_CHS with a null result.
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.EORROR_CODE_NO_CHS), null);
                Log.i("login", "Acme登录：" + e + " call = " + call.request().toString() + "  " + call.request().body());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String backString = response.body().string();
                // 响应中含有token，只记录长度
                Log.i("login", "Acme登录：响应长度" + backString.length());
                // an HTTP error status is passed on as the code, with the error body
                callBack.onResponse(CommonResult.resultWithCode(response.isSuccessful() ? ErrorCode.ERROR_CODE_SUCCESS : response.code()), backString);

            }
        });

    }

    /**
     * 登录（requestMethod为1）或用refresh_token刷新token（其他值）
     *
     * @param code          用户名
     * @param err           密码
     * @param requestMethod 1为密码登录，其他为刷新token
     * @param callBack      回调
     */
    public void requestLoginJson(String code, String err, int requestMethod, final NetworkListener callBack) {
        // requestMethod 1 sends a password grant using the groupid from preferences; any other
        // value sends a refresh grant with the stored refresh_token, which is empty if none was
        // stored. Both replies go through okLoginCallBack, which stores the new tokens.
        if (!isNetworkAvailable()) {
            if (callBack != null) {
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE_1), null);
            }
            return;
        }

        if (config == null) {
            return;
        }

        FormBody.Builder builder = new FormBody.Builder();
        String refreshToken = TyagcoSharePreference.getInstance().getStringValue("refresh_token", "");
        String groupId = TyagcoSharePreference.getInstance().getStringValue("groupid", "");


        if (requestMethod == 1) {
            builder.add("client_id", "YOUR_CLIENT_ID");
            builder.add("client_secret", "YOUR_CLIENT_SECRET");
            builder.add("grant_type", "password");
            builder.add("sysid", "1");
            builder.add("groupId", groupId);
            builder.add("username", code);
            builder.add("password", err);
            builder.add("scope", "csrapi api profile openid offline_access");

        } else {
            builder.add("client_id", "YOUR_REFRESH_CLIENT_ID");
            builder.add("client_secret", "YOUR_REFRESH_CLIENT_SECRET");
            builder.add("grant_type", "refresh_token");
            builder.add("refresh_token", refreshToken);
        }

        Request request = new Request.Builder()
                .url(ServerConfig.url("http://auth.example/OauthApi/connect/token"))
                .post(builder.build())
                .build();
        StrBuilder stringBuilder = new StrBuilder();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                String name = body.encodedName(i);
                // 密码、密钥和token不写入日志
                boolean secret = "password".equals(name) || "client_secret".equals(name) || "refresh_token".equals(name);
                stringBuilder.append(name
                        + "=" + (secret ? "***" : body.encodedValue(i)) + ",");
            }
            /**删除末尾多余的逗号*/
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            Log.d("login", "ag| RequestParams:{"
                    + stringBuilder.toString() + "}");
        }

        request.cacheControl().noStore();
        OkHttpClient mOkHttpClient = OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // Copied into a final local so the anonymous Callback can pass it to okLoginCallBack as
        // the type.
        final int finalRequestMethod = requestMethod;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("login", "ag登录：" + e.getMessage() + "接口：" + " oauth");
                // Transport failure uses the same code as a non-JSON reply in okLoginCallBack.
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.EORROR_CODE_NO_CHS), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String backString = response.body().string();
                // 响应中含有token，只记录长度
                Log.i("login", "ag登录：响应长度" + backString.length() + "接口：" + " oauth");
                okLoginCallBack(finalRequestMethod, backString, callBack);

            }
        });

    }


    private void requestPostJson(HashMap<String, String> map, NetworkListener callBack) {
        requestPostJson(map, callBack, false);

    }

    /**
     * Posts the params to the net host. In visitor mode it uses VISITOR_TOKEN; otherwise it uses
     * the stored access token.
     */
    public void requestPostJson(final HashMap<String, String> paramsMap, final NetworkListener callBack, boolean isvisitor) {
        String token;
        if (isvisitor) {
            token = VISITOR_TOKEN;
        } else {
            token = TyagcoSharePreference.getInstance().getStringValue("accesstoken", "");
        }

        // Written into the caller's map, so the token is sent both as a form parameter and as the
        // Authorization header, and the map keeps it afterwards.
        paramsMap.put("token", token);
        // sys_ver inside the JSON held by the "data" parameter; when it is non-blank, a 401 reply
        // is handed to the caller instead of starting a refresh. With data {"sys_ver":"2"}, a 401
        // goes through successCallBack as code 401.
        String data = MapUtils.getString(JsonUtils.fromJsonToCaseInsensitiveMap(MapUtils.getString(paramsMap, "data", "")), "sys_ver", "");
        final String fun = MapUtils.getString(paramsMap, "fun", "");

        if (!isNetworkAvailable()) {
            if (callBack != null) {
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE_1), null);
            }
            return;
        }

        if (config == null) {
            return;
        }

        // 日志中不输出token
        HashMap<String, String> logParams = new HashMap<>(paramsMap);
        logParams.remove("token");
        Log.d("<--请求数据-->", JsonUtils.toJson(logParams));

        OkHttpUtils.post()
                .url(ServerConfig.url("http://net.example/api/net"))
                .addHeader("Authorization", token)
                .params(paramsMap)
                .id(Constants.HTTP)
                .build()
                .connTimeOut(60000)
                .readTimeOut(30000)
                .writeTimeOut(30000)
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {

                        failedCallBack(callBack);
                        Log.e(TAG, e.toString() + fun + " 接口：net");
                        Log.d("<--onError返回数据-->", e.toString() + fun);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("<--onResponse返回数据-->", response + fun + " 接口 ：net");

                        Map m1 = JsonUtils.fromJsonToCaseInsensitiveMap(response);
                        Map map = MapUtils.getMap(m1, "status", new HashMap());
                        // status.code from the body, defaulting to 0 when either is missing.
                        int code = MapUtils.getInteger(map, "code", 0);
                        /**
                         * 判断是否401请求
                         */
                        if (code == 401 && StringUtil.isBlank(data) && !isvisitor) {
                            requestLoginJson("", "", 0, repeatAfterRefresh(callBack, () -> requestPostJson(paramsMap, callBack)));
                        } else {
                            successCallBack(response, callBack);

                        }
                    }

                });

        this.paramsMap = paramsMap;
    }

    /**
     * Chooses visitor mode from the stored "isvisitor" flag.
     */
    private void requestPostJsonJava(HashMap<String, String> map, NetworkListener callBack, String fun) {
        if (TyagcoSharePreference.getInstance().getBooleanValue("isvisitor", false)) {
            requestPostJsonJava(map, callBack, fun, true);
        } else {
            requestPostJsonJava(map, callBack, fun, false);
        }
    }

    private void requestPostJsonJava(final HashMap<String, String> paramsMap, final NetworkListener callBack, final String funUrl, boolean isvisitor) {
        String hostUrl = ServerConfig.url("http://java.example/" + funUrl);


        Log.e("<--请求数据oo-->", "参数：" + JsonUtils.toJson(paramsMap) + "地址" + hostUrl);

        String token;
        if (isvisitor) {
            token = VISITOR_TOKEN;
        } else {
            token = TyagcoSharePreference.getInstance().getStringValue("accesstoken", "");
        }
        // Logs only whether a token is present, never its value.
        Log.e("接口", "token=" + (StringUtil.isBlank(token) ? "" : "***"));

        String data = MapUtils.getString(JsonUtils.fromJsonToCaseInsensitiveMap(MapUtils.getString(paramsMap, "data", "")), "sys_ver", "");

        if (!isNetworkAvailable()) {
            if (callBack != null) {
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE_1), null);
            }
            return;
        }

        if (config == null) {
            return;
        }
        // No timeouts are set here, so the shared client's defaults apply.
        OkHttpUtils.post().url(hostUrl).addHeader("Authorization", token).id(Constants.HTTP)
                .params(paramsMap).build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {

                        failedCallBack(callBack);
                        Log.e(TAG, e.toString() + funUrl + " 接口:java");

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.d("<--返回数据-->", response + funUrl + " 接口：java");

                        Map m1 = JsonUtils.fromJsonToCaseInsensitiveMap(response);
                        Map map = MapUtils.getMap(m1, "status", new HashMap());
                        int code = MapUtils.getInteger(map, "code", 0);
                        /**
                         * 判断是否401请求
                         */
                        if (code == 401 && StringUtil.isBlank(data)) {
                            requestLoginJson("", "", 0, repeatAfterRefresh(callBack, () -> requestPostJsonJava(paramsMap, callBack, funUrl)));
                        } else {
                            successCallBack(response, callBack);

                        }
                    }

                });

    }


    /**
     * 获取json 通过okhttp
     *
     * @param hosturl  主机地址
     * @param funname  接口路径
     * @param map      请求参数
     * @param callBack 回调
     */
    public void getOauthRequest(String hosturl, final String funname, HashMap<String, String> map, final NetworkListener callBack) {
        if (!isNetworkAvailable()) {
            if (callBack != null) {
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_NETWORK_UNAVAILABLE_1), null);
            }
            return;
        }

        if (config == null) {
            return;
        }

        // hosturl and funname are simply concatenated before ServerConfig.url.
        String url = ServerConfig.url(hosturl + funname);
        // GETs send the token with a "Bearer " prefix, while the posts above send it bare.
        String token = "Bearer " + TyagcoSharePreference.getInstance().getStringValue("accesstoken", "");


        GetBuilder request = OkHttpUtils.get();

        RequestCall call = request.url(url).addHeader("Authorization", token).params(map)
                .build().connTimeOut(30000)
                .readTimeOut(30000)
                .writeTimeOut(30000);
        call.execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {

                Log.e(TAG, e.toString() + funname + " 接口:oauth");
                failedCallBack(callBack);

            }

            @Override
            public void onResponse(String response, int id) {

                Log.d("<--返回数据-->", response + funname + " 接口：oauth");

                // Any HTTP reply counts as success; the body's status is not read here.
                callBack.onResponse(CommonResult.resultWithCode(ErrorCode.ERROR_CODE_SUCCESS), response);

            }

        });


        call.execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return null;
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {

            }


        });

    }

    /**
     * 判断网络是否可用
     *
     * @return 有已连接的网络时为true
     */
    public boolean isNetworkAvailable() {
        // Checks the active network first and, if it is not connected, scans all networks for any
        // in CONNECTED state; returns false without a config or a ConnectivityManager.
        if (config == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) config.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo;
        if (connectivityManager == null) {
            Log.w("Net", "Couldn't get connectivity manager");
        } else {
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null
                    && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            } else {// not connected to the internet
                NetworkInfo[] networkinfo = connectivityManager
                        .getAllNetworkInfo();
                if (networkinfo != null) {
                    for (int i = 0; i < networkinfo.length; i++) {
                        if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 设置网络配置
     *
     * @param config 网络配置
     */
    public void setConfig(NetworkConfigImpl config) {
        // Must run before any request; until then every request method reports the network as
        // unavailable.
        this.config = config;
    }
}
