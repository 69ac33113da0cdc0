/*
 * Serves the account paths from static in-memory maps that every instance shares. handle parses
 * the form first. Login or register stores a pending code for the client, verifycode turns that
 * code into a user and a session, and each signed path finds its session by psu once pmc checks
 * out.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Cipher;

/**
 * Stand-in for the sign-in service (reporter.ServerConfig, reporter.AccountRequests): the paths
 * user/login, register, verifycode, logout, deregister, getinfo, updateinfo, pic, bind, unbind and
 * retrive_cookie. Answers carry error_code/error_msg; a sign-in answers data.key (its RSA public
 * key) and the cookie psu/pms/psf, pms sealed with its private key. Codes for phone numbers and
 * email addresses are made here and printed to the console; a client (its client_id) checks the
 * code it asked for last with user/verifycode. Signed calls carry the psu/pmc cookie.
 */
public final class AccountStub implements StubServers.Stub {

    /** Error codes the app handles. */
    static final int WRONG_CODE = 20002;
    static final int ILLEGAL_NUMBER = 40023;
    static final int TOO_FREQUENT = 56950;
    static final int EMAIL_REGISTERED = 40004;
    static final int NO_SUCH_EMAIL = 40001;
    static final int WRONG_PASSWORD = 40020;
    static final int BAD_REQUEST = 40000;
    static final int NOT_SIGNED_IN = 40100;

    /** A new code for the same number is sent after this long. */
    static final long RESEND_MILLIS = 60_000L;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong NEXT_USER = new AtomicLong(100001);

    private static final class User {
        final long supaNo;
        final int accountType;
        String nickname;
        String pictureUrl;
        String password;
        final Map<String, String> info = new LinkedHashMap<>();
        final Map<String, String> binds = new LinkedHashMap<>();

        User(long supaNo, int accountType) {
            this.supaNo = supaNo;
            this.accountType = accountType;
        }
    }

    private static final class Pending {
        final int accountType;
        final String identity;
        final String code;
        final String password;

        Pending(int accountType, String identity, String code, String password) {
            this.accountType = accountType;
            this.identity = identity;
            this.code = code;
            this.password = password;
        }
    }

    private static final class Session {
        final User user;
        final String psu;
        final String servertime;

        Session(User user, String psu, String servertime) {
            this.user = user;
            this.psu = psu;
            this.servertime = servertime;
        }
    }

    private static final Map<String, User> USERS = new HashMap<>();
    private static final Map<String, Pending> PENDING = new HashMap<>();
    private static final Map<String, Long> LAST_SENT = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, Session> SESSIONS = new HashMap<>();
    private static String lastCode;

    private final KeyPair keys;

    public AccountStub() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The code last sent to a phone number or email address (as the console shows it), or null. */
    public static synchronized String codeFor(String numberOrEmail) {
        return CODES.get(numberOrEmail);
    }

    /** The code printed last, or null before the first one. */
    public static synchronized String lastCode() {
        return lastCode;
    }

    /** Forgets when codes were sent, so a new code can be asked at once. */
    public static synchronized void resetSendTimes() {
        LAST_SENT.clear();
    }

    @Override
    public synchronized StubServers.Response handle(String method, String path, String query, byte[] body,
                                                    Map<String, String> headers) throws IOException {
        Map<String, String> form = parseForm(body, headers.get("content-type"));
        switch (path) {
            case "/user/login":
                return login(form);
            case "/user/register":
                return register(form);
            case "/user/verifycode":
                return verifyCode(form);
            case "/user/logout":
            case "/user/deregister":
            case "/user/getinfo":
            case "/user/updateinfo":
            case "/user/pic":
            case "/user/bind":
            case "/user/unbind":
            case "/user/retrive_cookie":
                return signed(path, form, body, headers.get("cookie"));
            default:
                return StubServers.Response.text(404, "no such path " + path);
        }
    }

    // ---- sign-in ----

    private StubServers.Response login(Map<String, String> form) throws IOException {
        int type = parseInt(form.get("account_type"));
        String client = form.get("client_id");
        if (form.containsKey("mobile")) {
            return sendCode(type, form.get("nationcode"), form.get("mobile"), client, null);
        }
        switch (type) {
            case 11:
                return signIn(userFor("11:" + client, type, "Guest"), false);
            case 7: {
                User user = USERS.get("7:" + form.get("email"));
                if (user == null) {
                    return error(NO_SUCH_EMAIL, "no account for this email");
                }
                if (!user.password.equals(form.get("password"))) {
                    return error(WRONG_PASSWORD, "wrong password");
                }
                return signIn(user, false);
            }
            case 3: {
                String token = form.get("access_token");
                if (token == null || token.isEmpty()) {
                    return error(BAD_REQUEST, "access_token missing");
                }
                return signInOrCreate("3:" + md5(token), type, "Facebook user");
            }
            default: {
                String code = form.containsKey("code") ? form.get("code") : form.get("auth_code");
                if (code == null || code.isEmpty()) {
                    return error(BAD_REQUEST, "code missing");
                }
                return signInOrCreate(type + ":" + md5(code), type, type == 9 ? "WeChat user" : "User");
            }
        }
    }

