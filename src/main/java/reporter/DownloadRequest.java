package reporter;

/**
 * A file to download: its url and the MD5 it must have (as app key).
 */
public interface DownloadRequest {
    String getUrl();

    String getAppKey();
}
