/*
 * Decrypts a byte array to text through AesCipher with one key from KeyProvider, and fetches
 * declared methods with access checks turned off.
 */
package reporter;

import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class ReflectionHelper {
    /**
     * The same key bytes serve as both the key and the IV; the result is decoded with the platform
     * default charset.
     */
    public static String decrypt(byte[] encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] keyBytes = KeyProvider.getKey();
        byte[] decrypted = AesCipher.decrypt(keyBytes, keyBytes, encrypted);
        return new String(decrypted);
    }

    /**
     * getDeclaredMethod only finds methods declared on clazz itself, not inherited ones, and
     * throws NoSuchMethodException when none match; setAccessible lets private methods be invoked.
     */
    public static Method getAccessibleMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        Method method = clazz.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * Checked exception wrapping a message or an underlying cause.
     */
    public static class ReflectionException extends Exception {
        public ReflectionException(String message) {
            super(message);
        }

        public ReflectionException(Throwable cause) {
            super(cause);
        }
    }
}
