/*
 * Background service that uploads locally saved repair orders one at a time. Each start command
 * moves the service to the foreground on API 26 and later. It then either begins a run or, if a
 * run is active, flags that the table should be read again. A run loads the pending rows into
 * mQueue; uploadNext sends the head of the queue and is called again from the request's callback,
 * so only one request is in flight. The service stops itself when the queue is empty and no reload
 * is pending.
 */
package zalnemex.net.tyagco.oneservice.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zalnemex.net.tyagco.base.db.BaseDao;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.oneservice.modle.ReportInfo;

/**
 * 一键报修上传队列：把本地 report_info 表里还没上报（UPLOAD_STATE = 0）的服务单逐条用 createWorkOrder 上报，
 * 成功的记为已上报（UPLOAD_STATE = 1，IMG_ID 记服务器返回的 svccid），失败的留到下次启动再传。
 * 传完后停止自己。上传期间以前台服务运行。
 */
public class UploadHelpService extends Service {

    /**
     * Fixed id, so every start command re-posts the same notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 7101;
    private static final String CHANNEL_ID = "upload_help";

    private final List<ReportInfo> mQueue = new ArrayList<>();
    /** 本次运行已处理过的单号，失败的不在本次重复上传 */
    private final Set<String> mDone = new HashSet<>();
    /**
     * True from the first start until the queue drains; it decides whether a new start begins a
     * run or only sets mReload.
     */
    private boolean mRunning;
    /** 上传期间又被启动（又加了新单），传完当前队列后再查一次表 */
    private boolean mReload;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startAsForeground();
        if (mRunning) {
            mReload = true;
        } else {
            mRunning = true;
            loadQueue();
            uploadNext();
        }
        // NOT_STICKY means the system does not restart the service after the process is killed;
        // unsent rows keep UPLOAD_STATE 0 and are picked up by the next start.
        return START_NOT_STICKY;
    }

    private void startAsForeground() {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        try {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second channel, so this
            // can run on every start.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "上报服务单", NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_upload)
                    .setContentTitle("上报服务单")
                    .setContentText("正在上传一键报修服务单")
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        } catch (RuntimeException e) {
            // 不能转为前台时照样上传
            e.printStackTrace();
        }
    }

    private DbManager getDb() throws DbException {
        return x.getDb(BaseDao.getDaoConfig());
    }

    private void loadQueue() {
        mQueue.clear();
        try {
            // Rows whose numcode is already in mDone are skipped, so an order that failed in this
            // run waits for a fresh start. On a database error the queue stays empty and the run
            // ends.
            List<ReportInfo> rows = getDb().selector(ReportInfo.class).where("UPLOAD_STATE", "=", 0).findAll();
            if (rows != null) {
                for (ReportInfo row : rows) {
                    if (!mDone.contains(row.getNumcode())) {
                        mQueue.add(row);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void uploadNext() {
        // The table is read again only when the current queue is used up, which picks up orders
        // added during the upload.
        if (mQueue.isEmpty() && mReload) {
            mReload = false;
            loadQueue();
        }
        if (mQueue.isEmpty()) {
            mRunning = false;
            stopForeground(true);
            stopSelf();
            return;
        }
        // The numcode is recorded before sending, so a failed upload also counts as handled for
        // this run; rows sharing a numcode, null included, are sent once per run.
        final ReportInfo info = mQueue.remove(0);
        mDone.add(info.getNumcode());
        ServiceManager.getInstance().getOneService().createWorkOrder(buildParams(info), new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object data) {
                if (result.isSuccess()) {
                    // The response is parsed into a case-insensitive map, and svccid under data
                    // falls back to an empty string when absent.
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    info.setImg_id(MapUtils.getString(MapUtils.getMap(map, "data"), "svccid", ""));
                    info.setUploadState(1);
                    try {
                        // Only the two changed columns are written; if the update fails the stored
                        // row keeps state 0 and is sent again on a later start.
                        getDb().update(info, "UPLOAD_STATE", "IMG_ID");
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                // Called after both success and failure, so the chain continues until the queue is
                // empty.
                uploadNext();
            }
        });
    }

    /** 与新建服务单页面相同的请求：acntid、userid 和 service（服务单内容） */
    private Map<String, Object> buildParams(ReportInfo info) {
        Map<String, Object> service = new HashMap<>();
        service.put("vcl_id", info.getVcl_id());
        service.put("vcl_no", info.getVcl_no());
        service.put("vclkind", info.getVclkind());
        service.put("vclserial", info.getVclserial());
        service.put("vcltype", info.getVcltype());
        service.put("clnt_name", info.getClnt_name());
        service.put("clnt_mobile", info.getClnt_mobile());
        service.put("saleid", info.getSaleid());
        service.put("salename", info.getSalename());
        service.put("saletel", info.getSaletel());
        service.put("saledate", info.getSaledate());
        service.put("vclworktime", info.getVclworktime());
        service.put("matnid", info.getMatnid());
        service.put("vcllo", info.getVcllo());
        service.put("vclla", info.getVclla());
        service.put("vcldes", info.getVcldes());
        service.put("svcctype", info.getSvcctype());
        service.put("svcccontent", info.getSvcccontent());
        service.put("shutdown", info.getShutdown());
        service.put("svccname", info.getSvccname());
        service.put("svcctel", info.getSvcctel());
        service.put("img_count", info.getImg_count());
        // A null order number is sent as an empty string; the other fields go as stored, nulls
        // included.
        service.put("svccno", info.getSvccno() == null ? "" : info.getSvccno());
        // 2 表示系统自动生成（故障一键报修）
        service.put("createtype", info.getCreatetype());
        Map<String, Object> params = new HashMap<>();
        params.put("acntid", info.getAcntid());
        // The user id is read from shared preferences when the request is built, not taken from
        // the stored row.
        params.put("userid", TyagcoSharePreference.getInstance().getStringValue("userid"));
        params.put("service", service);
        return params;
    }
}
