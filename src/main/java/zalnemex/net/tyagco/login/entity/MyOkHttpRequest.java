/*
 * Runs a blocking OkHttp POST inside doInBackground, away from the calling thread, then sends the
 * outcome back through the handler field, so listener callbacks run on the looper of the thread
 * that built the task. Success text travels as a Message object, while failure is posted as a
 * Runnable. Both callbacks pass the fixed tag "CALLBACK".
 */
package zalnemex.net.tyagco.login.entity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts the parameters as a form body and hands the response text to the listener on the main thread;
 * a request that fails (no network, timeout) is reported there as OnResponseFault with -1.
 */
public class MyOkHttpRequest extends AsyncTask {
    private final MediaType FORM_CONTENT_TYPE
            = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private Context mContext;
    private Map<String, Object> mParam;
    private IOnResponseListener mOnResponseListener;
    private boolean isShowCover = false;
    private String mUrl = "";
    private Map<String, String> mFileName;

    public MyOkHttpRequest(Context mContext,
                           Map<String, Object> mParam,
                           IOnResponseListener mOnResponseListener,
                           String mUrl) {
        this.mContext = mContext;
        this.mParam = mParam;
        this.mOnResponseListener = mOnResponseListener;
        this.mUrl = mUrl;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        String str = "";
        OkHttpClient mOkHttpClient = new OkHttpClient();

        StringBuilder param = new StringBuilder();
        // Each entry becomes key=value with both sides percent-encoded by Uri.encode and a
        // trailing '&'. Values must be non-null, because toString is called on each one.
        for (Map.Entry<String, Object> entry : mParam.entrySet()) {
            String key = entry.getKey();//key值
            Object val = entry.getValue();//value值
            param.append(android.net.Uri.encode(key)).append("=").append(android.net.Uri.encode(val.toString())).append("&");
        }
        // Drops the final '&'. For example, entries a→1 and b→2 build "a=1&b=2&" and end as
        // "a=1&b=2", in map iteration order. An empty map gives an empty body.
        if (param.length() > 0) {
            param.deleteCharAt(param.length() - 1);
        }

        RequestBody body = RequestBody.create(FORM_CONTENT_TYPE, param.toString());
        Request request = new Request.Builder()
                .url(mUrl)
                .post(body)
                .build();

        Call call = mOkHttpClient.newCall(request);

        try {
            // execute blocks this background thread until the reply arrives. Only IOException
            // reaches the fault path; a non-2xx status still returns its body text as a success.
            str = call.execute().body().string();

            Message msg = new Message();
            msg.obj = str;
            handler.sendMessage(msg);

        } catch (IOException e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnResponseListener != null) {
                        mOnResponseListener.OnResponseFault("CALLBACK", -1);
                    }
                }
            });
        }


        return str;
    }


    /**
     * Created with the task, so it binds to the Looper of the constructing thread; the no-argument
     * Handler constructor throws on a thread without one.
     */
    Handler handler = new android.os.Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();

            if (mOnResponseListener != null) {
                mOnResponseListener.OnResponsSuccess("CALLBACK", str);
            }
            Log.i("mylog", "请求结果为-->" + str);
        }
    };
}
