/*
 * Plays one whole session against ChannelApi as a host game would. Lifecycle callbacks are
 * forwarded to ChannelApi, and play() chains the calls init, login, onLoginResponse, role upload,
 * certification query, pay, logout and exit, each started from the callback before it. Every
 * outcome is appended to results as one text line, which ExampleRunner waits on and prints.
 */
package com.velvonex.example;

import android.app.Activity;
import android.os.Bundle;

import com.velvonex.api.ChannelApi;
import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.core.bean.CertificationInfo;
import com.velvonex.core.callback.CertificationInfoListener;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.LoginListener;
import com.velvonex.core.callback.LogoutListener;
import com.velvonex.core.callback.PayListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A game's activity doing the host's part: it forwards its lifecycle to ChannelApi and makes each
 * call a game makes, noting what each call returned.
 */
public class GameActivity extends Activity {
    /**
     * Callbacks append here while ExampleRunner polls and iterates it; CopyOnWriteArrayList lets
     * iteration run while entries are still being added.
     */
    final List<String> results = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On create and resume the framework is called first and then ChannelApi; on pause and
        // destroy ChannelApi is called first, so it still sees a live activity.
        ChannelApi.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChannelApi.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        ChannelApi.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ChannelApi.getInstance().onDestroy(this);
        super.onDestroy();
    }

    void play() {
        // The ids are read before init, so this line is always the first entry.
        results.add("ids: game=" + ChannelApi.getInstance().getGameId(this)
                + " channel=" + ChannelApi.getInstance().getChannelId(this)
                + " package=" + ChannelApi.getInstance().getPackageId(this));
        // The rest of the session runs only from init's onSuccess; on failure the chain stops,
        // "exit: success" is never added, and ExampleRunner's wait condition is never met.
        ChannelApi.getInstance().init(this, new InitListener() {
            @Override
            public void onSuccess() {
                results.add("init: success");
                login();
            }

            @Override
            public void onFail(String msg) {
                results.add("init: fail " + msg);
            }
        });
    }

    private void login() {
        ChannelApi.getInstance().login(this, new LoginListener() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                results.add("login: authorizeCode=" + loginInfo.getAuthorizeCode());
                // A game's server turns the authorize code into its user; here the code stands for it.
                UserInfo userInfo = new UserInfo();
                // The user id is derived from the code's hash, so the same code always gives the
                // same id; for the code "ab", hashCode is 97*31+98 = 3105, giving "u3105".
                userInfo.setUserId("u" + Math.abs(loginInfo.getAuthorizeCode().hashCode()));
                userInfo.setAccessToken(loginInfo.getAuthorizeCode());
                // The SDK is given the user before playAsLoggedIn, so the role upload and pay that
                // follow run as a logged-in user.
                ChannelApi.getInstance().onLoginResponse(GameActivity.this, userInfo);
                results.add("onLoginResponse: userId=" + userInfo.getUserId());
                playAsLoggedIn();
            }

            @Override
            public void onFail(String msg) {
                results.add("login: fail " + msg);
            }
        });
    }

    private void playAsLoggedIn() {
        Role role = new Role();
        role.setServerId("1");
        role.setServerName("测试服1");
        role.setRoleId("r1");
        role.setRoleName("一世之尊");
        role.setRoleLevel(1);
        // The same role object is sent again with the order to pay.
        ChannelApi.getInstance().uploadRoleInfo(this, 1, role);
        results.add("uploadRoleInfo: " + role.getRoleName());
        // The certification result is only recorded; pay below starts without waiting for it, so
        // its entry may appear before or after the pay entries.
        ChannelApi.getInstance().getCertificationInfo(this, new CertificationInfoListener() {
            @Override
            public void onResult(int code, CertificationInfo certificationInfo) {
                results.add("getCertificationInfo: code=" + code + " age=" + certificationInfo.getAge()
                        + " adult=" + certificationInfo.isAdult());
            }
        });
        Order order = new Order();
        // The current time in milliseconds makes the order id differ from run to run.
        order.setOrderId("order-" + System.currentTimeMillis());
        order.setMoney(6);
        order.setProductId("1");
        order.setProductName("元宝");
        order.setProductCount(60);
        // Both outcomes go on to logout and exit, so a failed payment still ends the session with
        // "exit: success".
        ChannelApi.getInstance().pay(this, order, role, new PayListener() {
            @Override
            public void onSuccess() {
                results.add("pay: success");
                logoutAndExit();
            }

            @Override
            public void onFail(String msg) {
                results.add("pay: fail " + msg);
                logoutAndExit();
            }
        });
    }

    private void logoutAndExit() {
        ChannelApi.getInstance().logout(this, new LogoutListener() {
            @Override
            public void onSuccess() {
                results.add("logout: success");
            }

            @Override
            public void onFail(String msg) {
                results.add("logout: fail " + msg);
            }
        });
        // Exit is started without waiting for logout's callback.
        ChannelApi.getInstance().exit(this, new ExitListener() {
            @Override
            public void onSuccess() {
                results.add("exit: success");
            }
        });
    }
}
