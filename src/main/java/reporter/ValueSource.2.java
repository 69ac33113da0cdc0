package reporter;

public interface ValueSource<T> extends ResultObserver<T> {
}
