/*
 * Runs order polling, the game-time heartbeat and the announcement request against the
 * SdkServerStub server. OrderAction and GameTimeHeartBeatAction are singletons, so their
 * background work is stopped both before and after each test, and a new Activity is built each
 * time. Results are read from RecordingPlugin's heard list, OrderDao, ShadowDialog and the
 * activity's started intents.
 */
package com.velvonex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.velvonex.TestSupport;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.db.OrderDao;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.core.announcement.AnnouncementAction;
import com.velvonex.core.heartbeat.GameTimeHeartBeatAction;
import com.velvonex.core.order.OrderAction;
import com.velvonex.stubs.RecordingPlugin;
import com.velvonex.stubs.SdkServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Order polling, the heartbeat and the announcement request, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * A field initializer, so it runs for each test instance; reset() in setUp clears what earlier
     * tests left behind.
     */
    private final SdkServerStub mServer = SdkServerStub.start();
    private Activity mActivity;

    @Before
    public void setUp() {
        mServer.reset();
        // Stops polling or a heartbeat left running on the singletons by an earlier test before
        // this one starts.
        stop();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        OrderAction.getInstance().stopPolling();
        GameTimeHeartBeatAction.getInstance().stopGameHeartBeatTask();
    }

    private void addOrder(String orderId) {
        Order order = new Order();
        order.setOrderId(orderId);
        order.setMoney(6);
        OrderAction.getInstance().addOrder(mActivity, order);
    }

    @Test
    public void paidOrderArrivesAndOrderUnpaidFiveTimesFails() {
        mServer.setParams(false, false, 1, false);
        addOrder("paid-1");
        addOrder("unpaid-1");
        // Only paid-1 is marked paid; unpaid-1 never is, so polling keeps retrying it until it
        // reports a failure.
        mServer.markPaid("paid-1");
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId("buyer");
        OrderAction.getInstance().startPolling(mActivity, userInfo);
        List<String> heard = RecordingPlugin.getInstance().heard;
        // The wait ends on the unpaid order's failure; the paid order's success must already have
        // been heard by then.
        TestSupport.waitFor(() -> heard.contains("onPayFail:unpaid-1"));
        assertTrue(heard.contains("onPaySuccess:paid-1"));
        assertFalse(heard.contains("onPayFail:paid-1"));
        // The arrived flag is written to OrderDao only for the order the server reports as paid.
        assertTrue(OrderDao.getInstance(mActivity).getOrder("paid-1").isArrived());
        assertFalse(OrderDao.getInstance(mActivity).getOrder("unpaid-1").isArrived());
    }

    @Test
    public void heartbeatStatusThreeShowsExitDialog() {
        mServer.setHeartbeat(60, 100000, 60);
        GameTimeHeartBeatAction.getInstance().requestGameTimeHeartbeatRate(mActivity, "minor", 12);
        TestSupport.waitFor(() -> {
            // Each poll advances the main looper's clock by 2600 ms so scheduled heartbeat work
            // runs, until a dialog appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView positive = dialog.findViewById(ResourceUtils.getId(mActivity, "jh_dialog_positive"));
        assertEquals("退出游戏", positive.getText().toString());
    }

    @Test
    public void noAnnouncementTellsListenerAtOnce() {
        boolean[] closed = new boolean[1];
        // After reset() no announcement is set, so the listener is expected to be called without
        // any screen being started.
        AnnouncementAction.getAnnouncement(mActivity, () -> closed[0] = true);
        TestSupport.waitFor(() -> closed[0]);
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }
}
