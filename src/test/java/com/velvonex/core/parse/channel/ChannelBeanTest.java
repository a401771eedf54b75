/*
 * Parses a ChannelBean with Gson that names a class that cannot be loaded. invokeGetInstance
 * returns null, and a log under the tag "VelvonexSDK" names that class.
 */
package com.velvonex.core.parse.channel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelBeanTest {

    @Test
    public void configNamingNoLoadableChannelIsLoggedAndGivesNoChannel() {
        ChannelBean bean = new Gson().fromJson("{\"className\":\"com.velvonex.NoSuchChannel\"}", ChannelBean.class);
        assertNull(bean.invokeGetInstance());
        assertTrue(ShadowLog.getLogsForTag("VelvonexSDK").stream()
                .anyMatch(log -> log.msg.contains("com.velvonex.NoSuchChannel")));
    }
}
