package reporter;

public final class ThrowableContext implements TaskContext.Element {
    public final Throwable throwable;
    private final TaskContext.Key<?> key;

    public ThrowableContext(Throwable throwable) {
        super();
        this.throwable = throwable;
        // Every instance reports the same shared KEY, so one key identifies a throwable element in
        // any context.
        key = (TaskContext.Key) KEY;
    }

    @Override
    public TaskContext.Key<?> getKey() {
        return key;
    }

    @Override
    public <E extends TaskContext.Element> E get(TaskContext.Key<E> key) {
        return TaskContext.Element.Defaults.get(this, key);
    }

    @Override
    public <R> R fold(R initial, BinaryFunction<? super R, ? super TaskContext.Element, ? extends R> operation) {
        return TaskContext.Element.Defaults.fold(this, initial, operation);
    }

    @Override
    public TaskContext minusKey(TaskContext.Key<?> key) {
        return TaskContext.Element.Defaults.minusKey(this, key);
    }

    @Override
    public TaskContext plus(TaskContext context) {
        return TaskContext.Element.Defaults.plus(this, context);
    }

    public static final class Key implements TaskContext.Key<ThrowableContext> {
        /**
         * Private so that KEY stays the only instance of this key type.
         */
        private Key() {
        }
    }

    public static final Key KEY = new Key();

}
