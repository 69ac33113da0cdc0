package reporter;

public final class EmitterHolder {
    private static final TriFunction<ValueCollector<Object>, Object, ResumeCallback<? super UnitValue>, Object> EMIT_FUNCTION = EmitterHolder$EmitReference.INSTANCE;

    /**
     * The return type is raw, so callers cast to the typed function.
     */
    public static final TriFunction getEMIT_FUNCTION() {
        return EMIT_FUNCTION;
    }
}
