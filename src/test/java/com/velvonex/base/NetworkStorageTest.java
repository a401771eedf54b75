/*
 * Checks the order and game-time tables and the failure path of HttpHelper under Robolectric.
 * Before each test, storageStartsEmpty confirms that the fresh Application sees no game time for
 * "u" and no order "o". The game-time test edits the cycle column through plain SQLite to force a
 * rollover. The order test follows the retry counter and the arrived flag. The HTTP test sends one
 * request to a host that cannot answer and one to the restored SdkServerStub server, then checks
 * that both come back on the main thread as status 0 with no data.
 */
package com.velvonex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.velvonex.TestSupport;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.PackageParams;
import com.velvonex.base.bean.User;
import com.velvonex.base.db.CycleGameTimeDao;
import com.velvonex.base.db.OrderDao;
import com.velvonex.base.network.HttpHelper;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.stubs.SdkServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** DAO rules and HttpHelper's failure path. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStorageTest {
    /**
     * RuntimeEnvironment gives a new Application for each test, which the DAO singletons must
     * notice.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** The DAO singletons outlive a test; each new Application must get its own, empty, storage. */
    @Before
    public void storageStartsEmpty() {
        // -1 is what queryCycleGameTime gives when the user has no row.
        assertEquals(-1, CycleGameTimeDao.getInstance(mContext).queryCycleGameTime("u"));
        assertNull(OrderDao.getInstance(mContext).getOrder("o"));
    }

    @Test
    public void gameTimeRollsOverToNextCycle() {
        CycleGameTimeDao dao = CycleGameTimeDao.getInstance(mContext);
        // A result other than -1 shows that a row was inserted for "u".
        assertNotEquals(-1, dao.addCycleGameTime("u"));
        dao.updateCycleGameTime("u", 600);
        assertEquals(600, dao.queryCycleGameTime("u"));
        // The time was just written in the current cycle, so no rollover is reported yet.
        assertFalse(dao.isNextCycleGameTime("u"));

        // Opens the DAO's database file directly, outside the DAO, so the stored cycle can be set
        // to a past value.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                mContext.getDatabasePath("velvonex_game_time.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // With an old cycle stored, isNextCycleGameTime turns true and the stored 600 now reads as
        // 0.
        db.execSQL("UPDATE cycle_game_time SET cycle = ? WHERE user_id = ?", new Object[]{"20000101", "u"});
        db.close();
        assertTrue(dao.isNextCycleGameTime("u"));
        assertEquals(0, dao.queryCycleGameTime("u"));
        // Writing in the new cycle clears the rollover, and 30 replaces the old total instead of
        // being added to it (not 630).
        dao.updateCycleGameTime("u", 30);
        assertFalse(dao.isNextCycleGameTime("u"));
        assertEquals(30, dao.queryCycleGameTime("u"));
    }

    @Test
    public void retryCountGrowsUntilOrderArrives() {
        OrderDao dao = OrderDao.getInstance(mContext);
        Order order = new Order();
        order.setOrderId("o");
        dao.addOrder(order);
        // Each call increments the stored count and returns the new value: 1, then 2.
        assertEquals(1, dao.updateOrderRetryTime("o"));
        assertEquals(2, dao.updateOrderRetryTime("o"));
        assertEquals(2, dao.getOrder("o").getRetryTime());
        // An order not yet arrived is listed by getNoArrivedOrder until setOrderArrived is called.
        assertEquals(1, dao.getNoArrivedOrder().size());
        dao.setOrderArrived("o");
        assertTrue(dao.getOrder("o").isArrived());
        assertTrue(dao.getNoArrivedOrder().isEmpty());
    }

    @Test
    public void failedRequestsReachCallbackAsStatusZero() {
        List<ResponseResult<?>> results = new ArrayList<>();
        // This is an array so the lambda can write to it, and &= keeps it false once any callback
        // runs off the main looper.
        boolean[] onMainThread = {true};
        // Points HttpHelper at an address where the connection fails, so the callback gets the
        // failure result.
        System.setProperty("velvonex.host", "127.0.0.1:1");
        try {
            HttpHelper.getVelvonexParams(mContext, (ResponseResult<PackageParams> result) -> {
                onMainThread[0] &= Looper.myLooper() == Looper.getMainLooper();
                results.add(result);
            });
            TestSupport.waitFor(() -> results.size() == 1);
        } finally {
            // Runs in finally so the server comes back even if the wait throws, and the second
            // request below reaches it.
            SdkServerStub.start();
        }
        User user = new User();
        user.setUserId("u");
        HttpHelper.certification(mContext, "张三", "123", user, results::add);
        TestSupport.waitFor(() -> results.size() == 2);
        assertTrue(onMainThread[0]);
        // Both failures share the same shape: status 0 and null data, whatever the cause.
        for (ResponseResult<?> result : results) {
            assertEquals(0, result.getStatusCode());
            assertNull(result.getData());
        }
        // The network failure only needs some message, while the certification failure must carry
        // the exact text.
        assertFalse(results.get(0).getMessage().isEmpty());
        assertEquals("身份证号码有误", results.get(1).getMessage());
    }
}
