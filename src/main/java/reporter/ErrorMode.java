/*
 * Enum of two error-handling choices with no fields or behavior of its own.
 */
package reporter;

public enum ErrorMode {
    OnErrorDiscard,

    OnErrorRecover
}
