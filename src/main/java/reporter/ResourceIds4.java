package reporter;

import com.britetia.weatherprojects.R;

/**
 * The resources of the GroMore draw ad item.
 */
public final class ResourceIds4 {
    public static final class layout {
        public static final int listitem_ad_native_express = R.layout.listitem_ad_native_express;
    }

    public static final class id {
        public static final int iv_listitem_express = R.id.iv_listitem_express;
    }
}
