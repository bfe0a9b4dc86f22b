/*
 * Sends one asynchronous multipart POST per instance, starting from the constructor, and reports
 * the outcome through a ReqCallBack. sendRequest checks the parameter map and base URL, then
 * builds a form request from the parameters and any files that exist. It wraps that request's body
 * so upload progress is turned into JSON messages, then sends the request through a fresh
 * OkHttpClient with 60 second timeouts. Results carry type 1 for text-only requests and 2 when a
 * file map was given, with error code 4 for bad input and 3 for network or HTTP failure.
 */
package dalnetor.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import dalnetor.upload.model.DalneTorBean.RMessage;
import dalnetor.upload.model.DalneTorBean.RequestMessage;
import dalnetor.widget.io.github.lizhangqu.coreprogress.ProgressHelper;
import dalnetor.widget.io.github.lizhangqu.coreprogress.ProgressUIListener;

/*文件上传*/
public class MyOkHttpRequest  {

    private String mUrl;//请求地址
    private String mAccesstoken = "";//访问令牌
    private Context mContext;
    private Map<String, Object> mParam;
    private Map<String, String> mFileName;
    private ReqCallBack mOnResponseListener;
    /**
     * The caller's request id; it is echoed in progress messages and in the callbacks after
     * sending.
     */
    private String mId;
    private OkHttpUtils okHttpUtils;
    private static volatile MyOkHttpRequest mInstance;
    private final int WRITE_SIZE = 1024;

    private static final MediaType MEDIA_TYME = MediaType
            .parse("multipart/form-data");

    public MyOkHttpRequest(Context context, String id, Map<String, Object> params, Map<String, String> fileName, String paramname, String url, String accesstoken, ReqCallBack onResponseListener) {
        this.mContext = context;
        this.mId = id;
        this.mParam = params;
        this.mFileName = fileName;
        this.mOnResponseListener = onResponseListener;
        this.mUrl = url;
        this.mAccesstoken = accesstoken;
        okHttpUtils = OkHttpUtils.getInstance();
        // Building the object is what fires the request, so each request needs a new instance.
        sendRequest();
    }

