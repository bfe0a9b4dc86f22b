/*
 * Looks up a route between two points off the UI thread and hands the raw reply back to whoever
 * created the task. doInBackground reads start and end longitude and latitude from the "root"
 * object of a JSON string and fills them into a GET URL. It then fetches that URL through
 * SendFactory. onPostExecute sends the response either through a pending Message or by calling a
 * named method on the owning Activity or Fragment via ThreadSupport or ThreadSupportFragment.
 * Which owner is used is fixed by the constructor through m_count.
 */
package zalnemex.net.tyagco.oneservice.modle;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import zalnemex.net.tyagco.config.ServerConfig;

public class JisuanLichengTask extends AsyncTask<String, Integer, String> {

    private String callBackMethodName;
    private Activity activity;
    private Fragment activity1;
    private Message message;
    private Context context;
    private int STATE_FINISH = 200;
    private final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Format template: the first %s takes the origin and the second the destination, each as
     * "lon,lat" built in doInBackground.
     */
    private String mUrl = "http://mapapi.navi.example/MapAPI/service/GetNavi?origin=%s&destination=%s&policy=1&key=YOUR_MAP_API_KEY";
    /**
     * The Activity constructor sets this to 1 and the Fragment constructor sets it to 2;
     * onPostExecute branches on it and delivers nothing for any other value.
     */
    int m_count = 0;
    int id=1;
    public JisuanLichengTask(Activity activity, String callBackMethodName) {
        this.callBackMethodName = callBackMethodName;
        this.activity = activity;
        this.context = activity;
        m_count=1;
    }

    public JisuanLichengTask(Fragment activity1, String callBackMethodName) {
        this.callBackMethodName = callBackMethodName;
        this.activity1 = activity1;
        this.context = activity1.getActivity();
        m_count=2;
    }

    @Override
    protected void onPostExecute(String list) {
        super.onPostExecute(list);
        if (m_count==1) {
            if (message != null) {
                message.obj = list;
                message.arg1 = STATE_FINISH;
                message.sendToTarget();

            } else {
                // When no Message is set and the callback name is blank, the result is dropped.
                if (StringUtils.isNotBlank(callBackMethodName)) {
                    ThreadSupport.thread(activity, list, callBackMethodName);
                }
            }
        } else  if (m_count==2) {
            if (message != null) {
                message.obj = list;
                message.arg1 = STATE_FINISH;
                message.sendToTarget();

            } else {
                if (StringUtils.isNotBlank(callBackMethodName)) {
                    ThreadSupportFragment.thread(activity1, list, callBackMethodName);
                }

            }

        }
    }

    @Override
    protected String doInBackground(String... params) {
        Log.d("loginTask", "doInBackground");
        String xml = params[0];
        JsonUtils.fromJsonToCaseInsensitiveMap(xml);

        // Keys match case-insensitively, and a missing "root" gives an empty map, so every
        // coordinate below falls back to "" and both points become ",".
        Map<String, Object> rootMap = (Map<String, Object>) MapUtils.getObject(JsonUtils.fromJsonToCaseInsensitiveMap(xml), "root", new HashMap<String, Object>());


        String startLon = MapUtils.getString(rootMap, "chufaLon", "");// 开始地点经度
        String startLat = MapUtils.getString(rootMap, "chufaLat", "");// 开始地点纬度
        String endLon = MapUtils.getString(rootMap, "daodaLon", "");// 目的地经度
        String endLat = MapUtils.getString(rootMap, "daodaLat", "");// 目的地纬度
        // 封装请求参数--起始点坐标
        String fetchrouter = startLon + "," + startLat;
        // 封装请求参数--结束点坐标
        String goalrouter = endLon + "," + endLat;
        String urlString = ServerConfig.url(String.format(mUrl, fetchrouter, goalrouter));
        // Empty params makes sendByGet use the URL unchanged; a failed request comes back as "-1",
        // and that is what onPostExecute delivers.
        return SendFactory.getInstance().sendByGet("", urlString);

    }
}
