/*
 * An IOException subtype with no message or cause.
 */
package reporter;

import java.io.IOException;

public class IoFailureException extends IOException {

    public IoFailureException() {
        super();
    }
}
