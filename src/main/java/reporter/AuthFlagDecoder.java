/*
 * Decodes a report message from a ByteBuffer and looks for the auth_flag placement, storing it
 * both in authFlag and in ActionState. When it is found, the current mode may trigger a device id
 * refresh, registered listeners are notified, and the scan stops. readBody only consumes a
 * two-byte value from the stream.
 */
package reporter;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;

import okio.BufferedSource;

public final class AuthFlagDecoder extends BaseReportTask {
    public static final Companion companion = new Companion((byte) 0);
    /**
     * Stays -1 until an auth_flag item is decoded, then holds 1 or 0.
     */
    int authFlag = -1;

    public AuthFlagDecoder(Context context) {
        super(context);
    }

    @Override // reporter.BaseReportTask
    protected final void readBody(BufferedSource source) throws IOException {
        source.readShort();
    }

    // Returns -1 for a non-zero message type, otherwise 0.
    @Override // reporter.BaseReportTask
    public final Object decode(ByteBuffer byteBuffer) {
        ReportMessage message = ReportMessage.getRootAs(byteBuffer);
        message.readHeader();

        short s = message.getType();
        message.getVersion();
        int placementCount = message.getItemsLength();

        if (s == 0) {
            int i = 0;
            while (i < placementCount) {
                PlacementTable item = message.getItem(i);
                if ("auth_flag".equals(item.getPlacementKey())) {
                    // Only the exact string "1" counts as set; "true", "01" or a null value all
                    // give 0.
                    if ("1".equals(item.getPlacementValue())) {
                        this.authFlag = 1;
                        ActionState.setAuthFlag(true);
                    } else {
                        this.authFlag = 0;
                        ActionState.setAuthFlag(false);
                    }
                    ModeConfig config = ListenerRegistry.getConfig();
                    ModeConfig.Mode mode = config != null ? config.getMode() : null;
                    // The refresh needs both HALF_MODE and a ready context holder; a null config
                    // counts as no mode, so it is skipped.
                    if (mode == ModeConfig.Mode.HALF_MODE && AppContextHolder.isReady()) {
                        DeviceIdProvider3.update(AppContextHolder.getContext());
                    }
                    ListenerRegistry.notifyListeners();
                    // Only the first auth_flag item is applied; later duplicates are never read.
                    return 0;
                }
                i++;
            }
            return 0;
        }
        return -1;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
