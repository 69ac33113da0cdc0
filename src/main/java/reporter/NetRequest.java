package reporter;

/**
 * One request of the SDK's servers for NetTask: where it goes and the body it posts.
 */
public abstract class NetRequest {
    public abstract String getUrl();

    public abstract byte[] getBody() throws Exception;
}
