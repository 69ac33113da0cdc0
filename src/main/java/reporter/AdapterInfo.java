/*
 * Immutable value tying an adapter class, which extends BaseCustomNetWork, to two strings named
 * source and source type. Each field is set once in the constructor and exposed through a getter,
 * and toString prints all three fields through Guava's MoreObjects helper.
 */
package reporter;

import com.google.common.base.MoreObjects;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public final class AdapterInfo {

    /**
     * The wildcard bound accepts any subclass of BaseCustomNetWork, whatever its two type
     * arguments are.
     */
    private final Class<? extends BaseCustomNetWork<?, ?>> clazz;
    private final String source;
    private final String sourceType;

    public AdapterInfo(
            Class<? extends BaseCustomNetWork<?, ?>> clazz,
            String source, String sourceType) {
        this.clazz = clazz;
        this.source = source;
        this.sourceType = sourceType;
    }

    public final Class<? extends BaseCustomNetWork<?, ?>> getClazz() {
        return clazz;
    }

    public final String getSource() {
        return source;
    }

    public final String getSourceType() {
        return sourceType;
    }

    @Override
    public final String toString() {
        // The label "AdapterInfo" is a literal rather than getClass().getSimpleName(), so output
        // keeps this label even if the class is renamed.
        return MoreObjects.toStringHelper("AdapterInfo")
                .add("clazz", clazz)
                .add("source", source)
                .add("sourceType", sourceType)
                .toString();
    }

}