    private StubServers.Response register(Map<String, String> form) throws IOException {
        String email = form.get("email");
        String password = form.get("password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password == null || password.length() < 6) {
            return error(BAD_REQUEST, "email or password missing");
        }
        if (USERS.containsKey("7:" + email)) {
            return error(EMAIL_REGISTERED, "email already registered");
        }
        return sendCode(parseInt(form.get("account_type")), null, email, form.get("client_id"), password);
    }

    private StubServers.Response sendCode(int type, String nation, String target, String client, String password) {
        if (password == null && !isNumber(nation, target)) {
            return error(ILLEGAL_NUMBER, "illegal phone number");
        }
        long now = System.currentTimeMillis();
        Long last = LAST_SENT.get(target);
        // The wait is kept per number or email, not per client: a second request for the same
        // target 30 seconds later answers TOO_FREQUENT, whichever client asks.
        if (last != null && now - last < RESEND_MILLIS) {
            return error(TOO_FREQUENT, "code requested too frequently");
        }
        // Six digits with leading zeros kept, so a draw of 4217 becomes "004217".
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        LAST_SENT.put(target, now);
        CODES.put(target, code);
        lastCode = code;
        PENDING.put(client, new Pending(type, target, code, password));
        System.out.println("[account stand-in] verification code for "
                + (nation == null ? target : "+" + nation + " " + target) + ": " + code);
        return ok("{}", null);
    }

    private static boolean isNumber(String nation, String mobile) {
        if (mobile == null || nation == null || !nation.matches("\\d{1,4}")) {
            return false;
        }
        // With nation code 86 the number must be 11 digits starting with 1, such as 13800000000;
        // any other code accepts 5 to 15 digits.
        return "86".equals(nation) ? mobile.matches("1\\d{10}") : mobile.matches("\\d{5,15}");
    }

    private StubServers.Response verifyCode(Map<String, String> form) throws IOException {
        Pending pending = PENDING.get(form.get("client_id"));
        if (pending == null || !pending.code.equals(form.get("code"))) {
            return error(WRONG_CODE, "wrong verification code");
        }
        PENDING.remove(form.get("client_id"));
        String identity = pending.accountType + ":" + pending.identity;
        boolean created = !USERS.containsKey(identity);
        // A user made by email registration gets the address as nickname; one made by phone gets
        // none, so field later leaves nickname out.
        User user = userFor(identity, pending.accountType, pending.password == null ? null : pending.identity);
        if (pending.password != null) {
            user.password = pending.password;
        }
        return signIn(user, created);
    }

    private User userFor(String identity, int type, String nickname) {
        User user = USERS.get(identity);
        if (user == null) {
            user = new User(NEXT_USER.getAndIncrement(), type);
            user.nickname = nickname;
            USERS.put(identity, user);
        }
        return user;
    }

    private StubServers.Response signInOrCreate(String identity, int type, String nickname) throws IOException {
        boolean created = !USERS.containsKey(identity);
        return signIn(userFor(identity, type, nickname), created);
    }

