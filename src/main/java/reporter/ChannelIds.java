/*
 * Exposes a single constant resource id, assigned in a static initializer.
 */
package reporter;

public final class ChannelIds {

    public static final class Values {

        public static final int system_default_channel;

        static {
            system_default_channel = 2131755532;
        }
    }
}
