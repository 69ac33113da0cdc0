/*
 * Copies generated R values into constants grouped by resource kind. Callers read the dialog's
 * style, its layout and its five view ids here instead of from R. The nested holders keep no
 * state.
 */
package reporter;

import com.britetia.weatherprojects.R;

/**
 * The resources of the web-page permission dialog (WebPermissionDialog) by kind.
 */
public final class AppResources {
    /**
     * Private constructor, because the class only carries constants.
     */
    private AppResources() {
    }

    public static final class Styles {
        public static final int tersearch_dialog = R.style.tersearch_dialog;
    }

    public static final class LayoutIds {
        public static final int tersearch_dialog_web_permission = R.layout.tersearch_dialog_web_permission;
    }

    public static final class Ids {
        public static final int search_web_permission_layout = R.id.search_web_permission_layout;
        public static final int search_web_permission_title = R.id.search_web_permission_title;
        public static final int search_web_permission_desc = R.id.search_web_permission_desc;
        public static final int search_web_permission_cancel = R.id.search_web_permission_cancel;
        public static final int search_web_permission_confirm = R.id.search_web_permission_confirm;
    }
}
