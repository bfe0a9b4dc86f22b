/*
 * Checks the start flow: the first-run guide, the update offer on later runs, and the empty login
 * form. Driver.freshApp runs before each test. Without firstLogin set, the splash leads to the
 * four-page welcome guide, whose start button goes to login and stores firstLogin 1. With it set
 * and a newer version on the server, the splash offers an update, and cancelling goes on to login.
 */
package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.login.ui.LoginActivity;
import zalnemex.net.tyagco.login.ui.SplashActivity;
import zalnemex.net.tyagco.login.ui.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Driver d = new Driver();

    @Before
    public void freshApp() throws Exception {
        Driver.freshApp();
    }

    @After
    public void stop() {
        d.stop();
    }

    @Test
    public void laterRunChecksVersionAndOffersUpdate() throws Exception {
        d.startServer().setVersion("2.0", "");
        // Marks the guide as already seen, so the splash checks the version instead of showing the
        // guide.
        TyagcoSharePreference.getInstance().setIntValue("firstLogin", 1);
        Driver.open(SplashActivity.class, null);
        // The version check answers asynchronously, so the test waits for the dialog.
        Driver.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.new_version_tv)).getText().toString());
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertTrue(Driver.next() instanceof LoginActivity);
    }

    @Test
    public void firstRunGuideEndsOnLogin() throws Exception {
        Driver.open(SplashActivity.class, null);
        Activity welcome = Driver.next();
        assertTrue(welcome instanceof WelcomeActivity);
        ViewPager pager = welcome.findViewById(R.id.welcomePager);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages, where the start button sits.
        pager.setCurrentItem(3);
        Driver.click(welcome, R.id.btn_lastPager_start);
        assertTrue(Driver.next() instanceof LoginActivity);
        assertEquals(1, TyagcoSharePreference.getInstance().getIntValue("firstLogin", 0));
    }

    @Test
    public void loginAsksForAccount() throws Exception {
        Activity login = Driver.open(LoginActivity.class, null);
        Driver.click(login, R.id.login_btn_login);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
    }
}
