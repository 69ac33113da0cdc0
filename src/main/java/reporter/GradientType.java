/*
 * Names the two gradient kinds: linear and radial.
 */
package reporter;

public enum GradientType {
    LINEAR,
    RADIAL
}
