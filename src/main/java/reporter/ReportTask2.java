/*
 * Runs one strategy request for a named scene. It adjusts a stored counter for forced loads, warms
 * up the SDK and may wait briefly for an id, then fetches and stores the strategy and updates
 * stored state from the result code: 1 skipped, 2 failed, 3 stored. EventTracker events mark the
 * start and end of each phase.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

import okio.BufferedSource;

import org.bun.mittmdid.help.MiitHelper;

public class ReportTask2 implements Runnable {

    private final String scene;
    private final boolean forceLoad;
    /**
     * Static, so the limit of 30 in run counts successes across every task in the process.
     */
    private static int successCount = 0;

    public ReportTask2(String scene, boolean forceLoad) {
        this.scene = scene;
        this.forceLoad = forceLoad;
    }

    @Override
    public void run() {
        EventTracker.track("AARTS_s_" + scene);
        checkPrecondition();
        EventTracker.track("ONPP_e_" + scene);
        int state;
        // A request is made only below 30 successes and when forced or not on first launch;
        // otherwise state 1, which handleResult ignores.
        if (successCount < 30 && (forceLoad || !AppContextHolder.isFirstLaunch())) {
            state = loadStrategy();
            EventTracker.track("ODRQ_e_" + scene);
        } else {
            state = 1;
        }
        EventTracker.track("OEQ_s_" + scene);
        handleResult(state);
        EventTracker.track("OEQ_e_" + scene);
    }

    private void checkPrecondition() {
        if (forceLoad && (
                scene.equals("referrer")
                        || scene.equals("shumeng")
                        || scene.equals("adid")
                        || scene.equals("device")
        )) {
            // Counter kept in ActionState for forced loads of these four scenes; after the
            // increment a value of 0 or less becomes 1 and one above 4 becomes 3, so a stored 4
            // becomes 3 and a stored -2 becomes 1.
            int frCount = ActionState.getLong("nrf_act_alw_fe_reg", 0L);
            frCount++;
            if (frCount <= 0) {
                frCount = 1;
            } else if (frCount > 4) {
                frCount = 3;
            }
            ActionState.setLong("nrf_act_alw_fe_reg", frCount);
        }
        SdkWarmup.warmUp();

        // In debug an empty advertising id starts a fetch and waits 300 ms once, whether or not
        // the id has arrived; otherwise scenes other than start and custom wait 300 ms when
        // anti-fraud is on and the OAID is empty.
        if (SdkInitializer.getInstance().getConfig().isDebug()) {
            if (TextUtils.isEmpty(AdvertisingIdClient.advertisingId)) {
                AdvertisingIdClient client = new AdvertisingIdClient(AppContextHolder.getContext());
                client.fetch();
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    // NO-OP
                }
            }
        } else {
            boolean heavy = "start".equals(scene) || "custom".equals(scene);
            if (!heavy) {
                if (SdkInitializer.getInstance().getConfig().isAntiFraud() && TextUtils.isEmpty(MiitHelper.getOAID())) {
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                        // NO-OP
                    }
                }
            }
        }
    }

    private int loadStrategy() {
        Context context = AppContextHolder.getContext();
        NetTask task = new NetTask<>(context, new StrategyRequest(context, scene), new StrategyReportTask(context));
        Result3 result = task.execute();
        // A non-zero status and a missing body both give 2.
        if (result.status != 0) {
            return 2;
        } else if (result.data == null) {
            return 2;
        } else {
            ReportResult rpt = (ReportResult) result.data;
            ActionState.setState(rpt.state);
            // The server's first time is stored only if positive and none is stored yet, so a
            // later response never overwrites it.
            if (rpt.firstTime > 0 && ActionState.getFirstTime() <= 0) {
                ActionState.setFirstTime(rpt.firstTime);
            }
            ChannelManager.updateChannel(context, rpt.channelId, scene);
            ChannelManager.saveChannel(rpt.strategyKey, rpt.strategyValue, rpt.getStrategies());
            return 3;
        }
    }

    private void handleResult(int state) {
        if (3 == state) {
            ++successCount;
            if (forceLoad && !scene.equals("custom")) {
                // Takes back one step of the forced-load counter; a result above 4 is stored as 3,
                // anything else as is, so a stored 3 becomes 2.
                int frCount = ActionState.getLong("nrf_act_alw_fe_reg", 0L);
                frCount--;
                ActionState.setLong("nrf_act_alw_fe_reg", frCount > 4 ? 3 : frCount);
            }
            // Custom status becomes 2 after any success.
            if (scene.equals("custom")) {
                ActionState.setLong("nrf_act_custom_sta", 2);
            }
            // A success also reports the scene and flushes queued reports.
            SceneReporter.report(AppContextHolder.getContext(), scene);
            ReportFlusher.flush();
        } else if (2 == state) {
            if (scene.equals("custom")) {
                // After a failure custom status moves from 0 to 1 only, so a failure never
                // replaces 1 or 2.
                int conStat = ActionState.getLong("nrf_act_custom_sta", 0L);
                if (conStat == 0) {
                    ActionState.setLong("nrf_act_custom_sta", 1);
                }
            }
        }
    }

    static class StrategyReportTask extends BaseReportTask {
        @Override
        protected Object parseResponse(ByteBuffer buffer) {
            return parseResult(buffer);
        }

        private StrategyReportTask(Context context) {
            super(context);
        }
        @Override
        protected void readResponse(BufferedSource source) throws IOException {
            // Reads and discards two bytes of the response.
            source.readShort();
        }
        protected ReportResult parseResult(ByteBuffer buffer) {
            // Builds a ReportResult from the root table's item fields, or returns null when the
            // root or the item is missing.
            CityListTable env = CityListTable.getRootAsCityListTable(buffer);
            if (env == null) {
                return null;
            }
            CityItemTable s = env.getItems();
            if (s != null) {
                return new ReportResult(s.getId(),
                        s.getName(),
                        s.getType(),
                        s.getValue(),
                        s.getCount(),
                        s.getSource(),
                        s.getFlag(),
                        s.getEnabled(),
                        s.getTag(),
                        s.getVersion(),
                        s.getKind(),
                        s.getLevel(),
                        s.getStatus(),
                        s.getRate(),
                        s.getLimit(),
                        s.getRetry(),
                        s.getScore(),
                        s.getMode(),
                        s.getExtra());
            }
            return null;
        }
    }
}
