/*
 * Runs the app from SplashActivity against a StandInServer on the port from -Dport, pointing the
 * app at it through the tyagco.server property, then follows the screens it starts and saves a
 * screenshot of each. On the welcome screen each further pager page is captured before start is
 * tapped. On the login screen the -Dlogin credentials are filled in once, after which login is
 * cleared so that a second login screen ends the walk. The walk stops at a login screen with no
 * credentials, at any screen after the first that is not the splash, or when no further screen
 * starts.
 */
package zalnemex.net.tyagco;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;
import zalnemex.net.tyagco.login.ui.LoginActivity;
import zalnemex.net.tyagco.login.ui.SplashActivity;
import zalnemex.net.tyagco.login.ui.WelcomeActivity;

/**
 * The program's start (README): the stand-in server, then the launcher under Robolectric; every screen
 * the app shows is saved as target/screens/NN-Name.png. -Dlogin=user:password logs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(Integer.getInteger("port", 26571));
        System.setProperty("tyagco.server", "http://127.0.0.1:" + server.port());
        String login = System.getProperty("login", "");
        Activity screen = Driver.open(SplashActivity.class, null);
        for (int n = 1; screen != null; n++) {
            // Waits 1.5 s of wall-clock time so that the screen's loading and drawing can settle
            // before the shot.
            long settled = System.currentTimeMillis() + 1500;
            Driver.await(() -> System.currentTimeMillis() > settled);
            Driver.screenshot(screen.getWindow().getDecorView(), String.format("%02d-%s", n, screen.getClass().getSimpleName()));
            System.out.println("screen " + n + ": " + screen.getClass().getName());
            if (screen instanceof WelcomeActivity) {
                ViewPager pager = screen.findViewById(R.id.welcomePager);
                // Page 0 is already in the main shot, so capture starts at page 1 and is named by
                // its one-based number.
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page, false);
                    long shown = System.currentTimeMillis() + 300;
                    Driver.await(() -> System.currentTimeMillis() > shown);
                    Driver.screenshot(screen.getWindow().getDecorView(), String.format("%02d-%s-%d", n, "WelcomeActivity", page + 1));
                }
                Driver.click(screen, R.id.btn_lastPager_start);
            } else if (screen instanceof LoginActivity && login.contains(":")) {
                ((EditText) screen.findViewById(R.id.login_txt_username)).setText(login.split(":")[0]);
                ((EditText) screen.findViewById(R.id.login_txt_password)).setText(login.split(":")[1]);
                ((CheckBox) screen.findViewById(R.id.login_cb_Agreement)).setChecked(true);
                Driver.click(screen, R.id.login_btn_login);
                login = "";
            } else if (screen instanceof LoginActivity || n > 1 && !(screen instanceof SplashActivity)) {
                break;
            }
            try {
                screen = Driver.next();
            } catch (AssertionError noMoreScreens) {
                screen = null;
            }
        }
        server.stop();
    }
}
