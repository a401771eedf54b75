/*
 * A single shared facade that forwards activity lifecycle events and the account, payment and role
 * calls to the Project held by ProjectManager when the instance is made. Lifecycle methods and the
 * id getters run straight away on the caller's thread. The other calls go through runOnUiThread,
 * which runs them at once when already on the UI thread and otherwise queues them, so callers
 * cannot count on the work being done on return. init stores the activity that setLogoutListener
 * later uses, so init must be called first. uploadRoleInfo also reports to PluginManager.
 */
package com.velvonex.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.plugin.PluginManager;
import com.velvonex.core.callback.CertificationInfoListener;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.LoginListener;
import com.velvonex.core.callback.LogoutListener;
import com.velvonex.core.callback.PayListener;
import com.velvonex.core.parse.project.Project;
import com.velvonex.core.parse.project.ProjectManager;

public class ChannelApi {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ChannelApi mChannelApi;
    /**
     * Read once in the constructor, so ProjectManager must already have its project ready when
     * getInstance is first called; a project set later is not picked up.
     */
    private Project mProject;

    /**
     * Set only by init and read by setLogoutListener.
     */
    private Activity mActivity;

    /**
     * Holds the most recent role given to uploadRoleInfo, stored on the caller's thread before the
     * posted work runs.
     */
    private Role mRole;

    public ChannelApi() {
        mProject = ProjectManager.getInstance().getProject();
    }

    public static ChannelApi getInstance() {
        if (mChannelApi == null) {
            mChannelApi = new ChannelApi();
        }
        return mChannelApi;
    }

    /**
     * Lifecycle calls are forwarded synchronously on the caller's thread, unlike the account and
     * payment calls below.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        mProject.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        mProject.onStart(activity);
    }

    public void onResume(Activity activity) {
        mProject.onResume(activity);
    }

    public void onPause(Activity activity) {
        mProject.onPause(activity);
    }

    public void onStop(Activity activity) {
        mProject.onStop(activity);
    }

    public void onRestart(Activity activity) {
        mProject.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        mProject.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        mProject.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mProject.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mProject.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Stores the activity first, then hands initialisation to the Project on the UI thread; the
     * result arrives through initListener.
     */
    public void init(final Activity activity, final InitListener initListener) {
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProject.init(activity, initListener);
            }
        });
    }

    public void login(final Activity activity, final LoginListener loginListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProject.login(activity, loginListener);
            }
        });
    }

    public void onLoginResponse(final Activity activity, final UserInfo userInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProject.onLoginResponse(activity, userInfo);
            }
        });
    }

    public void logout(final Activity activity, final LogoutListener logoutListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProject.logout(activity, logoutListener);
            }
        });
    }

    /**
     * The same order and role objects are handed on, so changes made to them before the posted
     * task runs are seen by the Project.
     */
    public void pay(final Activity activity, final Order order, final Role role, final PayListener payListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProject.pay(activity, order, role, payListener);
            }
        });
    }

    public void exit(final Activity activity, final ExitListener exitListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProject.exit(activity, exitListener);
            }
        });
    }

    public void getCertificationInfo(final Activity activity, final CertificationInfoListener certificationInfoListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProject.getCertificationInfo(activity, certificationInfoListener);
            }
        });
    }

    /**
     * Has no activity parameter and posts through the activity stored by init, so it needs init to
     * have been called first.
     */
    public void setLogoutListener(final LogoutListener logoutListener) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProject.setLogoutListener(logoutListener);
            }
        });
    }

    /**
     * Each call reports the role passed in, even when calls are queued close together. Changes made
     * to that Role object before the run are seen.
     */
    public void uploadRoleInfo(final Activity activity, final int actionType, final Role role) {
        mRole = role;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Project is told first and the plugins second, both within the same UI-thread
                // task.
                mProject.uploadRoleInfo(activity, actionType, role);
                PluginManager.getInstance().uploadRoleInfo(activity, actionType, role);
            }
        });
    }

    public void showPrivacy(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProject.showPrivacy(activity);
            }
        });
    }

    /**
     * These getters are synchronous and return whatever the Project reports for the given context.
     */
    public String getChannelId(Context context) {
        return mProject.getChannelId(context);
    }
    public String getGameId(Context context) {
        return mProject.getGameId(context);
    }
    public String getPackageId(Context context) {
        return mProject.getPackageId(context);
    }
}
