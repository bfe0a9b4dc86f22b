/*
 * Same delivery path as ThreadSupport, but the target is a support-library Fragment. A named
 * method taking one String, or a supplied callback, is invoked on the thread that created the
 * Handler. showWaiting is called first, the result is posted from a worker thread, and
 * handleMessage then runs the callback followed by closeWaiting. Every Fragment method is located
 * reflectively by name, so a missing one only produces a log entry. Delivery is skipped when the
 * Fragment is null, no longer attached to an Activity, or its Activity is finishing.
 */
package zalnemex.net.tyagco.oneservice.modle;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.MethodUtils;

/**
 * 启动一个工作进程来运行一个方法（ 省略了写Handler和Thread的格式代码）
 */
@SuppressLint("HandlerLeak")
public class ThreadSupportFragment {

    private final static String LOGTAG = "ThreadSupportFragment";

    /**
     * @param callbackMethodName 回调方法，有一个String类型的参数：
     */
    public static void thread(final Fragment frg, final String result, final String callbackMethodName) {

        thread(frg, result, new FunctionLoaderCallBackAble() {
            @Override
            public void callback(String response) {
                if (StringUtils.isNotBlank(callbackMethodName)) {
                    try {
                        // 回调方法，String类型的参数
                        MethodUtils.invokeMethod(frg, callbackMethodName, response);
                    } catch (Exception e) {
                        Log.e(LOGTAG, "call method<" + callbackMethodName + "> error.", e);
                    }
                }
            }
        });

    }

    /**
     * 启动一个工作进程来运行一个方法（ 省略了Handler和Thread的格式代码）
     *
     * @param frg      Fragment
     * @param callback 接口FunctionLoaderCallBackAble实现
     */
    public static void thread(final Fragment frg, final String result, final FunctionLoaderCallBackAble callback) {

        // show wait
        try {
            // With no arguments this looks for showWaiting(); an absent or failing method is
            // logged and the result is still delivered.
            MethodUtils.invokeMethod(frg, "showWaiting", null);
        } catch (Exception e) {
            Log.e(LOGTAG, "call method<showWaiting> error.", e);
        }

        // The Handler is tied to the Looper of the thread calling this method, which must have
        // one, such as the main thread in onPostExecute.
        final Handler loaderHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // getActivity() is null once the Fragment is detached, and in that case, or when
                // its Activity is finishing, neither the callback nor closeWaiting runs.
                if(frg==null||frg.getActivity()==null||frg.getActivity().isFinishing()){
                    return;
                }
                String response = (String) msg.obj;

                // 加载完成，可以做一些处理
                callback.callback(response);

                // close wait
                try {
                    MethodUtils.invokeMethod(frg, "closeWaiting", null);
                } catch (Exception e) {
                    Log.e(LOGTAG, "call method<closeWaiting> error.", e);
                }

            }

        };

        // 通过工作线程把结果发送给Handler
        new Thread() {

            @Override
            public void run() {
                try {
                    // Nothing is computed here; the thread only forwards the given string, which
                    // makes the callback run on a later Looper pass.
                    String content = result;

                    Message message = loaderHandler.obtainMessage();
                    message.obj = content;
                    message.sendToTarget();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }

    /**
     * 接口定义：加载方法
     */
    public interface FunctionLoader {
        /**
         * 加载方法
         *
         * @return 加载结果
         */
        String load();
    }

    /**
     * 接口定义：异步回调方法
     */
    public interface FunctionLoaderCallBackAble {
        /**
         * 异步回调方法
         *
         * @param result 加载结果
         */
        void callback(String result);
    }

}
