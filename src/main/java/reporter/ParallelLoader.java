/*
 * Coordinates the outcomes of size parallel ad loads for one placement. It stores each result in
 * an array slot given by its parallel index and forwards results to a Listener. Results are
 * handled on the main thread: onResult posts them there, and the timeout runs on a main-looper
 * Handler, so the plain boolean flags are only touched on that thread. Under DEFAULT every success
 * and failure is forwarded at once. Under UNINSURED, load arms a timeout, and successes are held
 * back until the primary slot reports or the timeout fires; they are then released highest eCPM
 * first.
 */
package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class ParallelLoader {
    private final int size;
    /**
     * Starts at size and drops by one per handled result, duplicates included; zero means every
     * slot has reported.
     */
    private final AtomicInteger remaining;
    private final int serialIndex;
    private final Strategy strategy;
    private final int primaryIndex;
    private final AdConfig placement;
    private final int parallelIndex;
    private final String placementId;
    private final Listener listener;
    /**
     * Indexed by each result's parallel index, which must lie in 0..size-1; a second result for
     * the same index overwrites the first.
     */
    private final Result[] results;
    /**
     * Bound to the main looper so the timeout runs on the same thread as handleResult;
     * removeCallbacksAndMessages(null) cancels it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * timeoutReached marks that the timeout fired. completed marks that held successes were
     * released; after that, further successes go straight to the listener.
     */
    private boolean timeoutReached = false;
    private boolean completed = false;

    public ParallelLoader(int size, int serialIndex, Strategy strategy, int primaryIndex, AdConfig placement, int parallelIndex, String placementId, Listener listener) {
        this.size = size;
        this.remaining = new AtomicInteger(size);
        this.serialIndex = serialIndex;
        this.results = new Result[size];
        this.strategy = strategy;
        this.primaryIndex = primaryIndex;
        this.placement = placement;
        this.parallelIndex = parallelIndex;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Only arms the timeout, on the main thread; the loads themselves are started elsewhere and
     * report through onResult.
     */
    public void load(final Context context) {
        ThreadExecutor.getInstance().runOnMainThread(() -> scheduleTimeout(context));
    }

    private void scheduleTimeout(Context context) {
        // DEFAULT forwards each result at once, so only UNINSURED needs a timeout.
        if (strategy == Strategy.UNINSURED) {
            final long timeout = AdSettings.getInstance(context).getParallelTimeout();
            handler.postDelayed(() -> onTimeout(timeout), timeout);
        }
    }

    private void onTimeout(long timeout) {
        timeoutReached = true;
        int remain = remaining.get();
        // Notifies only when at least one result has arrived; with size 4 and remaining still 4
        // nothing is sent. completed is set either way.
        if (remain == 0 || remain != size) {
            notifySucceeded();
        }
        completed = true;
    }

    /**
     * Gathers the successes, sorts them ascending by eCPM and reverses them, so the listener hears
     * the highest first. For example, eCPMs 5, absent and 12 arrive as 12, 5, then the absent one
     * counted as 0. Empty slots are null and fail the instanceOf filter.
     */
    private void notifySucceeded() {
        // Collections2.filter returns a live view, so it is copied into a list before sorting.
        final Collection<Result> successResults = Collections2.filter(Arrays.asList(results), Predicates.instanceOf(Succeeded.class));
        if (!successResults.isEmpty()) {
            List<Succeeded> results = Lists.newArrayListWithCapacity(successResults.size());
            for (Result result : successResults) {
                results.add((Succeeded) result);
            }
            Collections.sort(results);
            Collections.reverse(results);
            for (Succeeded succeeded : results) {
                listener.onSucceeded(this, succeeded);
            }
        }
    }

    /**
     * Callers may report from any thread; handling moves to the main thread so the array, the
     * flags and the handler are used on one thread.
     */
    public void onResult(final Result result) {
        ThreadExecutor.getInstance().runOnMainThread(() -> handleResult(result));
    }

    private void handleResult(Result result) {
        int index = result.getParallelIndex();
        results[index] = result;
        // Decremented before branching, so isDone and isAllFailed below count this result.
        remaining.decrementAndGet();
        if (result instanceof Succeeded) {
            // Under UNINSURED before release, a success is only stored, unless it is the primary
            // one arriving before the timeout. Once completed is set, or under DEFAULT, each
            // success is forwarded on its own.
            if (strategy == Strategy.UNINSURED && !completed) {
                if (!timeoutReached && primaryIndex == index) {
                    // The primary success cancels the pending timeout and releases every success
                    // stored so far, itself included.
                    handler.removeCallbacksAndMessages(null);
                    notifySucceeded();
                    completed = !isDone();
                }
            } else {
                listener.onSucceeded(this, (Succeeded) result);
            }
        } else if (result instanceof Failed) {
            // A failure of the primary before the timeout also cancels the timeout and releases
            // stored successes. When every slot has failed, the timeout is cancelled too, since it
            // would have nothing to release.
            if (strategy == Strategy.UNINSURED && !completed && !timeoutReached) {
                if (primaryIndex == index) {
                    handler.removeCallbacksAndMessages(null);
                    notifySucceeded();
                    completed = true;
                }
                if (isAllFailed()) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
            // Failures are always forwarded, whatever the strategy or state.
            listener.onFailed(this, (Failed) result);
        } else {
            // Only Succeeded and Failed are handled; any other Result type throws on the main
            // thread.
            throw new IllegalArgumentException("Unknown result " + result);
        }
    }

    private boolean isDone() {
        return remaining.get() == 0;
    }

    /**
     * True only when every slot has reported and each one holds a Failed.
     */
    public boolean isAllFailed() {
        return isDone() && Iterables.all(Arrays.asList(results), Predicates.instanceOf(Failed.class));
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("size", size)
                .add("serialIndex", serialIndex)
                .add("results", Arrays.toString(results))
                .add("remain", remaining)
                .add("listener", listener)
                .toString();
    }

    public interface Listener {
        void onSucceeded(ParallelLoader parallelLoader, Succeeded succeeded);
        void onFailed(ParallelLoader parallelLoader, Failed failed);
    }

    /**
     * Results name their slot by parallel index, which handleResult uses as the array index.
     */
    public interface Result {
        int getParallelIndex();
        AdSources.SourceOrigin getFrom();
    }

    /**
     * Ordered by eCPM through a raw Comparable, so compareTo casts its argument and throws
     * ClassCastException for anything but Succeeded.
     */
    public static class Succeeded implements Comparable, Result {
        private final LoadedAd ad;
        private final boolean bidding;
        private final AdSources.SourceOrigin from;
        private final int parallelIndex;

        public Succeeded(LoadedAd ad, boolean bidding, AdSources.SourceOrigin from, int parallelIndex) {
            this.ad = ad;
            this.bidding = bidding;
            this.from = from;
            this.parallelIndex = parallelIndex;
        }

        public LoadedAd getAd() {
            return ad;
        }

        public boolean isBidding() {
            return bidding;
        }

        @Override
        public AdSources.SourceOrigin getFrom() {
            return from;
        }

        @Override
        public int getParallelIndex() {
            return parallelIndex;
        }

        /**
         * The eCPM comes from the source origin evaluating this ad, and may be absent.
         */
        public Optional<Integer> getEcpm() {
            return from.eCPM(ad);
        }

        /**
         * An absent eCPM counts as 0, so it ties with a real 0 instead of ranking below it.
         */
        public int compareEcpm(Succeeded other) {
            return getEcpm().or(0).compareTo(other.getEcpm().or(0));
        }

        @Override
        public int compareTo(Object o) {
            return compareEcpm((Succeeded) o);
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper("SucceededResult")
                    .add("adPositionId", ad.getAdPositionId())
                    .add("adPlacementId", ad.getPlacementId())
                    .add("adSourceType", ad.getAdSourceType())
                    .add("adSource", ad.getAdSource())
                    .add("eCPM", getEcpm())
                    .add("isBiddingSupported", ad.isBiddingSupported())
                    .add("from", from)
                    .add("parallelIndex", parallelIndex)
                    .toString();
        }

        /**
         * Compares by reference against the ad's base ad, and is false when that is absent.
         */
        public boolean isFromAd(BaseAd<?> brand) {
            Optional relation = ad.getBaseAd();
            return relation.isPresent() && (BaseAd) relation.get() == brand;
        }

        /**
         * Objects.equals makes two null sources count as the same.
         */
        public boolean hasSameAdSource(Succeeded other) {
            return Objects.equals(ad.getAdSource(), other.getAd().getAdSource());
        }
    }

    public static class Failed implements Result {
        private final boolean bidding;
        private final AdSources.SourceOrigin from;
        private final int parallelIndex;
        private final AdError error;
        private final AdConfig placement;

        /**
         * These descriptive fields are set only through the setters and read only by toString, so
         * they may stay null.
         */
        private String adPositionId;
        private String adPlacementId;
        private String adSourceType;
        private String adSource;

        public Failed(final AdError error, final AdConfig placement, boolean bidding, AdSources.SourceOrigin from, final int parallelIndex) {
            this.error = error;
            this.placement = placement;
            this.bidding = bidding;
            this.from = from;
            this.parallelIndex = parallelIndex;
        }

        public AdError getError() {
            return this.error;
        }

        public AdConfig getPlacement() {
            return this.placement;
        }

        @Override
        public AdSources.SourceOrigin getFrom() {
            return from;
        }

        public void setAdPositionId(String adPositionId) {
            this.adPositionId = adPositionId;
        }

        public void setAdPlacementId(String adPlacementId) {
            this.adPlacementId = adPlacementId;
        }

        public void setAdSource(String adSource) {
            this.adSource = adSource;
        }

        public void setAdSourceType(String adSourceType) {
            this.adSourceType = adSourceType;
        }

        @Override
        public int getParallelIndex() {
            return parallelIndex;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper("FailedResult")
                    .add("adPositionId", adPositionId)
                    .add("adPlacementId", adPlacementId)
                    .add("adSourceType", adSourceType)
                    .add("adSource", adSource)
                    .add("errorCode", error)
                    .add("from", from)
                    .add("parallelIndex", parallelIndex)
                    .toString();
        }
    }

    /**
     * Each constant carries a description string; only UNINSURED changes how handleResult and the
     * timeout behave.
     */
    public enum Strategy {
        DEFAULT("保价广告并行策略"), UNINSURED("未保价广告并行策略");

        Strategy(String description) {
            this.description = description;
        }

        public final String description;
    }
}
