package reporter;

import java.math.BigInteger;

/**
 * An RSA key given by its modulus and exponent.
 */
public interface CipherKey {
    BigInteger getModulus();

    BigInteger getExponent();
}
