/*
 * Native ad request parameters, adding nothing to AdRequestParams.
 */
package reporter;

public class NativeRequestParameter extends AdRequestParams {
}
