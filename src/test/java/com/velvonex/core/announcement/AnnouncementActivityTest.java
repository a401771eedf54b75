/*
 * Shows an announcement set on the SdkServerStub server through the full path. getAnnouncement
 * runs from a plain Activity, and the test waits for the intent it starts. Robolectric does not
 * launch that intent, so the test builds AnnouncementActivity from it and checks the title and
 * content text. Clicking close must call the listener passed earlier and finish the screen.
 */
package com.velvonex.core.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velvonex.TestSupport;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.stubs.SdkServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

    @Test
    public void showsServerAnnouncementAndClosingTellsListener() {
        SdkServerStub server = SdkServerStub.start();
        server.reset();
        server.setAnnouncement("停服公告", "今晚十点停服维护");
        final Activity game = Robolectric.setupActivity(Activity.class);
        final boolean[] closed = new boolean[1];
        AnnouncementAction.getAnnouncement(game, () -> closed[0] = true);
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        TestSupport.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);

        Intent intent = shadowOf(game).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(AnnouncementActivity.class, intent).setup().get();
        assertEquals("停服公告", text(screen, "jh_announcement_title"));
        assertEquals("今晚十点停服维护", text(screen, "jh_announcement_content"));
        screen.findViewById(ResourceUtils.getId(screen, "jh_close")).performClick();
        // The listener was given to getAnnouncement on the game activity, yet the close button on
        // the separate announcement screen calls it.
        assertTrue(closed[0]);
        assertTrue(screen.isFinishing());
    }

    /**
     * Finds a TextView by resource name through ResourceUtils and returns its text.
     */
    private static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(ResourceUtils.getId(activity, id))).getText().toString();
    }
}
