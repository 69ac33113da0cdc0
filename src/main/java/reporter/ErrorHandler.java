package reporter;

/*
错误处理回调：接收异步操作中抛出的 Throwable 并进行处理。
 */
public abstract class ErrorHandler extends BaseErrorHandler implements ResultFunction<Throwable, NoResult> {
    /**
     * Receives the Throwable from an asynchronous operation; each subclass decides how to handle
     * it.
     */
    public abstract void handleError(Throwable throwable);
}
