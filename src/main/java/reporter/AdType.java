/*
 * Three ad media kinds, each carrying a string tag in its public type field.
 */
package reporter;

public enum AdType {
    AD_TYPE_VIDEO("TYPE_VIDEO"),
    AD_TYPE_IMAGE("TYPE_IMAGE"),
    AD_TYPE_UNKNOWN("TYPE_UNKNOWN");
    
    public String type;

    private AdType(String str) {
        this.type = str;
    }
}
