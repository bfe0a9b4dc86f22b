/*
 * Runs as a started service that listens for connectivity broadcasts while it is alive and shows a
 * toast each time the network is found down. From Android 8.0 on it also calls startForeground
 * with a fixed notification so the system lets it keep running.
 */
package zalnemex.net.tyagco.base.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;

import zalnemex.net.tyagco.base.util.CommonUtil;
import zalnemex.net.tyagco.base.util.NotificationUtils;
import zalnemex.net.tyagco.base.util.ToastUtil;

/**
 * 后台监听网络状态，网络断开时提示。8.0 及以上以前台服务运行。
 */
public class NetworkStateService extends Service {

    private static final int NOTIFICATION_ID = 1001;

    /**
     * A connectivity change that leaves the network up shows nothing; only a check that finds no
     * connection shows the toast.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!CommonUtil.isNetConn(context)) {
                ToastUtil.makeText("当前网络不可用，请检查网络设置");
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered here and unregistered in onDestroy, so the two must stay
        // paired or unregisterReceiver will throw.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground is called on every start command, which reuses notification id 1001 and
        // so updates one notification rather than adding more.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, NotificationUtils.create(this)
                    .createNotification(this, "网络监测", "", "正在监测网络状态"));
        }
        // START_STICKY asks the system to recreate the service after killing it, so monitoring
        // resumes without the app restarting it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }
}
