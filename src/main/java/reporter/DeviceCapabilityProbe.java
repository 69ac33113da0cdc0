/*
 * A feature entry whose text is decoded from a byte table, with no extra, description or label and
 * never allowed. It is supported from API 26 when the config holder is inactive or a stored
 * counter is positive, and that counter alone sets the pending flag.
 */
package reporter;

import android.os.Build;

public class DeviceCapabilityProbe implements FeatureEntry {

	private static final byte[] ENCODED_TEXT = {-14, 103, 99, -14, 71, -14, 87};

	@Override
	public String getExtra() {
		return null;
	}

	@Override
	public String getText() {
		return StringDecoder.decode(ENCODED_TEXT);
	}

	@Override
	public boolean isSupported() {
		return Build.VERSION.SDK_INT >= 26
		&& (!ConfigHolder.isActive() || ActionState.getLong("nrf_act_u_csn_ud", 0L) > 0);
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public boolean hasPendingFlag() {
		return ActionState.getLong("nrf_act_u_csn_ud", 0L) > 0;
	}

	@Override
	public boolean isAllowed() {
		return false;
	}

	@Override
	public String getLabel() {
		return "";
	}
}
