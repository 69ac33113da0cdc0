package reporter;

/**
 * What a click on an ad does.
 */
public enum AdAction {
    TYPE_DOWNLOAD,
    TYPE_BROWSER
}
