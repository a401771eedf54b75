/*
 * Stands in for the SDK's servers sdk-server.example, anti-indulgence.example and
 * analysis-mkt.example, which can't be had here: one HTTPS server on 127.0.0.1 (key pair
 * stubs/sdk-server.p12) answering the paths HttpHelper and the event uploader call. Each answer is
 * computed from the request and the state below, which tests and the example set. Orders stay
 * unpaid until markPaid.
 */
package com.velvonex.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * SDK answers use the envelope {"code":1,"msg":"","data":…} (code 0 with msg on refusal);
 * /agent/log answers {"status":0} once it has kept the lines.
 */
public class SdkServerStub {
    private static final char[] PASSWORD = "velvonex".toCharArray();
    private static SdkServerStub sInstance;

    private final HttpsServer mServer;
    private final Gson mGson = new Gson();
    private final Map<String, String> mIdCards = new HashMap<>();
    private final Map<String, Integer> mPlayedSeconds = new HashMap<>();
    private final Set<String> mPaidOrders = new HashSet<>();
    private final List<String> mAgentLines = new ArrayList<>();
    private boolean mCertificationRegister;
    private boolean mForceCertification;
    private int mOrderPollingSeconds;
    private boolean mCpCoupon;
    private String mAnnouncementTitle;
    private String mAnnouncementContent;
    private int mSpan;
    private int mNoticeSeconds;
    private int mExitSeconds;

    /**
     * Starts the server once per JVM; every call points velvonex.host at it.
     */
    public static synchronized SdkServerStub start() {
        if (sInstance == null) {
            try {
                sInstance = new SdkServerStub();
            } catch (Exception e) {
                throw new IllegalStateException("SdkServerStub cannot start", e);
            }
        }
        System.setProperty("velvonex.host", "127.0.0.1:" + sInstance.mServer.getAddress().getPort());
        return sInstance;
    }

