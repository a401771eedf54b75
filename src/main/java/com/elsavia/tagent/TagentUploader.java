/*
 * Builds a gzipped, encoded batch of text lines, each prefixed with an app and device header, and
 * posts it to a configured host over HTTPS. buildPayload produces the bytes, and upload sends
 * them. upload builds a query string from a time-based id, a short clock remainder and an MD5
 * check value, then tries post up to three times. On success it records the upload time, and after
 * any attempt it tells every registered listener the outcome. The host field must be set before
 * upload; an empty host or null data makes upload return false without notifying anyone.
 */
package com.elsavia.tagent;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public final class TagentUploader {
    public interface Callback {

    }

    /**
     * Receives the outcome of each upload that gets past its early checks; onSuccess is given the
     * byte length of the encoded payload that was sent, not a count of lines.
     */
    public interface Listener {
        void onFailure();
        void onSuccess(int count);
    }
    /**
     * Used to read and store the install id and passed to noteUploadTime; when it is null the
     * install id is an empty string, so qid is just the millisecond time.
     */
    Context context;
    private Base64Codec codec;
    /**
     * Filled by addListener and walked in upload after the lock is released; null entries are
     * skipped.
     */
    private List<Listener> listeners;

    String host;

    Callback callback;
    volatile boolean running = false;

    /**
     * Failure detail from the most recent post call: the body when its status is non-zero, the
     * HTTP code as text, or the exception text before its first colon. It is reset to empty at the
     * start of every post.
     */
    private String response;

    public TagentUploader(Base64Codec codec) {
        this.codec = codec;
        listeners = new ArrayList<>();
    }

    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Each string is split on newlines, and every line gets the same header and a trailing
     * newline. "a\nb" gives two lines; "a\n" gives one, because split drops trailing empty parts.
     * The joined text is gzipped and then encoded by codec.
     */
    final byte[] buildPayload(List<String> dataList) {
        StringBuilder sb = new StringBuilder();
        for (String data : dataList) {
            // The argument is a regex for a newline, so a "\r\n" input keeps the "\r" at the end
            // of each line. An empty string still yields one header-only line, because split
            // returns a single empty element.
            String[] split = data.split("\\n");
            for (String s : split) {
                // The header is rebuilt for every line, so each line carries whatever Header.field
                // returns at that moment.
                final String header = Header.field("app_id") + Header.field("app_name")
                            + Header.field("app_ch") + Header.field("imei")
                            + Header.field("android_id") + Header.field("ip_ua")
                            + Header.field("mac") + Header.field("user_id")
                            + Header.field("prd_pkg") + Header.field("prd_ver")
                            + Header.field("sdk_ver") + Header.field("rom")
                            + Header.field("asdk") + Header.field("ml")
                            + Header.field("bd") + Header.field("fr")
                            + Header.field("utdid") + Header.field("oaid")
                            + Header.field("tsdk") + Header.field("cpu")
                            + Header.field("apn") + Header.field("ap")
                            + Header.field("tmem");
                sb.append(header).append(s).append("\n");
            }
        }

        // Logs the whole plain text before compression, header values included.
        if (Debug.enabled) {
            Log.d("TagentUploader", sb.toString());
        }

        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] bytes = UploadUtil.gzip(sb.toString().getBytes());
        return codec.encode(bytes);
    }

    /**
     * Returns true once any of the three post attempts succeeds. Listeners are called outside the
     * synchronized block, after the upload time is noted.
     */
    final boolean upload(byte[] sendData) {
        if (sendData == null) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        boolean success = false;
        // Serialises install-id creation, URL building and posting per instance, so two concurrent
        // uploads do not both create and store a new id.
        synchronized (this) {
            // Persistent per-install id, created on first use
            Context context = this.context;
            String installId;
            if (context == null) {
                installId = "";
            } else {
                SharedPreferences preferences = com.elsavia.tool.PreferenceUtil.getPreferences(context);
                if (preferences == null) {
                    installId = "";
                } else {
                    // The id is made once as a random UUID and stored with apply, so later uploads
                    // reuse it and qid stays tied to this install.
                    installId = preferences.getString("1fa3929f5014", "");
                    if (TextUtils.isEmpty(installId)) {
                        installId = UUID.randomUUID().toString();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("1fa3929f5014", installId);
                        editor.apply();
                    }
                }
            }
            final long now = System.currentTimeMillis();
            // The millisecond time followed by the install id; for example, 1234567 and "ab-12"
            // give "1234567ab-12".
            final String qid = now + installId;
            // A second clock read, so it can differ from now. The remainder is always between 0
            // and 9999; a time ending in ...56789 gives 6789.
            final long rid = System.currentTimeMillis() % 10000L;

            StringBuilder sb = new StringBuilder();
            sb.append("https://").append(host).append("?");
            sb.append("qid=").append(qid).append("&");
            sb.append("rid=").append(rid).append("&");
            sb.append("chk=");
            String originalChk = "CHK_SALT_PLACEHOLDER";
            // The check input is qid followed by a fixed string, so the same qid always gives the
            // same chk.
            String chk1 = qid + originalChk;
            // The first three characters are moved to the end before the MD5; "12345xyz" becomes
            // "45xyz123". qid starts with the millisecond time, so it is longer than three
            // characters.
            String chk = UploadUtil.md5(chk1.substring(3) + chk1.substring(0, 3));
            sb.append(chk).append("&");
            sb.append("zip=1");

            // The enc parameter is added only when the codec reports a non-empty encoding name.
            String encKey = codec.encoding();
            if (!TextUtils.isEmpty(encKey)) {
                sb.append("&enc=").append(codec.encoding());
            }
            String url= sb.toString();
            if (Debug.enabled) {
                Log.d("TagentUploader", "request url:" + url);
            }

            // Up to three attempts back to back with no delay; the loop stops at the first post
            // that returns true.
            int retry = 3;
            while (retry -- > 0) {
                if (post(url, sendData)) {
                    success = true;
                    break;
                }
            }
        }

        if (success) {
            UploadUtil.noteUploadTime(context);
        }

        // With no listeners the result is returned directly; otherwise each non-null listener gets
        // exactly one callback.
        if (listeners == null || listeners.isEmpty()) {
            return success;
        }
        for (Listener l : listeners) {
            if (l != null) {
                if (success) {
                    l.onSuccess(sendData.length);
                } else {
                    l.onFailure();
                }
            }
        }

        return success;
    }

    /**
     * Performs one HTTP POST and returns true only for HTTP 200 with a JSON body whose integer
     * "status" is 0. Every other outcome is false, with the reason left in response.
     */
    private boolean post(String url, byte[] data) {

        boolean isSuccess = false;
        OutputStream outputStream = null;
        InputStream in = null;
        ByteArrayOutputStream responseData = null;
        response = "";

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connects within 15 seconds and waits up to 10 seconds between reads; a timeout
            // throws and is caught below as a failure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(10000);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            // Set Http header property: Content-Type
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Add the length of body to request property.
            connection.setRequestProperty("Content-Length", String.valueOf(data.length));


            // Write the body data to output stream to Post to server.
            outputStream = connection.getOutputStream();
            // Post the data into output stream.
            outputStream.write(data);
            // Send the request and get the HTTP response code.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                in = connection.getInputStream();
                byte[] buffer = new byte[1024];
                // Collect the response body from the input stream.
                responseData = new ByteArrayOutputStream(in.available());
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    responseData.write(buffer, 0, len);
                }

                byte[] byteArr = responseData.toByteArray();
                // The body is decoded with the platform default charset.
                String responseBody = new String(byteArr);
                if (Debug.enabled) {
                    Log.i("TagentUploader", "response: "+ responseBody );
                }
                // A body that is not JSON, or has no integer "status", throws here and becomes a
                // failure in the catch block.
                JSONObject jsonObject = new JSONObject(responseBody);
                int status = jsonObject.getInt("status");
                isSuccess = status == 0;

                if (!isSuccess) {
                    response = responseBody;
                }
            }
            else {
                if (Debug.enabled) {
                    Log.e("TagentUploader", "error response: "+ responseCode);
                }
                isSuccess = false;
                response = String.valueOf(responseCode);
            }
        }
        catch(Throwable t)
        {
            isSuccess = false;
            String exceptionStr = t.toString();
            // Keeps the exception class name only; "java.net.SocketTimeoutException: timeout"
            // becomes "java.net.SocketTimeoutException".
            String[] split = exceptionStr.split(":");
            if (split != null && split.length > 0) {
                response = split[0];
            } else {
                response = t.toString();
            }
            t.printStackTrace();
        }
        finally {
            // Each stream is closed only if it was opened. An exception while closing is printed
            // and does not change the result.
            try {
                // Make sure all streams are closed at last.
                if (null != outputStream) {
                    outputStream.close();
                }
                if (null != in) {
                    in.close();
                }
                if (null != responseData) {
                    responseData.close();
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        return isSuccess;
    }
}
