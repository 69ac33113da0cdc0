/*
 * Computes an on or off state from three inputs: a remote integer switch that falls back to a
 * local value, an opt-in flag, and the ad configuration's enabled flag. The state is ON only when
 * all three are true. When the ad configuration is absent, a diagnostic event is sent and the
 * configuration counts as enabled. When the inspector property reads true, which it does by
 * default, a second event records every input together with the result.
 */
package reporter;

import android.util.Log;

public final class HulkAdSwitch {
    public static State getState(String value) {
        SwitchKey localKey = SwitchKey.SWITCH_JUHE_TOTAL_CONTROL;
        int localValue = RemoteText.getInt(localKey, 0);
        // The local value is only the fallback default; the switch counts as on only when the
        // resolved value is exactly 1, so 0 or 2 both mean off.
        int remoteValue = RemoteText.getConfigInt("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", localValue);
        boolean enabled = remoteValue == 1;

        boolean optedIn = AppContextHolder.isOptedIn();

        AdConfig3 hulkConfig = AdGate.getConfig();
        // Starts as true so that a missing configuration does not by itself turn the state off.
        boolean hulkEnabled = true;
        if (hulkConfig == null) {
            Log.w("HulkAdSwitch", "getState: HulkMediationSDK.getHulkConfiguration() is null!");
            new ShowEvent().setTag("HulkAdSwitch").setType("HulkConfigurationIsNull").setFromSource(value).build().send();
        } else {
            hulkEnabled = hulkConfig.isEnabled();
        }
        State state = enabled && optedIn && hulkEnabled ? State.ON : State.OFF;

        if (isInspectorEnabled()) {
            new ShowEvent().setTag("HulkAdSwitch").setType("State")
                    .setState(state.getDescription())
                    .setValue(remoteValue)
                    .setInterval(localValue)
                    .setAnimation(Boolean.toString(optedIn))
                    .setContainer(Boolean.toString(hulkEnabled))
                    .setFromSource(value)
                    .build()
                    .send();
        }
        return state;
    }

    private static boolean isInspectorEnabled() {
        // A missing property falls back to "true", so events are sent unless the property holds
        // some other value; parseBoolean treats anything but a case-insensitive "true" as false.
        return Boolean.parseBoolean(AppContextHolder.getProperty("HulkAdSwitchInspector.prop", "enable", Boolean.TRUE.toString()));
    }

    public enum State {
        ON("ON"),
        OFF("OFF");

        private final String description;

        private State(String description) {
            this.description = description;
        }

        public final String getDescription() {
            return this.description;
        }
    }
}
