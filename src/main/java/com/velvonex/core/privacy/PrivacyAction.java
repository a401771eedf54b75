/*
 * Shows a two-button dialog that lists the user agreement and privacy policy links and reports the
 * user's choice to a PrivacyListener. Each button dismisses the dialog itself and then tells the
 * listener; only agreeing writes a preference. Because the dialog cannot be cancelled, the dialog
 * closes only through its buttons.
 */
package com.velvonex.core.privacy;

import android.app.Activity;

import com.velvonex.base.network.Url;
import com.velvonex.base.utils.CommonDialog;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;

/**
 * The privacy dialog: user agreement and privacy policy, agree or disagree.
 */
public class PrivacyAction {

    private static PrivacyAction mInstance;

    private PrivacyAction() {
    }

    /**
     * Lazy and unsynchronized; the instance holds no state, so a second instance would behave the
     * same.
     */
    public static PrivacyAction getInstance() {
        if (mInstance == null) {
            mInstance = new PrivacyAction();
        }
        return mInstance;
    }

    /**
     * Agree stores IS_PRIVACY_AGREED true, then calls agree(); disagree calls disagree().
     */
    public void showPrivacy(final Activity activity, final PrivacyListener listener) {
        // The flag fills both URL templates through String.format: 1 when the logo is shown,
        // otherwise 0.
        int hasLogo = MetaInfo.hasShowLogo(activity) ? 1 : 0;
        String message = "欢迎使用！请您阅读并同意《用户协议》和《隐私政策》后开始游戏。\n"
                + "用户协议：" + String.format(Url.USER_PROTOCOL, hasLogo) + "\n"
                + "隐私政策：" + String.format(Url.PRIVACY_PROTOCOL, hasLogo);
        // A new dialog tied to this activity on each call; CommonDialog sets it non-cancelable, so
        // back and outside taps do not close it.
        final CommonDialog dialog = CommonDialog.getInstance(activity);
        dialog.setTitle("用户协议与隐私政策")
                .setMessage(message)
                .setSingle(false)
                .setPositive("同意")
                .setNegative("不同意")
                .setOnClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // CommonDialog does not dismiss on a click once a listener is set, so each
                        // handler must dismiss the dialog itself.
                        dialog.dismiss();
                        // Saved before agree runs, so whatever agree starts can already read the
                        // flag.
                        SharedPreferencesHelper.save(activity, "IS_PRIVACY_AGREED", true);
                        listener.agree();
                    }

                    @Override
                    public void onNegativeClick() {
                        // Disagreeing stores nothing, so an earlier saved agreement stays as it
                        // was.
                        dialog.dismiss();
                        listener.disagree();
                    }
                }).show();
    }
}
