/*
 * Builds each request body by merging the common ids (game, channel, package, request time) with
 * the models of the call into one JSON object. post runs the request and the parsing on a pool of
 * three daemon threads and hands a ResponseResult to the callback through a Handler on the main
 * looper. Network errors, status codes other than 200 and parse errors all become status 0 with
 * the exception text; a server code other than 1 becomes status 0 with the server's msg. resolve
 * can point every url at the host named in the velvonex.host system property.
 */
package com.velvonex.base.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.velvonex.base.bean.Announcement;
import com.velvonex.base.bean.CertificationInfo;
import com.velvonex.base.bean.PackageParams;
import com.velvonex.base.bean.User;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.StrUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * SDK server calls. Each one POSTs a JSON body off the main thread and hands the answer, whose
 * envelope is {"code":1,"msg":"","data":…}, to the callback on the main thread.
 */
public class HttpHelper {
    /**
     * System property: set to host:port to send every SDK request there instead of the host in Url.
     */
    private static final String HOST_PROPERTY = "velvonex.host";

    /**
     * One Gson instance is shared by all threads; Gson does not change state while converting, so
     * this is allowed.
     */
    private static final Gson GSON = new Gson();

    /**
     * At most three requests run at once, and the rest wait in the pool's queue; daemon threads do
     * not keep the JVM from exiting.
     */
    private static final ExecutorService mExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "velvonex-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    private HttpHelper() {
    }

    /**
     * Swaps the host of an SDK url for the velvonex.host system property, keeping scheme and path
     * (repeated leading slashes, as in GET_USER_REGSTATUS, become one). Unset, the url is unchanged.
     */
    public static String resolve(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        int hostStart = url.indexOf("://");
        // Without the property, or for a url with no "://", the url is returned unchanged.
        if (StrUtil.isEmpty(host) || hostStart == -1) {
            return url;
        }
        hostStart += 3;
        // For a url with no path after the host, only scheme and new host are returned.
        int pathStart = url.indexOf('/', hostStart);
        // replaceFirst acts only on the slashes at the start of the path; repeated slashes further
        // in stay as they are.
        return url.substring(0, hostStart) + host
                + (pathStart == -1 ? "" : url.substring(pathStart).replaceFirst("^/+", "/"));
    }

    public static void getVelvonexParams(Context context, HttpCallBack<PackageParams> callBack) {
        post(Url.GET_VELVONEX_PARAMS, params(context), PackageParams.class, callBack);
    }

    public static void getCertificationInfo(Context context, User user, HttpCallBack<CertificationInfo> callBack) {
        // user(user) adds the user id, access token and age to the common ids.
        post(Url.GET_USER_REGSTATUS, params(context, user(user)), CertificationInfo.class, callBack);
    }

    public static void certification(Context context, String name, String idCardNumber, User user, HttpCallBack<String> callBack) {
        Bean.User beanUser = user(user);
        beanUser.setRealName(name);
        beanUser.setIdCard(idCardNumber);
        // The real name and id card number go into the same user model, so they sit beside the
        // user id and token in the body.
        post(Url.CERTIFICATION, params(context, beanUser), String.class, callBack);
    }

    public static void getGameTimeHeartbeatRate(Context context, String userId, int age, HttpCallBack<JSONObject> callBack) {
        // Only the user id and age are sent here, with no access token.
        Bean.User beanUser = new Bean.User();
        beanUser.setUserId(userId);
        beanUser.setAge(age);
        post(Url.GET_HEARTBEAT_RATE, params(context, beanUser), JSONObject.class, callBack);
    }

    public static void sendHeartBeatInfo(Context context, String userId, int span, HttpCallBack<JSONObject> callBack) {
        Bean.User beanUser = new Bean.User();
        beanUser.setUserId(userId);
        JsonObject params = params(context, beanUser);
        // span is added after the merge, as a top-level field beside the ids.
        params.addProperty("span", span);
        post(Url.HEARTBEAT_UPLOAD_URL, params, JSONObject.class, callBack);
    }

    public static void getPaidOrder(Context context, User user, List<String> orderIds, HttpCallBack<List<String>> callBack) {
        JsonObject params = params(context, user(user));
        params.add("order_ids", GSON.toJsonTree(orderIds));
        // The anonymous TypeToken keeps the List<String> element type, which Gson needs to read
        // the data back as strings.
        post(Url.GET_PAID_ORDER, params, new TypeToken<List<String>>() {
        }.getType(), callBack);
    }

    public static void getAnnouncement(Context context, HttpCallBack<Announcement> callBack) {
        post(Url.IS_SHOW_NOTICE, params(context), Announcement.class, callBack);
    }

    private static Bean.User user(User user) {
        Bean.User beanUser = new Bean.User();
        beanUser.setUserId(user.getUserId());
        beanUser.setAccessToken(user.getAccessToken());
        beanUser.setAge(user.getAge());
        return beanUser;
    }

    /**
     * The ids every request carries, then the given models, as one JSON object.
     */
    private static JsonObject params(Context context, Object... models) {
        Bean.Game game = new Bean.Game();
        game.setGameId(MetaInfo.getGameId(context));
        Bean.Channel channel = new Bean.Channel();
        channel.setChannelId(MetaInfo.getChannelId(context));
        channel.setChannelVersion(ChannelConfigUtil.getInstance().getChannelVersion(context));
        Bean.Package pkg = new Bean.Package();
        pkg.setPackageId(MetaInfo.getPackageId(context));
        Bean.Time time = new Bean.Time();
        // The request time is sent in whole seconds, as a string.
        time.setRequestTime(String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject params = new JsonObject();
        // Models are merged in order and a later key replaces an earlier one, so a model of the
        // call can override a common id. Gson leaves out null fields by default, so a field left
        // unset cannot erase an earlier value.
        for (Object model : new Object[]{game, channel, pkg, time}) {
            merge(params, model);
        }
        for (Object model : models) {
            merge(params, model);
        }
        return params;
    }

    private static void merge(JsonObject params, Object model) {
        for (Map.Entry<String, JsonElement> entry : GSON.toJsonTree(model).getAsJsonObject().entrySet()) {
            params.add(entry.getKey(), entry.getValue());
        }
    }

    private static <T> void post(final String url, final JsonObject params, final Type dataType, final HttpCallBack<T> callBack) {
        // The Handler is bound to the main looper, not to the calling thread, so callbacks run on
        // the main thread whichever thread calls post.
        final Handler handler = new Handler(Looper.getMainLooper());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ResponseResult<T> result;
                try {
                    // The url is resolved when the request runs, so a change to the property
                    // applies to requests not yet started.
                    result = parse(request(resolve(url), params.toString()), dataType);
                } catch (Exception e) {
                    Log.e("request " + url + " failed: " + e);
                    // Every exception becomes a failed result, so the callback is called exactly
                    // once for each post.
                    result = new ResponseResult<>(0, e.toString(), null);
                }
                final ResponseResult<T> responseResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFinished(responseResult);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> ResponseResult<T> parse(String body, Type dataType) throws Exception {
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        // msg is optional and defaults to "".
        String message = answer.has("msg") ? answer.get("msg").getAsString() : "";
        // A body without code throws here, and post turns that into status 0.
        if (answer.get("code").getAsInt() != 1) {
            return new ResponseResult<>(0, message, null);
        }
        JsonElement data = answer.get("data");
        Object value;
        if (data == null || data.isJsonNull()) {
            value = null;
        } else if (dataType == JSONObject.class) {
            // The data is read again by org.json from its text; data that is not an object throws,
            // and the call fails with status 0.
            value = new JSONObject(data.toString());
        } else if (dataType == String.class) {
            // A string value is returned bare; an object or array is returned as its JSON text.
            value = data.isJsonPrimitive() ? data.getAsString() : data.toString();
        } else {
            value = GSON.fromJson(data, dataType);
        }
        // The cast is unchecked; a value of a different type shows up only where the callback uses
        // it.
        return new ResponseResult<>(1, message, (T) value);
    }

    private static String request(String url, String body) throws IOException {
        Log.d("request " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = connection.getResponseCode();
            // A body with any status other than 200 is not read, and the call fails with the
            // status code.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                answer.write(buffer, 0, read);
            }
            in.close();
            // The bytes are decoded only after the whole body is read, so a multi-byte UTF-8
            // character split between two buffers still decodes correctly.
            String text = answer.toString("UTF-8");
            Log.d("answer " + url + " " + text);
            return text;
        } finally {
            // disconnect runs on every path, including when writing or reading throws.
            connection.disconnect();
        }
    }
}
