package zalnemex.net.tyagco;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.config.Constants;

/** Drives the app as its user would: starts the stand-in server and follows the screens the app opens. */
public class Driver {
    public StandInServer server;

    /**
     * Clears what the app keeps in statics from an earlier test's application: the preference singleton, a
     * progress dialog of a window that is gone, the tab permissions (the tab screen only ever turns them on)
     * and FileProvider's storage roots.
     */
    public static void freshApp() throws Exception {
        TyagcoSharePreference._instance = null;
        Field progress = ProgressUtil.class.getDeclaredField("dialog");
        progress.setAccessible(true);
        progress.set(null, null);
        Constants.POWER_DEVICE = Constants.POWER_TRAJECTORY = Constants.POWER_REMIND = Constants.POWER_ANALYSIS = Constants.POWER_MY = false;
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts the stand-in server on a free port and points the app's backend setting at it (on a fresh app). */
    public StandInServer startServer() throws Exception {
        freshApp();
        server = StandInServer.start(0);
        System.setProperty("tyagco.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    public void stop() {
        com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll(); // none lingers into the next test
        if (server != null) server.stop();
        System.clearProperty("tyagco.server");
    }

    /** Lets the main looper run (clock included) until the condition holds, at most 30 s (slow machines). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                okhttp3.Dispatcher http = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
                throw new AssertionError("timed out; latest toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                        + ", requests running: " + http.runningCallsCount() + ", queued: " + http.queuedCallsCount());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Waits until no request of the app is in flight and the answers have been handled: what the screens show is final. */
    public static void awaitRequestsDone() throws Exception {
        okhttp3.Dispatcher http = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        await(() -> http.runningCallsCount() + http.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** Waits for the next screen of the app that it starts (system screens pass by), then opens it as the system would. */
    public static Activity next() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null && started[0].getComponent() != null);
        Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return open(cls, started[0]);
    }

    /** Logs in on the real login screen and returns the home screen the app opens, once its start-up requests are answered. */
    public static Activity login(String user, String password) throws Exception {
        Activity login = open(zalnemex.net.tyagco.login.ui.LoginActivity.class, null);
        ((android.widget.EditText) login.findViewById(R.id.login_txt_username)).setText(user);
        ((android.widget.EditText) login.findViewById(R.id.login_txt_password)).setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.login_cb_Agreement)).setChecked(true);
        click(login, R.id.login_btn_login);
        Activity home = next();
        awaitRequestsDone(); // as a user waits for the home screen: what its start-up requests feed is there
        return home;
    }

    /** Logs in, taps the home tile that opens the tab screen and waits for what it loads on start. */
    public static Activity tabScreen(String user, int tile) throws Exception {
        Activity home = login(user, "123456");
        click(home, tile);
        Activity tm = next();
        if (!(tm instanceof zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity)) throw new AssertionError("opened " + tm);
        awaitRequestsDone(); // the dictionaries and lists the tab screen loads on start
        return tm;
    }

    /** Opens the tab screen, taps the tab whose data FUN answers, and closes the screen before the answer comes. */
    public void leaveBeforeReply(String user, int tile, int tab, String fun) throws Exception {
        Activity tm = tabScreen(user, tile);
        ActivityController<zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity> again =
                Robolectric.buildActivity(zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity.class, tm.getIntent()).setup();
        awaitRequestsDone();
        CountDownLatch leave = new CountDownLatch(1);
        StandInServer.Fn answer = server.funs.get(fun);
        server.funs.put(fun, r -> {
            leave.await();
            return answer.call(r);
        });
        click(again.get(), tab);
        again.pause().stop().destroy(); // the user leaves while the answer is on its way
        leave.countDown();
        awaitRequestsDone();
    }

    public static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a view into target/screens/NAME.png. */
    public static void screenshot(View v, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        int w = v.getWidth() > 0 ? v.getWidth() : 480, h = v.getHeight() > 0 ? v.getHeight() : 800;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
