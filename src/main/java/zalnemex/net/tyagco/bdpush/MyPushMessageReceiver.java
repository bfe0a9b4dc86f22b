/*
 * Receives the push SDK's callbacks as a broadcast receiver. Every callback builds a description
 * of its arguments and logs it, and all except onNotificationClicked pass it to updateContent,
 * which appends it with a time stamp to the shared string Utils.logStringCache. A successful
 * onBind sends the push user and channel ids to the app server through ServiceManager's login
 * service. A notification click starts ActUserMain in a new task.
 */
package zalnemex.net.tyagco.bdpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.CommonUtils;
import zalnemex.net.tyagco.base.util.GetIsForeground;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.config.Constants;
import zalnemex.net.tyagco.user.ui.ActUserMain;

/**
 * Push消息处理receiver。 onBind用来处理startWork返回值；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是stopWork接口的返回值回调
 * <p>
 * 返回值中的errorCode，解释如下： 0 - Success 10001 - Network Problem 30600 - Internal Server
 * Error 30601 - Method Not Allowed 30602 - Request Params Not Valid 30603 - Authentication Failed
 * 30604 - Quota Use Up Payment Required 30605 - Data Required Not Found 30607 - Request Time
 * Expires Timeout 30608 - Channel Token Timeout 30609 - Bind Relation Not Found 30610 - Bind Number
 * Too Many
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
    /** TAG to Log */
    public static final String TAG = "MyPushMessageReceiver";

    /**
     * 调用PushManager.startWork后，sdk将对push server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。
     * 绑定成功后把这里获取的channel id和user id上传到应用server中。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id。errorCode非0时为null
     * @param userId
     *            应用user id。errorCode非0时为null
     * @param channelId
     *            应用channel id。errorCode非0时为null
     * @param requestId
     *            向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // Built before the error check so failed binds are logged too; appid, userId and channelId
        // can be null when errorCode is non-zero.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        // Only a successful bind, code 0, registers with the app server; any other code is just
        // logged and cached.
        if (errorCode == 0) {
            // 绑定成功
            Log.d(TAG, "绑定成功");
            regPushMsg(userId, channelId);
        }
        updateContent(context, responseString);
    }

    /**
     * 和服务器交互
     *
     * @param userId
     * @param channelId
     */
    public void regPushMsg(String userId, String channelId) {

        // Not the same as the parameter userId: this is the app account id stored under "acnt_id",
        // passed ahead of the push user id and channel id.
        String userID = TyagcoSharePreference.getInstance().getStringValue("acnt_id");

        ServiceManager.getInstance().getLoginService().regPushMsg(userID, userId, channelId, new ServiceBackObjectListener() {

            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                // Hides any progress indicator whether or not the call succeeded.
                ProgressUtil.hide();
                result.isSuccess();
            }
        });
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 onMessage=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);

        // 自定义内容获取方式，mykey对应透传消息推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            // Custom content is optional; an empty or null string skips parsing, and malformed
            // JSON is only printed, so the message is still cached below.
            try {
                JSONObject customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs for every message, including ones whose custom content failed to parse.
        updateContent(context, messageString);
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        // Same pattern as onMessage: describe, optionally parse custom content, then append to the
        // log cache.
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.d(TAG, notifyString);

        // 自定义内容获取方式，mykey对应通知推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                JSONObject customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        updateContent(context, notifyString);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        // Copied into a final local so the anonymous callback below can use it.
        final Context context1 = context;

        String notifyString = "通知点击 onNotificationClicked title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        // Logged only; unlike the other callbacks, this text is not added to the log cache.
        Log.d(TAG, notifyString);
        // 自定义内容获取方式，mykey对应通知推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                JSONObject customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The screen is started inside the GetIsForeground callback after execute; the foreground
        // flag is only printed, so ActUserMain opens in both cases.
        new GetIsForeground(context,new GetIsForeground.OnGetIsForeground() {

            @Override
            public void isForegroun(boolean isForegroun) {
                System.out.println("return isforeground value "+isForegroun);
                final Intent launchIntent = new Intent();

                // Global flag set before the launch; it stays "1" until other code changes it.
                Constants.XIAOXITAG="1";
                // The top activity only supplies the package name for the explicit target; a null
                // top activity would make setClass throw NullPointerException.
                launchIntent.setClass(CommonUtils.getTopActivity(), ActUserMain.class);
                // Called before the new screen starts, so it acts on the activities open at that
                // moment.
                BaseActivity.clearActivity();
                // Required because the activity is started from the application context rather
                // than from an Activity.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context1.getApplicationContext().startActivity(launchIntent); // 启动消息到界面
            }
        }).execute();
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // Tag lists print via List.toString, e.g. [a, b]; a null list prints as null.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示列举tag成功；非0表示失败。
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        // Unlike the other tag callbacks, requestId is left out of the logged text.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);

        // A failed unbind gets no special handling; it is only logged and cached.
        if (errorCode == 0) {
            // 解绑定成功
            Log.d(TAG, "解绑成功");
        }
        updateContent(context, responseString);
    }

    // 把带时间戳的内容追加到日志缓存
    private void updateContent(Context context, String content) {
        Log.d(TAG, "updateContent");
        // Prefixing "" turns a null cache into the text "null", which is then kept as the first
        // line.
        String logText = "" + Utils.logStringCache;

        // Adds a line break only between entries, so the first entry has no leading blank line.
        if (!logText.equals("")) {
            logText += "\n";
        }

        // Time of day only, with hyphens; e.g. a bind at 09:05:07 appends "09-05-07: onBind
        // errorCode=0 ...".
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
        logText += sDateFormat.format(new Date()) + ": ";
        logText += content;

        // Nothing here trims the cache; each call rebuilds the whole string and stores it back, so
        // it grows with every callback.
        Utils.logStringCache = logText;

    }
}
