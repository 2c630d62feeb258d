/*
 * Drives three custom widgets the way a user would and checks their visible state. The
 * pull-to-refresh list is fed raw touch events, then polled while its timers post to the main
 * looper. The login dialog is answered by the device TestHost starts, with the test sleeping and
 * idling the looper until the dialog is no longer busy. The roll menu reaches its tab after a
 * single idle of the looper.
 */
package cn.calletec.vpan.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.calletec.vpan.R;
import cn.calletec.vpan.TestHost;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.VpanTestRunner;

@RunWith(VpanTestRunner.class)
public class WidgetsTest {
    /**
     * The application context is enough for the list; the login dialog and the roll menu get a
     * real Activity instead.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Lets the list's timers run and hands their messages to the main looper, until done holds. */
    private static void await(PullPushRefreshListView list, int state) throws InterruptedException {
        // At most 300 rounds of about 10 ms, so roughly three seconds; if the state never arrives
        // the loop just ends and the caller's asserts report it. Done means the state matches and
        // the header sits where that state puts it: state 3 wants padding -headerHeight (hidden),
        // any other state wants 0 (fully shown).
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.state == state && list.headerView.getPaddingTop() == (state == 3 ? -list.headerHeight : 0))
                return;
            Thread.sleep(10);
        }
    }

    private static void touch(PullPushRefreshListView list, int action, float y) {
        // x is fixed at 10 and only y changes; the event goes straight to onTouchEvent, skipping
        // view dispatch.
        list.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void pullToRefreshAsksForDataAndCollapsesWhenTheLoadFinishes() throws Exception {
        PullPushRefreshListView list = new PullPushRefreshListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] {"a"}));
        final int[] refreshes = {0};
        list.setRefreshListener(new OnRefreshListener() {
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        // A pull of twice the header height plus 40 px, so 160 px for a 60 px header.
        float pull = 2 * list.headerHeight + 40;
        touch(list, MotionEvent.ACTION_DOWN, 0);
        touch(list, MotionEvent.ACTION_MOVE, pull);
        touch(list, MotionEvent.ACTION_MOVE, pull);
        touch(list, MotionEvent.ACTION_UP, pull);
        // State 2 with padding 0: the header stays fully open while the refresh runs.
        await(list, 2);
        assertEquals(1, refreshes[0]);
        assertTrue(list.isRefreshing());
        assertFalse(list.isLoaded());

        // setLoaded flips refreshing and loaded at once; only the header's collapse to state 3
        // needs waiting for, and the listener must not fire a second time.
        list.setLoaded(true);
        assertFalse(list.isRefreshing());
        assertTrue(list.isLoaded());
        await(list, 3);
        assertEquals(3, list.state);
        assertEquals(-list.headerHeight, list.headerView.getPaddingTop());
        assertEquals(1, refreshes[0]);
    }

    /** Types password, submits and waits for the device's answer to be handled. */
    private static void submit(LoginDialog dialog, String password) throws InterruptedException {
        dialog.inputEditText.setText(password);
        dialog.findViewById(R.id.login_view_layout).performClick();
        // Sleep comes before idle so that a reply from the device, posted to the main looper, is
        // handled in the same round; 500 rounds give about five seconds.
        for (int i = 0; i < 500 && dialog.busy; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loginDialogUnlocksThePrivateAreaOnlyWithTheDevicePassword() throws Exception {
        TestHost.start();
        LoginDialog dialog = new LoginDialog(Robolectric.setupActivity(Activity.class));
        final int[] successes = {0};
        dialog.setLoginListener(new LoginSuccessListener() {
            public void onLoginSuccess() {
                successes[0]++;
            }
        });
        assertTrue(dialog.isShowing());

        // A wrong password must leave the dialog open with its input enabled again.
        submit(dialog, TestHost.device().password() + "x");
        assertFalse(VpanApplication.isReady);
        assertEquals(0, successes[0]);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.inputEditText.isEnabled());

        submit(dialog, TestHost.device().password());
        assertTrue(VpanApplication.isReady);
        assertEquals(TestHost.device().password(), VpanApplication.getPassword());
        assertEquals(1, successes[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rollMenuTakesTheShortWayAndReportsTheTabItLandsOn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RollMainMenu menu = new RollMainMenu(activity, null);
        for (int i = 0; i < 3; i++)
            menu.addView(new RollMainMenuItem(activity, null));
        activity.setContentView(menu);
        final List<String> heard = new ArrayList<String>();
        menu.setTabChangeListener(new RollMainMenuSelectListener() {
            public void onItemSelected(int position) {
                heard.add("selected " + position);
            }

            public void onItemFocusChanged(int position) {
                heard.add("landed " + position);
            }
        });
        // Three items share the ring, so they stand 120 degrees apart.
        menu.rollTo(2);
        assertTrue(menu.isRolling());
        // A single idle runs the roll to its end; the listener hears the selection before the
        // landing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isRolling());
        assertEquals(2, menu.getCurrentIndex());
        assertEquals("[selected 2, landed 2]", heard.toString());
        // Item 2 stands at 240 degrees: the ring turns back 120 rather than on 240.
        assertEquals(120f, menu.currentAngle, 0.01f);
    }
}
