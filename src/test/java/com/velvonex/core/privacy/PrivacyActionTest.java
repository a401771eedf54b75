/*
 * Shows the privacy dialog through ChannelApi. The stored IS_PRIVACY_AGREED flag is cleared when
 * the dialog opens. The message carries both agreement paths with hasLogo=0. The positive button
 * dismisses the dialog, leaves the activity running and stores the flag as true.
 */
package com.velvonex.core.privacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.velvonex.api.ChannelApi;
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
    public void agreeStoresTheFlagAndKeepsTheGameGoing() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Starting from true proves that showPrivacy itself clears the flag, rather than it just
        // being unset.
        SharedPreferencesHelper.save(activity, "IS_PRIVACY_AGREED", true);
        ChannelApi.getInstance().showPrivacy(activity);
        assertFalse(SharedPreferencesHelper.getBoolean(activity, "IS_PRIVACY_AGREED"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(
                ResourceUtils.getId(activity, "jh_dialog_message"))).getText().toString();
        // Both agreement paths must appear in the message, each with hasLogo=0.
        assertTrue(message.contains("user_agreement?hasLogo=0") && message.contains("secret_agree?hasLogo=0"));
        dialog.findViewById(ResourceUtils.getId(activity, "jh_dialog_positive")).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing must not finish the host activity, so the game keeps running.
        assertFalse(activity.isFinishing());
        assertTrue(SharedPreferencesHelper.getBoolean(activity, "IS_PRIVACY_AGREED"));
    }
}
