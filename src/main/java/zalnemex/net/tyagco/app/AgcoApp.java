/*
 * Sets up the application at start: it stores the process-wide instance, initializes xUtils,
 * records the version name and gives both request managers one network config. Its static methods
 * start and stop push through PushManager using that stored instance, and a per-process flag skips
 * repeated starts unless forced. Because they use instance, the push methods need onCreate to have
 * run first.
 */
package zalnemex.net.tyagco.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;

import org.xutils.x;

import zalnemex.net.tyagco.ag_user.http.AgRequestManager;
import zalnemex.net.tyagco.base.util.CommonUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.impl.NetworkConfigImpl;
import zalnemex.net.tyagco.okhttp.RequestManager;

/**
 * 应用入口：初始化数据库(xUtils)、网络配置，管理消息推送
 */
public class AgcoApp extends Application {

    private static AgcoApp instance;
    private static boolean pushStarted;

    public static AgcoApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance and the push methods have a context for the rest of the
        // process.
        instance = this;
        // xUtils must be initialized before any DbManager built from BaseDao's config is used.
        x.Ext.init(this);
        // Constants.VERSION 读取此项
        TyagcoSharePreference.getInstance().setStringValue("versionName", CommonUtil.getAppVersionName(this));
        // 两套请求管理器都要有配置，否则请求直接返回、没有回调
        NetworkConfigImpl config = new NetworkConfigImpl();
        // Both managers share the same config object.
        RequestManager.getInstance().setConfig(config);
        AgRequestManager.getInstance().setConfig(config);
    }

    /**
     * 开启推送（绑定结果在 MyPushMessageReceiver.onBind 中上报服务器）
     * @param force 本进程已开启过时是否重新开启
     */
    public static void startUpush(boolean force) {
        // pushStarted is static and not saved, so after the process restarts the next call starts
        // push again.
        if (pushStarted && !force) {
            return;
        }
        PushManager.startWork(instance, PushConstants.LOGIN_TYPE_API_KEY, getPushApiKey());
        // The flag is set as soon as startWork is called, before any bind result comes back, so a
        // later failed bind still counts as started.
        pushStarted = true;
    }

    /**
     * 关闭推送（退出登录时）
     * @param force 本进程未开启过时也执行关闭
     */
    public static void stopUpush(boolean force) {
        if (pushStarted || force) {
            PushManager.stopWork(instance);
            // After stopping, a later startUpush(false) starts push again.
            pushStarted = false;
        }
    }

    // 推送 API Key 取自 AndroidManifest 中 <meta-data android:name="api_key">
    private static String getPushApiKey() {
        try {
            ApplicationInfo info = instance.getPackageManager()
                    .getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block or key gives "", and that empty key is what startWork then
            // receives.
            return info.metaData == null ? "" : info.metaData.getString("api_key", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
