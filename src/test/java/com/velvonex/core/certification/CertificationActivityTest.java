/*
 * Drives CertificationActivity, opened with GAME_TIME_LIMIT, through an invalid and then a valid
 * submission. Confirming with only a name shows a toast and sends nothing. Starting game-time
 * counting for a user then replaces the shared CertificationInfo, and the new info is not
 * certified. Filling the ID number and confirming again calls the registered listener's
 * onCertified, finishes the activity and marks the info certified, with exactly two toasts shown
 * in total.
 */
package com.velvonex.core.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velvonex.TestSupport;
import com.velvonex.base.bean.CertificationInfo;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.stubs.SdkServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    @Test
    public void emptyFieldSendsNothingAndServerYesCertifies() {
        SdkServerStub server = SdkServerStub.start();
        server.reset();
        server.setParams(true, false, 180, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class)
                .putExtra(NoCertificationLimitTipActivity.LIMIT_TYPE, NoCertificationLimitTipActivity.GAME_TIME_LIMIT);
        final Activity activity = Robolectric.buildActivity(CertificationActivity.class, intent).setup().get();
        final boolean[] certified = new boolean[1];
        // The listener is registered on the CertificationAction singleton; only onCertified
        // matters here.
        CertificationAction.getInstance().addCertificationListener(new CertificationListener() {
            @Override
            public void onCertified() {
                certified[0] = true;
            }

            @Override
            public void onLogout() {
            }
        });
        ((EditText) activity.findViewById(ResourceUtils.getId(activity, "jh_edit_name"))).setText("张三");
        activity.findViewById(ResourceUtils.getId(activity, "jh_confirm")).performClick();
        // The toast comes from the activity's own check that both fields are filled.
        assertEquals("请输入完整的认证信息", ShadowToast.getTextOfLatestToast());

        // The user whose game time is being counted; its server round trips also outlast any
        // answer the empty click could have caused.
        UserInfo user = new UserInfo();
        user.setUserId("u-cert");
        user.setAccessToken("t-cert");
        // Compared by reference, so the wait below ends when a new info object is set, not when a
        // field changes.
        final CertificationInfo before = CertificationAction.getInstance().getCertificationInfo();
        CertificationAction.getInstance().startToCalculateGameTime(activity, user);
        TestSupport.waitFor(() -> CertificationAction.getInstance().getCertificationInfo() != before);
        assertFalse(CertificationAction.getInstance().getCertificationInfo().isCertification());

        ((EditText) activity.findViewById(ResourceUtils.getId(activity, "jh_edit_id_card_number")))
                .setText("110101199003071234");
        // Both fields are now filled, so this click sends the certification request.
        activity.findViewById(ResourceUtils.getId(activity, "jh_confirm")).performClick();
        TestSupport.waitFor(() -> certified[0]);
        assertTrue(activity.isFinishing());
        assertTrue(CertificationAction.getInstance().getCertificationInfo().isCertification());
        // Two toasts means the earlier empty click produced nothing beyond its own message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("实名成功", ShadowToast.getTextOfLatestToast());
    }
}
