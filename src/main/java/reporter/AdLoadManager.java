package reporter;

/**
 * An ad loader that can be released: its pending response dropped, its loading stopped and its
 * resources freed (see CommonUtilKt.releaseAdLoader).
 */
public interface AdLoadManager {
    void setPendingResponse(Object response);

    void stopLoading();

    void destroy();
}