    private SdkServerStub() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/sdk-server.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        final HostnameVerifier previous = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) ->
                "127.0.0.1".equals(host) || previous.verify(host, session));
        mServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        mServer.createContext("/", this::handle);
        mServer.start();
        reset();
    }

    /** Back to: certification not required, 180 s order polling, no announcement, nothing held. */
    public synchronized void reset() {
        setParams(false, false, 180, false);
        setAnnouncement(null, null);
        setHeartbeat(60, 2700, 3600);
        mIdCards.clear();
        mPlayedSeconds.clear();
        mPaidOrders.clear();
        mAgentLines.clear();
    }

    public synchronized void setParams(boolean certificationRegister, boolean forceCertification,
                                       int orderPollingSeconds, boolean cpCoupon) {
        mCertificationRegister = certificationRegister;
        mForceCertification = forceCertification;
        mOrderPollingSeconds = orderPollingSeconds;
        mCpCoupon = cpCoupon;
    }

    /** A null title means no announcement. */
    public synchronized void setAnnouncement(String title, String content) {
        mAnnouncementTitle = title;
        mAnnouncementContent = content;
    }

    /** Heartbeat span for minors, and the counted seconds that bring a notice (2) or exit (3). */
    public synchronized void setHeartbeat(int span, int noticeSeconds, int exitSeconds) {
        mSpan = span;
        mNoticeSeconds = noticeSeconds;
        mExitSeconds = exitSeconds;
    }

    public synchronized void markPaid(String orderId) {
        mPaidOrders.add(orderId);
    }

    /** Event lines received at /agent/log, decoded. */
    public synchronized List<String> agentLines() {
        return new ArrayList<>(mAgentLines);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String answer;
        try {
            answer = "/agent/log".equals(path)
                    ? agentLog(exchange.getRequestURI().getRawQuery(), body)
                    : answer(path, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // A length of -1 tells HttpServer there is no body, so the 400 for an unknown path or a
        // request that fails to parse goes out empty.
        exchange.sendResponseHeaders(answer == null ? 400 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, JsonObject request) {
        String userId = request.has("user_id") ? request.get("user_id").getAsString() : "";
        switch (path) {
            case "/getVelvonexParams":
                return ok(object("certificationRegister", mCertificationRegister, "forceCertification",
                        mForceCertification, "orderPollingTime", mOrderPollingSeconds, "cpCoupon", mCpCoupon));
            case "/getUserRegStatus":
                if (userId.isEmpty()) {
                    return fail("用户不存在");
                }
                String idCard = mIdCards.get(userId);
                return ok(object("isCertification", idCard != null, "isForceCertification", mForceCertification,
                        "age", idCard == null ? 0 : age(idCard)));
            case "/certification":
                String name = request.has("real_name") ? request.get("real_name").getAsString() : "";
                String number = request.has("id_card") ? request.get("id_card").getAsString() : "";
                if (name.trim().isEmpty()) {
                    return fail("请输入真实姓名");
                }
                if (age(number) < 0) {
                    return fail("身份证号码有误");
                }
                mIdCards.put(userId, number);
                return ok("实名成功");
            case "/getReportInfo":
                return ok(request.get("age").getAsInt() < 18 ? object("status", 1, "span", mSpan) : object("status", 0));
            case "/init":
                // Seconds add up per user for as long as the server runs, and only reset() clears
                // them, while CycleGameTimeDao starts each calendar day from 0. With the defaults,
                // reports of span 1800 and then 1800 give 1800 (status 1) and then 3600, which
                // reaches mExitSeconds and answers status 3.
                int played = mPlayedSeconds.merge(userId, request.get("span").getAsInt(), Integer::sum);
                int status = played >= mExitSeconds ? 3 : played >= mNoticeSeconds ? 2 : 1;
                return ok(object("status", status, "title", "健康游戏提示",
                        "toast", "您今日已累计游戏" + played / 60 + "分钟"));
            case "/getPaidOrder":
                List<String> paid = new ArrayList<>();
                for (JsonElement orderId : request.getAsJsonArray("order_ids")) {
                    if (mPaidOrders.contains(orderId.getAsString())) {
                        paid.add(orderId.getAsString());
                    }
                }
                return ok(paid);
            case "/isShowNotice":
                return ok(mAnnouncementTitle == null ? null
                        : object("title", mAnnouncementTitle, "content", mAnnouncementContent));
            default:
                return null;
        }
    }

    /** Body is Base64 text (enc=base64) of gzip (zip=1) lines; answers status 0 once kept. */
    private String agentLog(String rawQuery, byte[] body) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(eq < 0 ? pair : pair.substring(0, eq),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        // Only the presence of qid, rid and chk is checked, not their values.
        if (!query.containsKey("qid") || !query.containsKey("rid") || !query.containsKey("chk")
                || !"base64".equals(query.get("enc"))) {
            return "{\"status\":1}";
        }
        try {
            // The MIME decoder skips line breaks, so it reads wrapped text as well as the single
            // line Base64Codec sends.
            byte[] bytes = Base64.getMimeDecoder().decode(body);
            if ("1".equals(query.get("zip"))) {
                bytes = new GZIPInputStream(new ByteArrayInputStream(bytes)).readAllBytes();
            }
            for (String line : new String(bytes, StandardCharsets.UTF_8).split("\r?\n")) {
                if (!line.isEmpty()) {
                    mAgentLines.add(line);
                }
            }
            return "{\"status\":0}";
        } catch (IllegalArgumentException | IOException e) {
            return "{\"status\":2}";
        }
    }

    /** Age in years from the birth date of an 18-character ID number; -1 if it is not one. */
    private static int age(String idCard) {
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private JsonObject object(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add((String) keysAndValues[i], mGson.toJsonTree(keysAndValues[i + 1]));
        }
        return object;
    }

    private String ok(Object data) {
        return object("code", 1, "msg", "", "data", data).toString();
    }

    private String fail(String message) {
        return object("code", 0, "msg", message, "data", null).toString();
    }
}
