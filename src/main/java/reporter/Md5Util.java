/*
 * Computes the MD5 of a string's UTF-8 bytes and returns it as 32 lowercase hex characters, or an
 * empty string for null or empty input.
 */
package reporter;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String path){
        String result = "";
        if (TextUtils.isEmpty(path)) {
            return result;
        }
        try {
            String plainText = path;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(plainText.getBytes("UTF-8"));
            byte[] b = digest.digest();
            StringBuffer sb = new StringBuffer();
            for(int i=0;i<b.length;i++){
                //将计算得到的字节值转换成十六进制字符串，不足两位时补0
                if(Integer.toHexString(0xFF & b[i]).length() == 1){
                    sb.append("0").append(Integer.toHexString(0xFF & b[i]));
                }else{
                    sb.append(Integer.toHexString(0xFF & b[i]));
                }
            }
            result = sb.toString();

        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }
}
