/*
 * Receives TouchEvent objects through its single method, handle.
 */
package reporter;

public interface HulkLogger {

    void handle(TouchEvent event);

}
