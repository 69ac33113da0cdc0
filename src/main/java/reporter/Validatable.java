/*
 * Declares one check that reports whether an object is valid.
 */
package reporter;

public interface Validatable {
    boolean isValid();
}
