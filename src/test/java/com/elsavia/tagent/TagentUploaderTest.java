/*
 * Robolectric tests of what TagentUploader.upload returns and which listeners it tells, using a
 * real Base64Codec and two recording listeners. A null payload or an empty host returns false and
 * tells no one. A server that accepts and drops every connection gets three attempts and one
 * failure per listener. The SDK server stub accepts the post, and each listener gets the payload's
 * byte length.
 */
package com.elsavia.tagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvonex.stubs.SdkServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TagentUploaderTest {

    /**
     * Counts failures and records every success count, so a test can check both how often and with
     * what value each listener was called.
     */
    private static class Recorder implements TagentUploader.Listener {
        int failures;
        final List<Integer> successes = new ArrayList<>();

        @Override
        public void onFailure() {
            failures++;
        }

        @Override
        public void onSuccess(int count) {
            successes.add(count);
        }
    }

    private final Recorder mFirst = new Recorder();
    private final Recorder mSecond = new Recorder();

    /**
     * Sets the uploader's context and host fields directly; host is written as host:port/path with
     * no scheme.
     */
    private TagentUploader uploader(String host) {
        TagentUploader uploader = new TagentUploader(new Base64Codec());
        uploader.context = RuntimeEnvironment.getApplication();
        uploader.host = host;
        uploader.addListener(mFirst);
        uploader.addListener(mSecond);
        return uploader;
    }

    /**
     * Builds the payload with the same uploader that will send it, from one fixed line.
     */
    private byte[] payload(TagentUploader uploader) {
        return uploader.buildPayload(Collections.singletonList("tagent_line"));
    }

    @Test
    public void nullPayloadOrEmptyHostTellsNoOne() {
        // Built before the asserts so its own payload can be made; payload(noHost) must still
        // succeed with an empty host.
        TagentUploader noHost = uploader("");
        assertFalse(uploader("127.0.0.1:1/agent/log").upload(null));
        assertFalse(noHost.upload(payload(noHost)));
        // Neither rejected upload counts as a failure for the listeners.
        assertEquals(0, mFirst.failures + mSecond.failures);
        assertTrue(mFirst.successes.isEmpty() && mSecond.successes.isEmpty());
    }

    @Test
    public void threeFailedPostsTellEachListenerOnce() throws Exception {
        // Accepts and drops each connection, so every post fails its handshake.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // Counts accepted connections, which shows how many times the uploader tried.
        AtomicInteger accepted = new AtomicInteger();
        // Loops until server.close() makes accept throw; the ignored catch then ends the thread.
        Thread dropper = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    accepted.incrementAndGet();
                    socket.close();
                }
            } catch (Exception ignored) {
            }
        });
        dropper.start();
        TagentUploader uploader = uploader("127.0.0.1:" + server.getLocalPort() + "/agent/log");
        // upload returns its boolean only after its attempts end, so the server can be closed
        // next.
        boolean sent = uploader.upload(payload(uploader));
        server.close();

        assertFalse(sent);
        // Three accepted connections mean three tries. One failure per listener shows the failure
        // is reported once per upload, not once per try.
        assertEquals(3, accepted.get());
        assertEquals(1, mFirst.failures);
        assertEquals(1, mSecond.failures);
        assertTrue(mFirst.successes.isEmpty() && mSecond.successes.isEmpty());
    }

    @Test
    public void acceptedPostTellsPayloadLength() {
        SdkServerStub.start();
        // The host comes from the velvonex.host property, which the stub's start is relied on to
        // set.
        TagentUploader uploader = uploader(System.getProperty("velvonex.host") + "/agent/log");
        byte[] data = payload(uploader);

        assertTrue(uploader.upload(data));
        // The success count is data.length, the payload's byte size, not the number of lines sent.
        assertEquals(Collections.singletonList(data.length), mFirst.successes);
        assertEquals(Collections.singletonList(data.length), mSecond.successes);
        assertEquals(0, mFirst.failures + mSecond.failures);
    }
}
