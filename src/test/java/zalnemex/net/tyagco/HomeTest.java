/*
 * Robolectric tests that log in through Driver as TY and AG accounts and check the home screen:
 * which role panel shows, the order-count badges, the banner pager and the screens its rows ask
 * for. Each test gets a fresh server from Driver in start and stops it in stop. Expected badge
 * values are not fixed numbers: count recomputes them from the server's orders table, so the tests
 * follow whatever data that table holds. The helpers look up orders, unwrap the banner's ViewPager
 * and read the next activity intent, which Robolectric records but does not launch.
 */
package zalnemex.net.tyagco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;

/** The two home screens after logging in: TY home and AG home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit 4 makes a new instance for each test method, so every test has its own Driver and
     * server.
     */
    private final Driver d = new Driver();
    /**
     * Set in start; order and count read its orders table.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = d.startServer();
    }

    @After
    public void stop() {
        d.stop();
    }

    @Test
    public void tyHomeShowsBannerAndOrderCounts() throws Exception {
        // Order 7 gets status 1 before login, so it is one of the orders the work badge must
        // count.
        order("7").put("status", "1");
        Activity home = Driver.login("ty_owner", "123456");
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_user).getVisibility());
        TextView work = home.findViewById(R.id.rl_main_state_work_num);
        // The badge has to show the number of C1001 orders in status 1 or 3. The count comes back
        // after login, so the check is repeated through Driver.await instead of being asserted
        // once.
        Driver.await(() -> work.getVisibility() == View.VISIBLE && count("C1001", "1", "3").equals(work.getText().toString()));
        // No C1001 order is in status 5, so the reminder badge is expected to be hidden rather
        // than to show zero.
        assertEquals(0, Integer.parseInt(count("C1001", "5")));
        assertEquals(View.GONE, home.findViewById(R.id.tv_main_state_reminder_num).getVisibility());
        // The fault types end up in shared preferences under the key getClaimFaultType once their
        // request has been answered.
        Driver.await(() -> TyagcoSharePreference.getInstance().getStringValue("getClaimFaultType").contains("发动机-01"));
        ViewPager pager = pager(home.findViewById(R.id.banner));
        Driver.await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // The server supplies two banner pages.
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping the first page asks for a view intent on that page's address; nextIntent reads
        // it without opening anything.
        pager.getChildAt(0).performClick();
        assertEquals("http://about.example/history.aspx", nextIntent().getDataString());
        Driver.click(home, R.id.rl_main_state_work);
        Intent list = nextIntent();
        assertEquals("zalnemex.net.tyagco.oneservice.ui.DynamicActivity", list.getComponent().getClassName());
        // The work row opens DynamicActivity, filtered by svccstatus 11.
        assertEquals("11", list.getStringExtra("svccstatus"));
    }

    @Test
    public void hotlineIsCalledAfterConfirming() throws Exception {
        // CALL_PHONE is granted up front so the confirm button places the call instead of asking
        // for the permission.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity home = Driver.login("ty_owner", "123456");
        Driver.click(home, R.id.tv_main_user_telephone);
        // Tapping the hotline only opens a confirmation dialog; the ACTION_CALL intent comes only
        // after confirm, and the dialog closes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm).performClick();
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agHomeShowsTheRolePanelBannerAndCounts() throws Exception {
        Activity home = Driver.login("ag_customer", "123456");
        // A customer account shows the customer panel and hides the factory panel.
        assertEquals(View.VISIBLE, home.findViewById(R.id.act_aguser_customer_ll).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.act_aguser_factory_ll).getVisibility());
        TextView over = home.findViewById(R.id.act_aguser_state_over_num_tv);
        // The over badge must equal the number of C2001 orders in status 6.
        Driver.await(() -> over.getVisibility() == View.VISIBLE && count("C2001", "6").equals(over.getText().toString()));
        // No C2001 order is in status 4, so the go badge stays hidden.
        assertEquals(0, Integer.parseInt(count("C2001", "4")));
        assertEquals(View.GONE, home.findViewById(R.id.act_aguser_state_go_num_tv).getVisibility());
        ViewPager pager = pager(home.findViewById(R.id.act_aguser_banner));
        Driver.await(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // The brand dictionary is cached in preferences under diclist; the await waits until it
        // holds a known entry.
        Driver.await(() -> TyagcoSharePreference.getInstance().getStringValue("diclist", "").contains("品牌甲"));
        Driver.click(home, R.id.act_aguser_state_over_rl);
        assertEquals("6", nextIntent().getStringExtra("svccstatus"));
        // A second login in the same test, as the factory account, must flip the panels the other
        // way.
        Activity factory = Driver.login("ag_factory", "123456");
        assertEquals(View.VISIBLE, factory.findViewById(R.id.act_aguser_factory_ll).getVisibility());
        assertEquals(View.GONE, factory.findViewById(R.id.act_aguser_customer_ll).getVisibility());
    }

    private Map<String, Object> order(String svccid) {
        // A linear search by svccid. When nothing matches it fails the test with an
        // AssertionError, so a change in the data shows up at this point.
        for (Map<String, Object> o : server.table("orders")) if (svccid.equals(o.get("svccid"))) return o;
        throw new AssertionError("no order " + svccid);
    }

    /** How many orders of this customer have one of these statuses. */
    private String count(String clntid, String... statuses) {
        // Counts the rows whose clntid matches and whose status equals any of the given statuses.
        // For example, count("C1001", "1", "3") counts C1001 orders in status 1 or 3. Statuses are
        // compared as Strings, so a row holding a numeric status would not match. The result is
        // returned as a String so it can be compared directly with badge text.
        int n = 0;
        for (Map<String, Object> o : server.table("orders"))
            if (clntid.equals(o.get("clntid")) && Arrays.asList(statuses).contains(o.get("status"))) n++;
        return String.valueOf(n);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ViewPager pager(View banner) {
        // Relies on the ViewPager being the banner's first child; any other first child makes the
        // cast throw ClassCastException.
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }

    /** The next screen the app asks for, without opening it. */
    private static Intent nextIntent() throws Exception {
        // A one-element array lets the lambda keep the intent it took. getNextStartedActivity
        // removes that intent from Robolectric's queue, so each call returns the following one.
        Intent[] next = new Intent[1];
        Driver.await(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }
}
