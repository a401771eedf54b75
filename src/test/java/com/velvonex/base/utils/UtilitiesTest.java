/*
 * Checks the utilities that channel code calls directly. ChannelConfigUtil reads the channel
 * version and JSON config from assets and meta-data values from the manifest. GetCloneIdUtil reads
 * a clone id from an entry name inside the APK that ApplicationInfo.sourceDir points to. The
 * clone-id test writes small zip files into a TemporaryFolder.
 */
package com.velvonex.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The utilities that channel code calls directly.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /**
     * JUnit makes a new folder for each test and deletes it, along with the zip files written in
     * it, afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void configAndMetaReadTheAssetsAndTheManifest() {
        assertEquals("1.0.0", ChannelConfigUtil.getInstance().getChannelVersion(context));
        // An asset that does not exist gives null rather than an empty config.
        assertNull(ChannelConfigUtil.getInstance().getConfigJson(context, "missing.json"));
        assertEquals("2001", ChannelConfigUtil.getInstance().readMeta(context, "VELVONEX_CHANNEL_ID"));
        // A missing meta-data key yields the four-letter string "null", not a null reference.
        assertEquals("null", ChannelConfigUtil.getInstance().readMeta(context, "NO_SUCH_KEY"));
    }

    @Test
    public void cloneIdIsTheTextAfterTheFirstUnderscoreOfTheApksEntry() throws Exception {
        File apk = folder.newFile("game.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Only the text after the first underscore is kept, so "JHCloneId_123_b" gives "123_b"
            // with its second underscore intact.
            zip.putNextEntry(new ZipEntry("META-INF/JHCloneId_123_b"));
            zip.closeEntry();
        }
        // Overwriting sourceDir on the shared ApplicationInfo makes getCloneId open the zip built
        // above.
        context.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("123_b", GetCloneIdUtil.getCloneId(context));
        // newFile creates a zero-byte file, which is not a readable zip, and the result is an
        // empty string rather than an exception.
        context.getApplicationInfo().sourceDir = folder.newFile("empty.apk").getPath();
        assertEquals("", GetCloneIdUtil.getCloneId(context));
    }
}
