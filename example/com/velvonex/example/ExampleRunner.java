package com.velvonex.example;

import com.velvonex.TestSupport;
import com.velvonex.stubs.SdkServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example game under Robolectric against the server stand-in and prints what each call
 * returned. Kept out of the test suite; see the README for its command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

    @Test
    public void run() {
        SdkServerStub.start();
        final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        activity.play();
        TestSupport.waitFor(() -> activity.results.contains("exit: success"));
        for (String result : activity.results) {
            System.out.println("[example] " + result);
        }
    }
}
