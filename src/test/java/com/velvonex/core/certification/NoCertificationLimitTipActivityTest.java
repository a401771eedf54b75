/*
 * Opens NoCertificationLimitTipActivity with PAY_LIMIT and clicks confirm. It checks that
 * CertificationActivity is started with the same LIMIT_TYPE extra and that the tip screen
 * finishes.
 */
package com.velvonex.core.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvonex.base.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoCertificationLimitTipActivityTest {

    @Test
    public void certifyOpensCertificationWithTheSameLimit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoCertificationLimitTipActivity.class)
                .putExtra(NoCertificationLimitTipActivity.LIMIT_TYPE, NoCertificationLimitTipActivity.PAY_LIMIT);
        Activity tip = Robolectric.buildActivity(NoCertificationLimitTipActivity.class, intent).setup().get();
        tip.findViewById(ResourceUtils.getId(tip, "jh_confirm")).performClick();
        Intent next = shadowOf(tip).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 is returned only when the extra is absent, so matching PAY_LIMIT shows
        // it was forwarded.
        assertEquals(NoCertificationLimitTipActivity.PAY_LIMIT, next.getIntExtra(NoCertificationLimitTipActivity.LIMIT_TYPE, 0));
        assertTrue(tip.isFinishing());
    }
}
