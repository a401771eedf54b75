/*
 * Tests how CertificationAction times play for users against the SdkServerStub server. The action
 * is a singleton, so any timer is stopped before and after each test and a new Activity is built.
 * An uncertified user's time is written to CycleGameTimeDao until it reaches 30. With the second
 * setParams flag on, a new user is instead sent at once to NoCertificationLimitTipActivity and no
 * time row is made. A user certified first through HttpHelper gets neither a timer row nor the tip
 * screen.
 */
package com.velvonex.core.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvonex.TestSupport;
import com.velvonex.base.bean.CertificationInfo;
import com.velvonex.base.bean.User;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.db.CycleGameTimeDao;
import com.velvonex.base.network.HttpHelper;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.stubs.SdkServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Anti-addiction timing against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameTimeLimitTest {
    private final SdkServerStub mServer = SdkServerStub.start();
    private final CertificationAction mAction = CertificationAction.getInstance();
    private Activity mActivity;

    @Before
    public void setUp() {
        mServer.reset();
        mAction.stopToCalculateGameTime();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        mAction.stopToCalculateGameTime();
    }

    private static UserInfo userInfo(String userId) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(userId);
        return userInfo;
    }

    @Test
    public void uncertifiedUserIsTimedAndForcedOneGetsTipAtOnce() {
        CycleGameTimeDao dao = CycleGameTimeDao.getInstance(mActivity);
        mServer.setParams(true, false, 180, false);
        mAction.startToCalculateGameTime(mActivity, userInfo("u1"));
        // Waits until 30 is stored for u1, then stops counting so it cannot touch the next part.
        TestSupport.waitFor(() -> dao.queryCycleGameTime("u1") == 30);
        mAction.stopToCalculateGameTime();

        // Only the second flag differs from the call above, and with it the user goes straight to
        // the tip screen.
        mServer.setParams(true, true, 180, false);
        mAction.startToCalculateGameTime(mActivity, userInfo("u2"));
        TestSupport.waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        Intent tip = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(NoCertificationLimitTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(NoCertificationLimitTipActivity.GAME_TIME_LIMIT,
                tip.getIntExtra(NoCertificationLimitTipActivity.LIMIT_TYPE, -1));
        // -1 shows no game-time row was created for u2.
        assertEquals(-1, dao.queryCycleGameTime("u2"));
    }

    @Test
    public void certifiedUserIsNotTimed() {
        mServer.setParams(true, true, 180, false);
        User user = new User();
        user.setUserId("u3");
        List<ResponseResult<String>> results = new ArrayList<>();
        // Certifies u3 on the server before timing starts; this request is expected to succeed
        // with status 1.
        HttpHelper.certification(mActivity, "张三", "11010120000101123X", user, results::add);
        TestSupport.waitFor(() -> !results.isEmpty());
        assertEquals(1, results.get(0).getStatusCode());

        CertificationInfo before = mAction.getCertificationInfo();
        mAction.startToCalculateGameTime(mActivity, userInfo("u3"));
        // Waits for a new CertificationInfo object, as in the other certification test, by
        // reference.
        TestSupport.waitFor(() -> mAction.getCertificationInfo() != before);
        assertTrue(mAction.getCertificationInfo().isCertification());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        // A certified user gets no game-time row.
        assertEquals(-1, CycleGameTimeDao.getInstance(mActivity).queryCycleGameTime("u3"));
    }
}
