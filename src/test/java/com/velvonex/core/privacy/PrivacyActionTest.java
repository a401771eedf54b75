package com.velvonex.core.privacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.base.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActionTest {

    @Test
    public void agreeStoresFlagAndCallsAgree() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SharedPreferencesHelper.save(activity, "IS_PRIVACY_AGREED", false);
        final boolean[] agreed = new boolean[1];
        PrivacyAction.getInstance().showPrivacy(activity, new PrivacyListener() {
            @Override
            public void agree() {
                agreed[0] = true;
            }

            @Override
            public void disagree() {
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(
                ResourceUtils.getId(activity, "jh_dialog_message"))).getText().toString();
        assertTrue(message.contains("user_agreement?hasLogo=") && message.contains("secret_agree?hasLogo="));
        dialog.findViewById(ResourceUtils.getId(activity, "jh_dialog_positive")).performClick();
        assertTrue(agreed[0]);
        assertFalse(dialog.isShowing());
        assertTrue(SharedPreferencesHelper.getBoolean(activity, "IS_PRIVACY_AGREED"));
    }
}
