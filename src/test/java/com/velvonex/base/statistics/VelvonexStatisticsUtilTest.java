/*
 * Checks that statistics events reach the server as tab-separated lines with a fixed header. setUp
 * starts and resets the SdkServerStub server, so earlier lines cannot match. receivedLine polls
 * agentLines until one line carries the event's name and splits it into fields. One test opens
 * AnnouncementActivity and checks the header's package field and the ids in the event JSON. The
 * other shows that the IS_FIRST_LOGIN preference picks which login event name is sent.
 */
package com.velvonex.base.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.velvonex.TestSupport;
import com.velvonex.base.utils.AnalysisUtils;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.core.announcement.AnnouncementActivity;
import com.velvonex.stubs.SdkServerStub;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VelvonexStatisticsUtilTest {
    private SdkServerStub mServer;
    private Application mApp;

    @Before
    public void setUp() {
        mServer = SdkServerStub.start();
        mServer.reset();
        mApp = RuntimeEnvironment.getApplication();
    }

    /** Waits for the line of event at the server and returns its header fields and JSON part. */
    private String[] receivedLine(String event) {
        // Uses a one-slot array so the polling lambda can hand the matched fields back.
        String[][] found = new String[1][];
        TestSupport.waitFor(() -> {
            for (String line : mServer.agentLines()) {
                // The quoted key and value include the closing quote, so a longer event name that
                // starts with this one does not match.
                if (line.contains("\"event\":\"" + event + "\"")) {
                    // A limit of -1 keeps empty fields, so the field count stays fixed even when
                    // some header values are blank.
                    found[0] = line.split("\t", -1);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void screenEventReachesServerWithHeader() throws Exception {
        Intent intent = new Intent(mApp, AnnouncementActivity.class)
                .putExtra(AnnouncementActivity.TITLE, "t")
                .putExtra(AnnouncementActivity.CONTENT, "c");
        // setup() drives the screen through create, start and resume, and opening it is expected
        // to send placate_notice_pop_open.
        Robolectric.buildActivity(AnnouncementActivity.class, intent).setup();

        String[] parts = receivedLine("placate_notice_pop_open");
        // 23 header fields, then the event's JSON; prd_pkg is the 9th field.
        assertEquals(24, parts.length);
        assertEquals(mApp.getPackageName(), parts[8]);
        // Field 23 is the event's JSON, which carries the ids read from the manifest through
        // MetaInfo.
        JSONObject json = new JSONObject(parts[23]);
        assertEquals(MetaInfo.getGameId(mApp), json.getString("game_id"));
        assertEquals(MetaInfo.getChannelId(mApp), json.getString("channel_id"));
        assertEquals(MetaInfo.getPackageId(mApp), json.getString("package_id"));
    }

    @Test
    public void analysisEventFollowsFirstLoginFlag() {
        // With the flag true the login is expected to go out as the "first" event, and with false
        // (below) as the "second" event; each receivedLine blocks until that line arrives.
        SharedPreferencesHelper.save(mApp, "IS_FIRST_LOGIN", true);
        AnalysisUtils.getInstance().saveAnalysisEvent(mApp, "ACCOUNT_LOGIN_SUCCESS");
        receivedLine("jhsdk_first_account_login_success");

        SharedPreferencesHelper.save(mApp, "IS_FIRST_LOGIN", false);
        AnalysisUtils.getInstance().saveAnalysisEvent(mApp, "ACCOUNT_LOGIN_SUCCESS");
        receivedLine("jhsdk_second_account_login_success");
    }
}
