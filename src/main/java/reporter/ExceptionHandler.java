/*
 * Handler contract: handle takes a thread and throwable and returns a boolean; release takes no
 * arguments.
 */
package reporter;

public interface ExceptionHandler {
    void release();

    boolean handle(Thread thread, Throwable th);
}
