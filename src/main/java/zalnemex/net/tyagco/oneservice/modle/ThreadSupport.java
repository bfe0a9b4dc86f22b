/*
 * Delivers an already computed result string to an Activity on the thread that created the
 * Handler. The String overload wraps a reflective call to a named one-String method in a callback.
 * The callback overload calls showWaiting, posts the result from a short worker thread to a
 * Handler, and there runs the callback followed by closeWaiting. All Activity methods are found by
 * name through MethodUtils, so a missing or failing one is only logged. If the Activity is
 * finishing when the message arrives, neither the callback nor closeWaiting runs.
 */
package zalnemex.net.tyagco.oneservice.modle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.MethodUtils;

/**
 * 启动一个工作进程来运行一个方法（ 省略了写Handler和Thread的格式代码）
 */
@SuppressLint("HandlerLeak")
public class ThreadSupport {

    private final static String LOGTAG = "ThreadSupport";

    /**
     * @param act                Activity
     * @param callbackMethodName 回调方法，有一个String类型的参数：
     */
    public static void thread(final Activity act, final String result, final String callbackMethodName) {

        thread(act, result, new FunctionLoaderCallBackAble() {
            @Override
            public void callback(String response) {
                if (StringUtils.isNotBlank(callbackMethodName)) {
                    try {
                        // 回调方法，String类型的参数
                        MethodUtils.invokeMethod(act, callbackMethodName, response);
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
     * @param act      Activity
     * @param callback 接口FunctionLoaderCallBackAble实现
     */
    public static void thread(final Activity act, final String result, final FunctionLoaderCallBackAble callback) {

        // show wait
        try {
            // A null argument array asks for a no-argument showWaiting; any failure is logged and
            // delivery continues.
            MethodUtils.invokeMethod(act, "showWaiting", null);
        } catch (Exception e) {
            Log.e(LOGTAG, "call method<showWaiting> error.", e);
        }

        // The Handler binds to the calling thread's Looper, so the caller must be on a thread that
        // has one, such as the main thread in onPostExecute.
        final Handler loaderHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // A finishing Activity skips both the callback and closeWaiting, so the waiting
                // indicator is left as it is.
                if (act.isFinishing()) {
                    return;
                }
                String response = (String) msg.obj;

                // 加载完成，可以做一些处理
                callback.callback(response);

                // close wait
                try {
                    MethodUtils.invokeMethod(act, "closeWaiting", null);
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
                    // The worker only posts the given string, so the result reaches handleMessage
                    // on a later pass of the Looper rather than inside this call.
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
