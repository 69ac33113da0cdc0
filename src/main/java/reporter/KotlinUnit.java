/*
 * A single shared instance with a private constructor, whose toString yields "kotlin.Unit".
 */
package reporter;

public final class KotlinUnit {
    public static final KotlinUnit INSTANCE = new KotlinUnit();

    private KotlinUnit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
