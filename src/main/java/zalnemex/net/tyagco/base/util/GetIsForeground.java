/*
 * AsyncTask that looks up this app's process among the running processes on a worker thread and
 * hands the answer to a listener on the main thread. The result is true only when a process named
 * exactly after the package reports IMPORTANCE_FOREGROUND.
 */
package zalnemex.net.tyagco.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/**
 * 后台判断本应用是否在前台，结果在主线程回调
 */
public class GetIsForeground extends AsyncTask<Void, Void, Boolean> {

    public interface OnGetIsForeground {
        void isForegroun(boolean isForegroun);
    }

    private final Context context;
    private final OnGetIsForeground listener;

    public GetIsForeground(Context context, OnGetIsForeground listener) {
        // Keeps the application context, so the task does not hold on to a caller's Activity while
        // it runs.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                // Only a process named exactly after the package matches, so processes with a
                // suffixed name are skipped; the first match decides.
                if (p.processName.equals(context.getPackageName())) {
                    return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // No service, no list or no matching process all count as not in the foreground.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean foreground) {
        if (listener != null) {
            listener.isForegroun(foreground);
        }
    }
}
