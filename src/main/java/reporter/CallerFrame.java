/*
 * Pairs a stack trace element with the next caller frame, forming a chain.
 */
package reporter;

public interface CallerFrame {
    StackTraceElement getStackTraceElement();

    CallerFrame getCallerFrame();
}
