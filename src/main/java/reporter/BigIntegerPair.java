/*
 * Holds a modulus and an exponent as BigIntegers, each built from big-endian two's-complement
 * bytes, so a leading byte with its top bit set gives a negative value.
 */
package reporter;

import java.math.BigInteger;

public class BigIntegerPair implements CipherKey {
    private BigInteger exponent;
    private BigInteger modulus;

    public BigIntegerPair(byte[] modulus, byte[] exponent) {
        this.modulus = new BigInteger(modulus);
        this.exponent = new BigInteger(exponent);
    }

    @Override
    public BigInteger getModulus() {
        return this.modulus;
    }

    @Override
    public BigInteger getExponent() {
        return this.exponent;
    }
}
