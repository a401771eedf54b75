/*
 * Drives ChannelApi through whole game flows under Robolectric against StubChannel,
 * RecordingPlugin and SdkServerStub, and checks what the game, the channel and the plugins each
 * hear. Three string lists record the calls: game is filled by the listeners built here, while
 * channel and plugin alias the stubs' shared heard lists. Work done off the main thread is awaited
 * with TestSupport.waitFor. Private fields of OrderAction and CertificationAction are read by
 * reflection to see whether polling and timing run. Because the channel, plugins, managers and
 * actions are shared singletons, tearDown waits for pending polling setup, logs out and clears the
 * stubs' state.
 */
package com.velvonex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvonex.TestSupport;
import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.db.CycleGameTimeDao;
import com.velvonex.base.db.OrderDao;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.core.announcement.AnnouncementActivity;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.LoginListener;
import com.velvonex.core.callback.LogoutListener;
import com.velvonex.core.callback.PayListener;
import com.velvonex.core.certification.CertificationAction;
import com.velvonex.core.certification.NoCertificationLimitTipActivity;
import com.velvonex.core.order.OrderAction;
import com.velvonex.core.parse.channel.ChannelManager;
import com.velvonex.core.parse.project.ProjectManager;
import com.velvonex.stubs.RecordingPlugin;
import com.velvonex.stubs.SdkServerStub;
import com.velvonex.stubs.StubChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The calls a game makes, through ChannelApi and the Application that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelApiTest {
    /**
     * Copy-on-write list, so listeners running on other threads can add entries while waitFor
     * reads it.
     */
    private final List<String> game = new CopyOnWriteArrayList<>();
    /**
     * Aliases the stub singleton's list; entries from earlier tests stay until tearDown clears
     * them.
     */
    private final List<String> channel = StubChannel.getInstance().heard;
    private final List<String> plugin = RecordingPlugin.getInstance().heard;
    private SdkServerStub server;
    private Activity activity;
    private ChannelApi api;

    @Before
    public void setUp() {
        // The reset stops answers set by an earlier test, such as setParams or setAnnouncement,
        // from carrying over.
        server = SdkServerStub.start();
        server.reset();
        // A plain activity taken through its lifecycle; Robolectric only records the SDK screens
        // it starts, so a test must build them itself.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api = ChannelApi.getInstance();
    }

    @After
    public void tearDown() {
        // A login's params answer may still be on its way, and logout stops only a started timer.
        TestSupport.waitFor(() -> privateField(OrderAction.getInstance(), "mTimer") != null
                || Boolean.FALSE.equals(privateField(OrderAction.getInstance(), "isPollingStarted")));
        // A null listener, because this logout is cleanup and its answer is not checked.
        ProjectManager.getInstance().getProject().logout(activity, null);
        // Clears any init failure a test set on the shared stub channel.
        StubChannel.getInstance().setInitError(null);
        channel.clear();
        plugin.clear();
    }

    @Test
    public void startUpLoadsChannelAndPlugins() {
        // The Application named in the manifest loaded the channel and plugins before this test
        // ran.
        assertTrue(ChannelManager.getInstance().getChannel() instanceof StubChannel);
        assertTrue(plugin.contains("onApplicationOnCreate"));
        assertTrue(RecordingPlugin.getInstance().toString().contains("recording"));
    }

    @Test
    public void initSucceedsOnceTheAnnouncementIsClosed() {
        server.setAnnouncement("公告", "停服维护");
        api.init(activity, initListener());
        // The announcement screen starts only after the server answers, so the test waits for it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnnouncementActivity.class.getName(), intent.getComponent().getClassName());
        // Init success must not reach the game while the announcement is still open.
        assertTrue(game.isEmpty());
        AnnouncementActivity screen = Robolectric.buildActivity(AnnouncementActivity.class, intent).setup().get();
        // Clicking close reports init success at once, so game holds init:success on the next line
        // with no wait.
        screen.findViewById(ResourceUtils.getId(screen, "jh_close")).performClick();
        assertEquals(Collections.singletonList("init:success"), game);
        // StubChannel records init together with the app id it read, here demo-app-id.
        assertTrue(channel.contains("init:demo-app-id"));
        assertTrue(plugin.contains("onInit"));
    }

    @Test
    public void failedChannelInitReachesTheGame() {
        StubChannel.getInstance().setInitError("no network");
        api.init(activity, initListener());
        // The failure reaches the game at once, and plugins never get onInit.
        assertEquals(Collections.singletonList("init:fail no network"), game);
        assertFalse(plugin.contains("onInit"));
    }

    @Test
    public void loginGivesTheChannelsLoginInfo() {
        api.login(activity, new LoginListener() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                game.add("login:" + loginInfo.getAuthorizeCode());
            }

            @Override
            public void onFail(String msg) {
                game.add("fail");
            }
        });
        // The stub channel answers at once; its recorded entry matches the game's login:<code>,
        // which ties the game's LoginInfo to the channel's.
        assertEquals(1, game.size());
        assertTrue(channel.contains(game.get(0)));
    }

    @Test
    public void loginResponseReachesChannelAndPluginsAndStartsTimingAndPolling() {
        server.setParams(true, false, 1, false);
        api.onLoginResponse(activity, user("u-login"));
        assertTrue(channel.contains("onLoginResponse:u-login"));
        assertTrue(plugin.contains("onLoginResponse:u-login"));
        // Waits until the stored cycle game time for the user reaches 30, which shows that
        // game-time counting has written to the database.
        TestSupport.waitFor(() -> CycleGameTimeDao.getInstance(activity).queryCycleGameTime("u-login") == 30);
        // A non-null mTimer shows that order polling started.
        TestSupport.waitFor(() -> privateField(OrderAction.getInstance(), "mTimer") != null);
    }

    @Test
    public void payWithoutRequiredCertificationStoresTheOrderAndPaysThroughTheChannel() {
        api.onLoginResponse(activity, user("u-pay"));
        api.pay(activity, order("o-pay"), new Role(), payListener());
        // The test waits because the pay result arrives through the pay-limit check, not at once;
        // the stub channel fails the pay with "unpaid".
        TestSupport.waitFor(() -> !game.isEmpty());
        assertEquals(Collections.singletonList("pay:fail unpaid"), game);
        assertTrue(channel.contains("pay:o-pay"));
        // The order was stored before the channel's pay, even though that pay failed.
        assertNotNull(OrderDao.getInstance(activity).getOrder("o-pay"));
    }

    @Test
    public void payGoesOnWhenTheCertificationInfoRequestFails() {
        api.onLoginResponse(activity, new UserInfo()); // no user id: the server refuses its certification info
        api.pay(activity, order("o-refused"), new Role(), payListener());
        TestSupport.waitFor(() -> !game.isEmpty());
        assertEquals(Collections.singletonList("pay:fail unpaid"), game);
        // Pay still reaches the channel after the certification info request has failed.
        assertTrue(channel.contains("pay:o-refused"));
    }

    @Test
    public void pollingStartsOnTheNextLoginAfterAFailedParamsRequest() {
        System.setProperty("velvonex.host", "127.0.0.1:1"); // nothing listens there: the params request fails
        api.onLoginResponse(activity, user("u-retry"));
        // Polling is marked not started after the failed params request, which allows a later
        // login to try again.
        TestSupport.waitFor(() -> Boolean.FALSE.equals(privateField(OrderAction.getInstance(), "isPollingStarted")));
        // Restarting the stub points requests back at a live server.
        SdkServerStub.start();
        api.onLoginResponse(activity, user("u-retry"));
        // A second login with the same user now starts polling.
        TestSupport.waitFor(() -> privateField(OrderAction.getInstance(), "mTimer") != null);
    }

    @Test
    public void forcedUncertifiedUserGetsThePayLimitScreenInsteadOfPaying() {
        server.setParams(true, true, 180, false);
        api.onLoginResponse(activity, user("u-limit"));
        api.pay(activity, order("o-limit"), new Role(), payListener());
        // Collects the limit type of every started screen, since other screens may start before
        // the pay-limit one.
        List<Integer> limitTypes = new ArrayList<>();
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                limitTypes.add(next.getIntExtra(NoCertificationLimitTipActivity.LIMIT_TYPE, 0));
            }
            return limitTypes.contains(2); // PAY_LIMIT
        });
        // A blocked pay stores no order, does not ask the channel to pay, and does not tell the
        // game.
        assertFalse(channel.contains("pay:o-limit"));
        assertNull(OrderDao.getInstance(activity).getOrder("o-limit"));
        assertTrue(game.isEmpty());
    }

    @Test
    public void logoutStopsTheTimersAndTellsTheListener() {
        server.setParams(true, false, 1, false);
        api.onLoginResponse(activity, user("u-logout"));
        TestSupport.waitFor(() -> CycleGameTimeDao.getInstance(activity).queryCycleGameTime("u-logout") == 30);
        api.logout(activity, logoutListener());
        // The stub channel answers logout at once, so the result is already in game here.
        assertEquals(Collections.singletonList("logout:success"), game);
        // After logout the order timer is cleared and the game-time counting flag is false.
        assertNull(privateField(OrderAction.getInstance(), "mTimer"));
        assertEquals(false, privateField(CertificationAction.getInstance(), "isCalculatingGameTime"));
    }

    @Test
    public void tipScreenLogoutGoesThroughTheChannelToTheLogoutListener() {
        // Init registers the certification listener that the tip screen's logout goes through.
        api.init(activity, initListener());
        TestSupport.waitFor(() -> game.contains("init:success"));
        // Set after init; the certification listener reads the stored listener at logout time, so
        // this one receives the result.
        api.setLogoutListener(logoutListener());
        Intent intent = new Intent(activity, NoCertificationLimitTipActivity.class)
                .putExtra(NoCertificationLimitTipActivity.LIMIT_TYPE, 1);
        NoCertificationLimitTipActivity tip = Robolectric.buildActivity(NoCertificationLimitTipActivity.class, intent).setup().get();
        // The tip screen's logout button reaches the channel's logout and then this listener
        // through the certification listener.
        tip.findViewById(ResourceUtils.getId(tip, "jh_logout")).performClick();
        assertTrue(channel.contains("logout"));
        assertTrue(game.contains("logout:success"));
    }

    @Test
    public void exitTellsThePluginsAndTheListener() {
        api.exit(activity, new ExitListener() {
            @Override
            public void onSuccess() {
                game.add("exit");
            }
        });
        // The stub channel answers exit at once, after the plugins have heard it.
        assertTrue(plugin.contains("onExit"));
        assertEquals(Collections.singletonList("exit"), game);
    }

    @Test
    public void roleUploadReachesChannelThenPlugins() {
        Role role = new Role();
        role.setRoleName("一世之尊");
        api.uploadRoleInfo(activity, 2, role);
        // The channel and the plugins both record the action type and the role name.
        assertTrue(channel.contains("uploadRoleInfo:2:一世之尊"));
        assertTrue(plugin.contains("uploadRoleInfo:2:一世之尊"));
    }

    @Test
    public void certificationInfoIsTheChannelsAnswer() {
        api.getCertificationInfo(activity, (code, info) -> game.add(code + ":" + info.getAge() + ":" + info.isAdult()));
        // The stub channel answers with code 106 and an unset info: age 0, not adult.
        assertEquals(Collections.singletonList("106:0:false"), game);
    }

    @Test
    public void idsComeFromTheManifest() {
        assertEquals(Arrays.asList("1001", "2001", "3001"),
                Arrays.asList(api.getGameId(activity), api.getChannelId(activity), api.getPackageId(activity)));
    }

    @Test
    public void lifecycleReachesChannelAndPlugins() {
        api.onCreate(activity, null);
        api.onResume(activity);
        api.onPause(activity);
        api.onRequestPermissionsResult(activity, 7, new String[0], new int[0]);
        assertTrue(channel.contains("onCreate"));
        // Only the last four plugin entries are compared, because startup and earlier tests added
        // others; the expected order is create, resume, pause, then permissions with request code
        // 7.
        assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onRequestPermissionsResult:7"), plugin.subList(plugin.size() - 4, plugin.size()));
    }

    /**
     * Records init outcomes in game as "init:success" or "init:fail " followed by the message.
     */
    private InitListener initListener() {
        return new InitListener() {
            @Override
            public void onSuccess() {
                game.add("init:success");
            }

            @Override
            public void onFail(String msg) {
                game.add("init:fail " + msg);
            }
        };
    }

    private PayListener payListener() {
        return new PayListener() {
            @Override
            public void onSuccess() {
                game.add("pay:success");
            }

            @Override
            public void onFail(String msg) {
                game.add("pay:fail " + msg);
            }
        };
    }

    private LogoutListener logoutListener() {
        return new LogoutListener() {
            @Override
            public void onSuccess() {
                game.add("logout:success");
            }

            @Override
            public void onFail(String msg) {
                game.add("logout:fail " + msg);
            }
        };
    }

    /**
     * A user with an id and a token derived from it; tests that need the server to refuse
     * certification pass a UserInfo with no id instead.
     */
    private static UserInfo user(String userId) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(userId);
        userInfo.setAccessToken("token-" + userId);
        return userInfo;
    }

    private static Order order(String orderId) {
        Order order = new Order();
        order.setOrderId(orderId);
        order.setMoney(6);
        return order;
    }

    /**
     * Reads a field declared on the owner's own class by reflection, so inherited fields are not
     * found; any reflective error fails the test.
     */
    private static Object privateField(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
