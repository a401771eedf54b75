/*
 * Forwards the game's lifecycle and account calls to the channel that ChannelManager held when
 * this object was built, and passes some of them on to PluginManager and the SDK's own actions.
 * Lifecycle forwards call the channel first and then the plugins where plugins take part; exit
 * reverses that order. init registers a certification listener and then reports success only after
 * both the channel's init and the announcement step have finished. onLoginResponse starts
 * game-time counting, order polling and the heartbeat, and logout stops all three before the
 * channel logs out. mLogoutListener is shared between setLogoutListener and the certification
 * listener.
 */
package com.velvonex.core.parse.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.plugin.PluginManager;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.core.announcement.AnnouncementAction;
import com.velvonex.core.announcement.AnnouncementListener;
import com.velvonex.core.bean.CertificationInfo;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.CertificationInfoListener;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.LoginListener;
import com.velvonex.core.callback.LogoutListener;
import com.velvonex.core.callback.PayListener;
import com.velvonex.core.certification.CertificationAction;
import com.velvonex.core.certification.CertificationListener;
import com.velvonex.core.heartbeat.GameTimeHeartBeatAction;
import com.velvonex.core.order.OrderAction;
import com.velvonex.core.parse.channel.Channel;
import com.velvonex.core.parse.channel.ChannelManager;

/**
 * Joins the game's calls to the channel that ChannelManager loaded, the plugins and the SDK's own
 * actions.
 */
public class Project {
    /**
     * Read once in the constructor, so the channel must already be loaded when ProjectManager
     * first builds the Project; it is never refreshed.
     */
    private Channel mChannel;
    /**
     * Null until setLogoutListener runs; the certification listener reads it at logout time, not
     * at init time.
     */
    private LogoutListener mLogoutListener;

    /**
     * Package-private, so ProjectManager creates the shared instance.
     */
    Project() {
        mChannel = ChannelManager.getInstance().getChannel();
    }

    /**
     * The channel hears the call before the plugins do.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        mChannel.onCreate(activity, savedInstanceState);
        PluginManager.getInstance().onCreate(activity, savedInstanceState);
    }

    /**
     * Start, stop, restart, destroy, new intents and activity results reach only the channel; the
     * plugins never hear them.
     */
    public void onStart(Activity activity) {
        mChannel.onStart(activity);
    }

    public void onResume(Activity activity) {
        mChannel.onResume(activity);
        PluginManager.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        mChannel.onPause(activity);
        PluginManager.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        mChannel.onStop(activity);
    }

    public void onRestart(Activity activity) {
        mChannel.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        mChannel.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        mChannel.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mChannel.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mChannel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        PluginManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * The game hears success once the channel is ready and the announcement, if any, is closed.
     */
    public void init(final Activity activity, final InitListener initListener) {
        // Lets CertificationAction reach the channel when certification succeeds, and log out
        // through the stored listener; the listener keeps this init's activity.
        CertificationAction.getInstance().addCertificationListener(new CertificationListener() {
            @Override
            public void onCertified() {
                mChannel.onCertified();
            }

            @Override
            public void onLogout() {
                // Reads the field when logout happens, so a listener set after init still receives
                // the result.
                logout(activity, mLogoutListener);
            }
        });
        // Plugins hear onInit only when the channel succeeds; a failure goes straight to the
        // game's onFail, and plugins are not told.
        mChannel.init(activity, new InitListener() {
            @Override
            public void onSuccess() {
                PluginManager.getInstance().onInit(activity);
                // Success waits for the announcement to report closed. In ChannelApiTest, nothing
                // reaches the game until the announcement screen's close button is clicked.
                AnnouncementAction.getAnnouncement(activity, new AnnouncementListener() {
                    @Override
                    public void onAnnouncementClosed() {
                        initListener.onSuccess();
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                initListener.onFail(msg);
            }
        });
    }

    /**
     * Wraps the game's listener so the channel receives a CallBackListener of LoginInfo; both
     * outcomes pass through unchanged.
     */
    public void login(Activity activity, final LoginListener loginListener) {
        mChannel.login(activity, new CallBackListener<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                loginListener.onSuccess(loginInfo);
            }

            @Override
            public void onFail(String msg) {
                loginListener.onFail(msg);
            }
        });
    }

    /**
     * Starts anti-addiction timing, order polling and, from the channel's age, the heartbeat.
     */
    public void onLoginResponse(final Activity activity, final UserInfo userInfo) {
        // The channel and plugins hear the login response before game-time counting and order
        // polling start.
        mChannel.onLoginResponse(activity, userInfo);
        PluginManager.getInstance().onLoginResponse(activity, userInfo);
        CertificationAction.getInstance().startToCalculateGameTime(activity, userInfo);
        OrderAction.getInstance().startPolling(activity, userInfo);
        // The result code is ignored; the heartbeat rate request always uses the answer's age and
        // the user id.
        mChannel.getCertificationInfo(activity, new CertificationInfoListener() {
            @Override
            public void onResult(int code, CertificationInfo certificationInfo) {
                GameTimeHeartBeatAction.getInstance().requestGameTimeHeartbeatRate(activity,
                        userInfo.getUserId(), certificationInfo.getAge());
            }
        });
    }

    /**
     * The order is stored and paid once the pay limit lets it through.
     */
    public void pay(final Activity activity, final Order order, final Role role, final PayListener payListener) {
        // The order is stored before the channel pays, so it exists in OrderDao even when the
        // payment fails. When the limit check does not let the pay through, neither step runs.
        CertificationAction.getInstance().hasPayLimit(activity, new CertificationListener() {
            @Override
            public void onCertified() {
                OrderAction.getInstance().addOrder(activity, order);
                mChannel.pay(activity, order, role, payListener);
            }

            // Empty: on this outcome nothing is stored, the channel is not asked to pay and
            // payListener is never called.
            @Override
            public void onLogout() {

            }
        });
    }

    /**
     * Polling, game-time counting and the heartbeat stop before the channel logs out. The listener
     * passed here goes to the channel, not mLogoutListener.
     */
    public void logout(Activity activity, LogoutListener logoutListener) {
        OrderAction.getInstance().stopPolling();
        CertificationAction.getInstance().stopToCalculateGameTime();
        GameTimeHeartBeatAction.getInstance().stopGameHeartBeatTask();
        mChannel.logout(activity, logoutListener);
    }

    /**
     * Plugins hear exit before the channel, which is the reverse of the lifecycle forwards.
     */
    public void exit(Activity activity, ExitListener exitListener) {
        PluginManager.getInstance().onExit(activity);
        mChannel.exit(activity, exitListener);
    }

    public void getCertificationInfo(Activity activity, CertificationInfoListener certificationInfoListener) {
        mChannel.getCertificationInfo(activity, certificationInfoListener);
    }

    /**
     * Kept for logout started by certification, and also handed to the channel.
     */
    public void setLogoutListener(LogoutListener logoutListener) {
        mLogoutListener = logoutListener;
        mChannel.setLogoutListener(logoutListener);
    }

    public void uploadRoleInfo(Activity activity, int actionType, Role role) {
        mChannel.uploadRoleInfo(activity, actionType, role);
    }

    public void showPrivacy(Activity activity) {
        mChannel.showPrivacy(activity);
    }

    /**
     * These three ids come from MetaInfo, not from the channel; ChannelApiTest expects 1001, 2001
     * and 3001.
     */
    public String getChannelId(Context context) {
        return MetaInfo.getChannelId(context);
    }

    public String getGameId(Context context) {
        return MetaInfo.getGameId(context);
    }

    public String getPackageId(Context context) {
        return MetaInfo.getPackageId(context);
    }
}
