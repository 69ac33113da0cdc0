/*
 * A value and code pair, stamped at construction with an expiry time 24 hours ahead.
 */
package reporter;

public class ValueData {
    public String value;
    public int code;
    public long expireTime;

    /**
     * expireTime is the current wall-clock time plus 24 × 3600 × 1000 = 86,400,000 ms, a product
     * that fits in an int.
     */
    public ValueData(String value, int code){
        this.value = value;
        this.code = code;
        // expire after 24 hours
        this.expireTime = System.currentTimeMillis() + 24 * 3600 * 1000;
    }

    @Override
    public String toString() {
        // The expiry time is printed under the label expired.
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expireTime +
                '}';
    }
}
