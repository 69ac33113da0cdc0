/*
 * Draw-ad request parameters that add no members to NativeRequestParameter.
 */
package reporter;

public class DrawAdRequestParams extends NativeRequestParameter {
}
