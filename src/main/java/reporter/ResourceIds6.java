package reporter;

/**
 * The account-screen resources of ResourceIds under a second name.
 */
public final class ResourceIds6 extends ResourceIds {
}
