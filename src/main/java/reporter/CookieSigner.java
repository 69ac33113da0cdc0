/*
 * Builds and checks the cookie strings exchanged with a server. The byte-array sign hashes a
 * payload and an identifier, RSA-encrypts the result with a key and returns it as psu/pmc cookie
 * text; the other sign overloads feed into it. parseSetCookies and verifySetCookies read
 * Set-Cookie headers from an OkHttp response, splitting each value through parseCookie.
 * verifySetCookies decrypts pms with the key and passes it to verifySignature, which compares its
 * MD5 part against the decoded psu. Both header readers install a fresh CookieManager as the
 * process-wide default and empty its store before deciding their result.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class CookieSigner {
    /**
     * Returns null when pid or ver is empty, when encryption yields null, or when URL encoding
     * fails or leaves an empty value. A negative CRC result or a null MD5 is treated as a failure
     * and throws SignatureException instead.
     */
    public static String sign(Context context, String key, String pid, String ver, byte[] data) throws SignatureException {
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(ver)) {
            return null;
        }
        long crc32 = Crc32Util.crc32(data);
        if (crc32 < 0) { throw new SignatureException("Unable to caculate crc32 checksum"); }
        String md5 = FileHasher.md5(pid);
        if (null == md5) { throw new SignatureException("Calculate md5 failed"); }
        long crc32DmsId = Crc32Util.crc32(ver.getBytes());
        if (crc32DmsId < 0) { throw new SignatureException("Unable to caculate crc32 checksum"); }
        // The plaintext is "1|", then the XOR of both CRC32 values, then "|" and the MD5 of pid;
        // for example, CRCs 5 and 3 give "1|6|" followed by the hash.
        String s = "1|" + (crc32DmsId ^ crc32) + "|" + md5;
        String pmc = RsaUtil.encrypt(s, key);
        if (pmc == null) { return null; }
        try {
            // Both values are URL-encoded so that characters such as ';' or '=' cannot break the
            // cookie format that parseCookie splits on.
            pid = URLEncoder.encode(pid, "utf-8");
            pmc = URLEncoder.encode(pmc, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(pmc)) {
            return null;
        }
        return "psu=" + pid + ";pmc=" + pmc;
    }

    /**
     * Splits on ';' and then '=', keeping only pairs that split into exactly two parts:
     * "a=1;b;c=x=y" yields just {a=1}, and "a=" is dropped too. Keys are not trimmed, a later
     * duplicate key overwrites an earlier one, and any exception yields an empty map.
     */
    public static Map<String, String> parseCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return Collections.emptyMap();
        }
        try {
            String[] arrayCookie = cookie.split(";");
            Map<String, String> retCookies = new HashMap<>();
            for (int j = 0; j < arrayCookie.length; ++j) {
                String keyValuePair = arrayCookie[j];
                if (TextUtils.isEmpty(keyValuePair)) {
                    continue;
                }
                String[] arrayKeyValuePair = keyValuePair.split("=");
                if (arrayKeyValuePair != null && arrayKeyValuePair.length == 2) {
                    retCookies.put(arrayKeyValuePair[0], arrayKeyValuePair[1]);
                }
            }
            return retCookies;
        } catch (Exception ignored) {
        }
        return Collections.emptyMap();
    }

    /**
     * Collects only psf from the Set-Cookie headers, with the last non-empty one winning, then
     * URL-decodes it. Returns null when no psf was found or decoding fails; otherwise returns a
     * map holding just the decoded psf.
     */
    public static Map<String, String> parseSetCookies(Headers headers) {
        Map<String, String> setCookies = new HashMap<>();
        if (null != headers) {
            List<String> cookies = headers.values("Set-Cookie");
            if (null != cookies) {
                for (String cookieItem : cookies) {
                    if (TextUtils.isEmpty(cookieItem)) {
                        continue;
                    }
                    Map<String, String> cookieFields = parseCookie(cookieItem);
                    String psf = cookieFields.get("psf");
                    if (!TextUtils.isEmpty(psf)) {
                        setCookies.put("psf", psf);
                    }
                }
            }
        }
        // Installs a new CookieManager as the JVM-wide default handler and clears its store; this
        // happens whether or not a psf was found.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        cookieManager.getCookieStore().removeAll();

        String psf = setCookies.get("psf");
        if (psf != null) {
            try {
                psf = URLDecoder.decode(psf, "UTF-8");
                setCookies.put("psf", psf);
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                return null;
            }
            return setCookies;
        } else {
            return null;
        }
    }

    /**
     * Gathers psu, pms and psf from all Set-Cookie headers, with later headers overwriting earlier
     * values. When psu or pms is missing, the partial map is returned, or null if it is empty.
     * When both are present, pms is URL-decoded and RSA-decrypted with key, then checked against
     * psu. On success, psu is replaced by its decoded form and servertime is added.
     */
    public static Map<String, String> verifySetCookies(Headers headers, String key) {
        Map<String, String> setCookies = new HashMap<>();
        if (null != headers) {
            List<String> cookies = headers.values("Set-Cookie");
            if (null != cookies) {
                for (String cookieItem : cookies) {
                    if (TextUtils.isEmpty(cookieItem)) {
                        continue;
                    }
                    Map<String, String> cookieFields = parseCookie(cookieItem);
                    String psu = cookieFields.get("psu");
                    String pms = cookieFields.get("pms");
                    String psf = cookieFields.get("psf");
                    if (!TextUtils.isEmpty(psu)) {
                        setCookies.put("psu", psu);
                    }
                    if (!TextUtils.isEmpty(pms)) {
                        setCookies.put("pms", pms);
                    }
                    if (!TextUtils.isEmpty(psf)) {
                        setCookies.put("psf", psf);
                    }
                }
            }
        }
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        cookieManager.getCookieStore().removeAll();

        String postCookie = setCookies.get("pms");
        String donwloadCookie = setCookies.get("psu");
        String psf = setCookies.get("psf");

        // An UnsupportedEncodingException leaves psf undecoded and carries on, while malformed
        // escapes (IllegalArgumentException) reject the whole response.
        if (psf != null) {
            try {
                psf = URLDecoder.decode(psf, "UTF-8");
                setCookies.put("psf", psf);
            } catch (UnsupportedEncodingException e) {
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        // Without both psu and pms no signature can be checked, so whatever was found, such as psf
        // alone, is returned unverified.
        if (setCookies.get("psu") == null || setCookies.get("pms") == null) {
            if (setCookies.size() == 0) {
                return null;
            } else {
                return setCookies;
            }
        }

        try {
            postCookie = URLDecoder.decode(postCookie, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
        // 解密 pms，得到签名与服务器时间
        String clearPostCookie = RsaUtil.decrypt(postCookie, key);
        if (null == clearPostCookie) { return null; }

        // Index 0 holds the decoded psu and index 1 holds the server time.
        String[] serverCount = verifySignature(clearPostCookie, donwloadCookie);
        if (serverCount == null) { return null; }
        setCookies.put("servertime", serverCount[1]);
        setCookies.put("psu", serverCount[0]);
        return setCookies;
    }

    /**
     * Expects the decrypted pms as "md5|servertime"; any further '|' fields are ignored. Returns
     * null unless the MD5 part equals FileHasher.md5 of the URL-decoded psu and the time part
     * passes isDigitsOnly; for example, "<hash>|12345" succeeds when the hash matches.
     */
    private static String[] verifySignature(String clearPostCookie, String donwloadCookie) {
        String[] result = null;
        String[] verifyStr = clearPostCookie.split("\\|");
        if (verifyStr == null || verifyStr.length < 2) { return result; }
        String md5Sign = verifyStr[0];
        String servertime = verifyStr[1];
        try {
            donwloadCookie = URLDecoder.decode(donwloadCookie, "utf-8");
        } catch (Exception e) {
            return result;
        }
        if (TextUtils.isEmpty(donwloadCookie)) { return null; }
        // 对下载地址cookie做同样的md5，和解码的值对比
        String calMd5 = FileHasher.md5(donwloadCookie);
        // 比对失败或者时间戳不有效
        if (!md5Sign.equals(calMd5) || !TextUtils.isDigitsOnly(servertime)) {
            return result;
        }
        result = new String[2];
        result[0] = donwloadCookie;
        result[1] = servertime;
        return result;
    }

    /**
     * A decoding failure is swallowed and the original text is signed. The text is turned into
     * bytes with the platform default charset, and downloadUrl and posId become pid and ver of the
     * byte-array sign.
     */
    public static String sign(Context context, String key, String downloadUrl, String posId, String data, boolean decode) throws SignatureException {
        if (decode) {
            try {
                data = URLDecoder.decode(data, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            }
        }
        return sign(context, key, downloadUrl, posId, data.getBytes());
    }

    /**
     * Throws SignatureException if the account is null or its download URL, position id or payload
     * is empty. The byte-array sign then receives posId as key, downloadUrl as pid, the payload as
     * ver, and the UTF-8 bytes of verify as data.
     */
    public static String sign(Context context, Account2 account, String verify) throws SignatureException {
        if (null == account) { throw new SignatureException("account is null"); }
        String downloadUrl = AdInfoUtils.getDownloadUrl(account);
        String posId = AdInfoUtils.getPosId(account);
        String extra = AdInfoUtils.getPayload(account);
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(posId) || TextUtils.isEmpty(extra)) {
            throw new SignatureException("account is null");
        }
        return sign(context, posId, downloadUrl, extra, verify.getBytes(Charset.forName("UTF-8")));
    }
}
