package reporter;

/**
 * The argument PermissionUtils.invokeCallbacks hands to an annotated permission callback. Nothing
 * in the tree reads a member of it yet.
 */
public class PermissionRequestInfo {
}
