/*
 * Shared HTTP helper that sends a GET request and returns the reply as a String. getInstance
 * lazily builds one SendFactory, checking the field once outside and once inside a lock on the
 * class. sendByGet then reads the body as UTF-8 in 4096-char chunks. A 200 status yields the body,
 * another status that raises no exception yields "", and any exception yields "-1", so callers
 * tell these apart by the returned text.
 */
package zalnemex.net.tyagco.oneservice.modle;

import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class SendFactory {
    private Charset chatSet = Charset.forName("UTF-8");
    public static SendFactory sendFactory;

    public static SendFactory getInstance() {
        if (sendFactory == null) {
            synchronized (SendFactory.class) {
                if (sendFactory == null) {
                    sendFactory = new SendFactory();
                }
            }
        }
        return sendFactory;
    }

    /**
     * Non-empty params are joined with "&" when url already has a query and with "?" otherwise:
     * url "a?x=1" with params "y=2" opens "a?x=1&y=2".
     */
    public String sendByGet(String params, String url) {
        Log.i("params", params);
        String msg = "";
        HttpURLConnection connection = null;
        try {
            // A GET carries params in the URL query; pass "" when url already holds them.
            connection = (HttpURLConnection) new URL(params.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + params).openConnection();
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "text/html");
            connection.setRequestProperty("Accept-Charset", "utf-8");
            connection.setRequestProperty("contentType", "utf-8");
            // Both connecting and reading give up after 30 seconds each, and the timeout exception
            // is caught below and turned into "-1".
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            InputStream is = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            try {
            StringWriter sw = new StringWriter();
            char[] cData = new char[4096];
            int len = 0;
            // The status is read after the stream is already open, and only 200 copies the body;
            // otherwise sw stays empty and "" is returned.
            if (connection.getResponseCode() == 200) {
                while ((len = isr.read(cData, 0, cData.length)) != -1) {
                    sw.write(cData, 0, len);
                }
            }
            msg = sw.toString();
            } finally {
                isr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = "-1";
        } finally {
            // Runs on success and on failure alike, so the connection is released on every path.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return msg;
    }


    private static final String BOUNDARY = "---------------------------" + "8db1c523809b2"; //数据分隔线



    public static void main(String[] a) {
        Map params = new HashMap();
        params.put("method", "execute");
        params.put("action", "getAllPlanList");
    }
}
