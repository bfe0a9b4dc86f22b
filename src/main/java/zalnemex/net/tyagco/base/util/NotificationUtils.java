/*
 * Builds the app's notifications on one fixed channel. create() registers that channel on Android
 * 8.0 and later, and createNotification() builds a notification bound to the same channel ID,
 * using the app icon as both the small and the large icon. On 8.0 and later a notification posted
 * to a channel that does not exist is not shown, so create() must run before notifications from
 * createNotification are posted. Creating a channel whose ID already exists only updates it, so
 * calling create() again does no harm.
 */
package zalnemex.net.tyagco.base.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import zalnemex.net.tyagco.R;

public class NotificationUtils {

    /** 通知栏渠道ID */
    public final static String CHANNEL_ID =  "agco_channel_id";

    private NotificationUtils(Context context) {
        // 渠道ID、名称和重要性级别
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            NotificationChannel mNotificationChannel = new NotificationChannel(CHANNEL_ID, "示例", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationChannel.setShowBadge(false);
            mNotificationChannel.setBypassDnd(true);
            mNotificationChannel.setDescription("");
            mNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Register the channel with the system
            mNotificationManager.createNotificationChannel(mNotificationChannel);
        }
    }

    /**
     * Each call builds a new instance and registers the channel again.
     */
    public static NotificationUtils create(Context context){
        return new NotificationUtils(context);
    }

    public Notification createNotification(Context context, String title, String titleDrs, String contentText){
        // 创建要显示内容的Notification对象
        Notification.Builder mBuilder = new Notification.Builder(context);
        // 在Android8.0及以上版本的实现方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 配置notification的CHANNEL_ID
            mBuilder.setChannelId(CHANNEL_ID);
        }
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(contentText);
        // The icon bitmap is decoded again on every call rather than cached.
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.appicon));
        mBuilder.setSmallIcon(R.mipmap.appicon);

        return mBuilder.build();
    }


}