    private void sendRequest() {
        String id = mId;
        //文本1 文件2
        int statue = 1;
        //错误码，0 表示参数有效
        int isSuccess = 0;

        Log.e("onEventMainThread", "上报服务单");

        String ssString = new Gson().toJson(mParam);
        Log.e("<----一键服务上传----->", ssString);
        // Any of the three checks below sets code 4, and a later passing check never resets it, so
        // one failure is enough to skip the send.
        if (mParam == null || (mParam.size() == 0)) {
            isSuccess = 4;
        }
        if (mUrl == null || (mUrl.equals(""))) {
            isSuccess = 4;
        }

        String fun = "";//相当于id标记
        if (mParam != null && mParam.containsKey("fun")) {
            // This value becomes the last path segment of the URL and the request tag.
            fun = mParam.get("fun").toString();
        }else{
            isSuccess = 4;
        }
        if (isSuccess != 0) {
            // Validation failures are reported with the fun value as the id (empty when the key is
            // missing), type 1 and code 4, and nothing is sent.
            mOnResponseListener.onReqFailed(fun, 1, isSuccess);
        } else {
            PostFormBuilder post = OkHttpUtils.post();
            //接口ID 给定101
            post.id(101);
            //拼接请求api完整路径
            post.url(mUrl + "/" + fun);
            String param = "";
            if (mParam != null) {
                for (Map.Entry<String, Object> map : mParam.entrySet()) {
                    String key = map.getKey();
                    // Every parameter, including "fun" itself, is sent as a form field using its
                    // toString() text.
                    String value = map.getValue().toString();
                    post.addParams(key, value);
                    if (key.equals("fun")) {
                        param = value;
                    }
                }
            }

            if (mFileName != null && mFileName.size() > 0) {
                // The type becomes 2 as soon as the file map is non-empty, even if none of its
                // paths exists.
                statue = 2;
                for (Map.Entry<String, String> entry : mFileName.entrySet()) {
                    String name = entry.getKey();
                    String fileName1 = entry.getValue().toString();
                    File file = null;
                    try {
                        file = new File(fileName1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Paths that do not exist on disk are skipped without any report.
                    if (file != null && file.exists()) {

                        String s = "";
                        String[] split = fileName1.split("/");
                        // The part filename is the text after the last "/", so
                        // "/sdcard/pics/a.jpg" is sent as "a.jpg".
                        s = split[split.length - 1];
                        post.addFile(name, s, file);
                    }
                }
                //接口要求增加特殊的请求 header
                HashMap<String, String> map = new HashMap<String, String>();
                // These extra headers are added only when a file map is present; text-only
                // requests carry just Authorization.
                map.put("APP-Key", "APP-Secret222");
                map.put("APP-Secret", "APP-Secret111");
                map.put("Authorization", mAccesstoken);
                post.headers(map);
            }
            if (fun != null && !fun.equals("")) {
                // This tag is the key that onCancel passes to cancelTag.
                post.tag(fun);//主要用于取消请求
            }

            final String requestId = id;

            final RequestCall call = post.addHeader("Authorization", mAccesstoken).build();
            //设置链接超时时间 ,写超时时间 读超时时间
            call.connTimeOut(1000 * 60);
            call.writeTimeOut(1000 * 60);
            call.readTimeOut(1000 * 60);

            // Wraps the body of the form request built so far, so that byte counts are reported
            // while it is written; the final request posts this wrapped body.
            RequestBody requestBody = ProgressHelper.withProgress(call.buildCall(null).request().body(), new ProgressUIListener() {

                @Override
                public void onUIProgressStart(long totalBytes) {
                    super.onUIProgressStart(totalBytes);
                    Log.e("TAG", "onUIProgressStart:" + totalBytes);
                }

                @Override
                public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed, long updateBytes) {

                    Log.e("TAG", "=============start===============");
                    Log.e("TAG", "onUIProgressChanged:");
                    Log.e("TAG", "numBytes:" + numBytes);
                    Log.e("TAG", "totalBytes:" + totalBytes);
                    Log.e("TAG", "percent:" + percent);
                    Log.e("TAG", "speed:" + speed);
                    Log.e("TAG", "updateBytes:" + updateBytes);
                    Log.e("TAG", "============= end ===============");

                    // Each progress change becomes a JSON RequestMessage with status 1. Its
                    // RMessage holds the total and sent bytes, percent, speed, step size and
                    // request id, and the JSON string is passed to onRequestProgressChange.
                    if (mOnResponseListener != null) {
                        RequestMessage requestMessParam = new RequestMessage();
                        requestMessParam.setStatus(1);
                        RMessage rMessage = new RMessage();
                        rMessage.setTotal(totalBytes);
                        //已经发送的字节数
                        rMessage.setNumbers(numBytes);
                        rMessage.setPercent(percent);
                        rMessage.setSpeed(speed);
                        //更新步长
                        rMessage.setUpdateBytes(updateBytes);
                        rMessage.setId(requestId);
                        requestMessParam.setMessage(rMessage);
                        Gson gson = new Gson();
                        String s = gson.toJson(requestMessParam);

                        mOnResponseListener.onRequestProgressChange(s);
                    }

                }

                @Override
                public void onUIProgressFinish() {
                    super.onUIProgressFinish();
                    Log.e("TAG", "onUIProgressFinish:");
                }
            });

            // param holds the same value as fun, so a base URL "base" with fun "upload" posts to
            // "base/upload".
            final String url = (mUrl + "/" + param);
            OkHttpClient client = new OkHttpClient();
            //创建Request
            Request request = call.buildCall(null).request().newBuilder().header("Authorization", mAccesstoken).url(url).post(requestBody).tag(fun).build();
            // This separate client, with 60 second read, connect and write timeouts, is the one
            // that runs the call.
            Call call2 = client.newBuilder()
                    .readTimeout(60, TimeUnit.SECONDS)//设置读取超时时间
                    .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
                    .writeTimeout(60, TimeUnit.SECONDS)//设置写的超时时间
                    .build().newCall(request);
            // Captured type that is passed back in the result callbacks: 1 for text, 2 with files.
            final int len = statue;
            // enqueue returns at once, and OkHttp runs these callbacks on its own worker thread,
            // not the caller's.
            call2.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("TAG", "=============onFailure===============");
                    Log.e("<--一键onFailure返回-->", e.toString());
                    if (mOnResponseListener != null) {
                        RequestMessage requestMessParam = new RequestMessage();
                        mOnResponseListener.onReqFailed(requestId, len, 3);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // The body can be read only once, so it is kept in response1 and passed on
                        // as the success result.
                        String response1 = response.body().string();
                        String a = "";
                        a = mId;
                        Log.e("TAG", "response headers:" + response1);
                        Log.e("<--一键onResponse返回-->", response1);
                        if (mOnResponseListener != null) {
                            mOnResponseListener.onReqSuccess(a, len, response1);
                        }
                    } else {
                        // Non-2xx responses also report code 3, before the error body is read for
                        // the log.
                        mOnResponseListener.onReqFailed(requestId, len, 3);
                        Log.i("lfq", response.message() + " error : body " + response.body().string());
                    }
                }
            });
        }
    }

    //根据tag取消请求
    private void onCancel(String tag) {
        // Cancels by tag through the shared OkHttpUtils instance.
        okHttpUtils.cancelTag(tag);
    }
}
