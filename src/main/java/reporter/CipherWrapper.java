/*
 * Encrypts and decrypts byte arrays by delegating to one SymmetricCipher built with the argument
 * 32, which each instance keeps for its whole life.
 */
package reporter;

import java.security.GeneralSecurityException;

public class CipherWrapper {
    private SymmetricCipher cipher;

    public CipherWrapper() {
        SymmetricCipher cipher2 = new SymmetricCipher(32);
        this.cipher = cipher2;
    }

    public byte[] encrypt(byte[] info) throws GeneralSecurityException {
        return this.cipher.encrypt(info);
    }

    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        return this.cipher.decrypt(data);
    }
}
