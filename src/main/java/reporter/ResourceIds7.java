/*
 * Exposes two constant resource ids, one set inline and one in a static initializer.
 */
package reporter;

public final class ResourceIds7 {

    public static final class Values {

        public static final int abc_action_bar_embed_tabs = 2131034112;

        public static final int o_isTablet;

        static {
            o_isTablet = 2131034118;
        }
    }
}
