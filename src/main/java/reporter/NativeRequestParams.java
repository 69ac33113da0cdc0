/*
 * A further subtype of NativeRequestParameter that adds no members.
 */
package reporter;

public class NativeRequestParams extends NativeRequestParameter {
}