    /** The sign-in answer: the user, the key, and the sealed cookies of a new session. */
    private StubServers.Response signIn(User user, boolean created) throws IOException {
        String psu = "u" + user.supaNo + "-" + Long.toHexString(RANDOM.nextLong());
        String servertime = String.valueOf(System.currentTimeMillis() / 1000);
        SESSIONS.put(psu, new Session(user, psu, servertime));
        String pms;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
            // Sealing with the private key means the public key sent as data.key opens pms, which
            // gives md5(psu) and the servertime that pmc must fold in.
            pms = Base64.getEncoder().encodeToString(cipher.doFinal((md5(psu) + "|" + servertime).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        String psf = Long.toHexString(RANDOM.nextLong());
        String data = "{\"key\":\"" + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()) + "\""
                + ",\"supa_no\":\"" + user.supaNo + "\",\"uid\":\"" + user.supaNo + "\""
                + ",\"account_type\":" + user.accountType
                + field("nickname", user.nickname) + field("picture_url", user.pictureUrl)
                + ",\"new_user\":" + created + "}";
        String cookie = "psu=" + enc(psu) + ";pms=" + enc(pms) + ";psf=" + enc(psf);
        return ok(data, cookie);
    }

    // ---- signed calls ----

    private StubServers.Response signed(String path, Map<String, String> form, byte[] body, String cookie) throws IOException {
        Session session = checkSignature(cookie, body);
        if (session == null) {
            return error(NOT_SIGNED_IN, "not signed in");
        }
        User user = session.user;
        switch (path) {
            case "/user/logout":
                SESSIONS.remove(session.psu);
                return ok("{}", null);
            case "/user/deregister":
                USERS.values().remove(user);
                SESSIONS.values().removeIf(s -> s.user == user);
                return ok("{}", null);
            case "/user/getinfo":
                return ok(info(user), null);
            case "/user/updateinfo":
                for (Map.Entry<String, String> e : form.entrySet()) {
                    if ("nickname".equals(e.getKey())) {
                        user.nickname = e.getValue();
                    } else if (!isCommon(e.getKey())) {
                        user.info.put(e.getKey(), e.getValue());
                    }
                }
                return ok("{}", null);
            case "/user/pic":
                user.pictureUrl = "https://account.app-host.example/pic/" + user.supaNo + "/" + form.get("file_sign");
                return ok("{\"upic\":" + quote(user.pictureUrl) + ",\"opic\":" + quote(user.pictureUrl) + "}", null);
            case "/user/bind":
                user.binds.put(form.get("account_type"), form.containsKey("access_token") ? form.get("access_token") : "");
                return ok(info(user), null);
            case "/user/unbind":
                user.binds.remove(form.get("account_type"));
                return ok(info(user), null);
            default: // retrive_cookie
                // The old psu stops working here; the answer carries a fresh psu, pms and psf for
                // the same user.
                SESSIONS.remove(session.psu);
                return signIn(user, false);
        }
    }

    private static boolean isCommon(String key) {
        return key.equals("client_id") || key.equals("app_id") || key.equals("version") || key.equals("locale");
    }

    private String info(User user) {
        StringBuilder sb = new StringBuilder("{\"supa_no\":\"" + user.supaNo + "\"" + field("nickname", user.nickname)
                + field("picture_url", user.pictureUrl) + ",\"user_states\":4");
        for (Map.Entry<String, String> e : user.info.entrySet()) {
            sb.append(",").append(quote(e.getKey())).append(":").append(quote(e.getValue()));
        }
        sb.append(",\"bind_info\":{");
        boolean first = true;
        for (String type : user.binds.keySet()) {
            sb.append(first ? "" : ",").append(quote(type)).append(":{\"nickname\":").append(quote(user.nickname)).append("}");
            first = false;
        }
        return sb.append("}}").toString();
    }

    /** psu names the session; pmc = RSA("1|" + (crc32(servertime) ^ crc32(body)) + "|" + md5(psu)). */
    private Session checkSignature(String cookie, byte[] body) {
        if (cookie == null) {
            return null;
        }
        Map<String, String> parts = new HashMap<>();
        for (String item : cookie.split(";")) {
            int eq = item.indexOf('=');
            if (eq > 0) {
                parts.put(item.substring(0, eq).trim(), item.substring(eq + 1).trim());
            }
        }
        try {
            String psu = URLDecoder.decode(parts.get("psu"), "UTF-8");
            Session session = SESSIONS.get(psu);
            if (session == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // pmc is opened with the private key, so the client must seal it with the public key
            // from data.key.
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            String clear = new String(cipher.doFinal(Base64.getDecoder().decode(URLDecoder.decode(parts.get("pmc"), "UTF-8"))),
                    StandardCharsets.UTF_8);
            String[] f = clear.split("\\|");
            // CRC32 values are unsigned, and their XOR is compared as a decimal string; the
            // leading field is not compared.
            long expected = crc32(session.servertime.getBytes(StandardCharsets.UTF_8)) ^ crc32(body);
            if (f.length == 3 && f[1].equals(String.valueOf(expected)) && f[2].equals(md5(psu))) {
                return session;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    // ---- helpers ----

    private static StubServers.Response ok(String data, String cookie) {
        StubServers.Response r = StubServers.Response.json("{\"error_code\":0,\"error_msg\":\"ok\",\"data\":" + data + "}");
        if (cookie != null) {
            r.headers.put("Set-Cookie", cookie);
        }
        return r;
    }

    private static StubServers.Response error(int code, String msg) {
        return StubServers.Response.json("{\"error_code\":" + code + ",\"error_msg\":" + quote(msg) + ",\"data\":{}}");
    }

    private static Map<String, String> parseForm(byte[] body, String contentType) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        if (contentType != null && contentType.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=([^;]+)").matcher(contentType);
            if (m.find()) {
                String text = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : text.split("--" + Pattern.quote(m.group(1)))) {
                    Matcher name = Pattern.compile("name=\"([^\"]+)\"(; filename=\"[^\"]*\")?").matcher(part);
                    int start = part.indexOf("\r\n\r\n");
                    // Parts with a filename are skipped, so an uploaded picture never enters the
                    // form.
                    if (name.find() && name.group(2) == null && start > 0) {
                        String value = part.substring(start + 4);
                        form.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
                    }
                }
            }
            return form;
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static int parseInt(String s) {
        try {
            // A missing or non-numeric account_type gives -1, which login handles in its default
            // branch as a code sign-in.
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -1;
        }
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** ",\"key\":\"value\"", or nothing for a value the user has not set. */
    private static String field(String key, String value) {
        return value == null ? "" : "," + quote(key) + ":" + quote(value);
    }

    private static String quote(String s) {
        if (s == null) {
            return "null";
        }
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
