/*
 * Signs and verifies data with SHA1WithRSA. The String forms encode text with the given charset,
 * Base64-decode keys and signatures, and delegate to the byte-array forms, which do the
 * cryptography. Private keys must be PKCS#8 DER bytes and public keys X.509 DER bytes. Checked
 * exceptions are rethrown unchecked: a bad algorithm, key or key spec becomes
 * IllegalArgumentException, and a SignatureException becomes IllegalStateException.
 */
package reporter;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 签名与验签都是使用 SHA1WithRSA 算法
 *
 */
public class RsaSigner {

    /**
     * "".equalsIgnoreCase only matches the empty string, so null and "" are rejected but a
     * whitespace-only string is signed.
     */
    public static String sign(String content, Charset charset, String privateKey) {
        if (content == null || "".equalsIgnoreCase(content)) {
            throw new IllegalArgumentException("待签名数据不能为空！");
        }

        if (charset == null) {
            throw new IllegalArgumentException("数据编码不能为空！");
        }

        if (privateKey == null || "".equalsIgnoreCase(privateKey)) {
            throw new IllegalArgumentException("私钥数据不能为空！");
        }
        // The result is the Base64 text of the raw signature bytes, which is the form
        // verify(String, ...) expects for its sign argument.
        return Base64Util.encode(sign(content.getBytes(charset),
                Base64Util.decode(privateKey)));
    }

    /**
     * 完成签名，返回签名后的字节数组
     *
     * @param data       待签名的数据
     * @param privateKey 私钥
     * @return 签名后的数据
     */
    public static byte[] sign(byte[] data, byte[] privateKey) {

        // Only null is rejected here, so an empty byte array is signed like any other data.
        if (data == null) {
            throw new IllegalArgumentException("要签名的数据不能为空!");
        }

        if (privateKey == null) {
            throw new IllegalArgumentException("私钥不能为空!");
        }

        try {
            // 获取私钥
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey);
            // A new KeyFactory and Signature are created on every call, so no Signature instance
            // is shared between threads.
            PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);

            Signature signature = Signature
                    .getInstance("SHA1WithRSA");
            // 设置签名私钥
            signature.initSign(priKey);
            // 添加签名的数据
            signature.update(data);

            // The signature is as long as the key modulus, for example 256 bytes for a 2048-bit
            // key.
            return signature.sign();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        } catch (SignatureException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 验证签名
     *
     * @param data      要验证的数据
     * @param publicKey 公钥
     * @param sign      签名
     */
    public static boolean verify(String data, Charset charset, String publicKey, String sign) {
        if (data == null || "".equalsIgnoreCase(data)) {
            throw new IllegalArgumentException("待验证数据不能为空！");
        }

        if (charset == null) {
            throw new IllegalArgumentException("数据编码不能为空！");
        }

        if (publicKey == null || "".equalsIgnoreCase(publicKey)) {
            throw new IllegalArgumentException("公钥数据不能为空！");
        }

        if (sign == null || "".equalsIgnoreCase(sign)) {
            throw new IllegalArgumentException("数据签名不能为空！");
        }
        // The text is encoded with the same charset the signer must have used, or the bytes differ
        // and verification fails.
        return verify(data.getBytes(charset), Base64Util.decode(publicKey), Base64Util.decode(sign));
    }

    /**
     * 验证签名
     *
     * @param data      要验证的数据
     * @param publicKey 公钥
     * @param sign      签名
     * @return 验证成功返回true 失败返回false
     */
    public static boolean verify(byte[] data, byte[] publicKey, byte[] sign) {

        if (data == null) {
            throw new IllegalArgumentException("要验证的数据不能为空!");
        }

        if (publicKey == null) {
            throw new IllegalArgumentException("公钥不能为空!");
        }

        if (sign == null) {
            throw new IllegalArgumentException("数字签名不能为空!");
        }

        try {
            // 获取公钥
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);

            // 验证签名
            Signature signature = Signature
                    .getInstance("SHA1WithRSA");
            // 设置验签公钥
            signature.initVerify(pubKey);
            // 设置验签的数据
            signature.update(data);

            // A signature that doesn't match returns false. A malformed signature can instead
            // throw SignatureException, which surfaces as IllegalStateException.
            return signature.verify(sign);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        } catch (SignatureException e) {
            throw new IllegalStateException(e);
        }
    }
}
