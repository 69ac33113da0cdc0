/*
 * Six kinds of native ad asset, with no values or behaviour attached.
 */
package reporter;

public enum NativeAssetType {
    TITLE,
    TEXT,
    MAIN_IMAGE,
    ICON_IMAGE,
    CALL_TO_ACTION,
    MEDIA_VIEW
}
