package reporter;

/**
 * Reference to {@code ValueCollector.emit} as a three-argument function.
 */
final class EmitterHolder$EmitReference extends MethodReference implements TriFunction<ValueCollector<Object>, Object, ResumeCallback<? super UnitValue>, Object> {
    public static final EmitterHolder$EmitReference INSTANCE = new EmitterHolder$EmitReference();

    @Override
    public final Object invoke(ValueCollector<Object> collector, Object value, ResumeCallback<? super UnitValue> callback) {
        return collector.emit(value, callback);
    }

    EmitterHolder$EmitReference() {
        // Arity 3 matches invoke's parameters. The name and JVM descriptor identify
        // ValueCollector.emit taking a value and a continuation.
        super(3, ValueCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }
}
