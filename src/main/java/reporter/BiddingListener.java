/*
 * Declares one callback, onReceive, that hands over a Result bundling a winner, losers with their
 * outcomes, not-supported bidders and failed results. Every field of Result starts as null. The
 * setters store the given references as they are, and the getters wrap them in Guava Optional, so
 * an unset part reads as absent rather than null.
 */
package reporter;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public interface BiddingListener {

    public static class Result {
        private ParallelLoader.Succeeded winner = null;
        /**
         * Keys follow the map's own ordering; getLastLoserEntry and findLoser both depend on that
         * order.
         */
        private TreeMap<ParallelLoader.Succeeded, AdSourceInfo.RuleOutcome> losers = null;
        private TreeSet<ParallelLoader.Succeeded> notSupportedBidders = null;
        private List<ParallelLoader.Failed> failedResults = null;

        public Optional<ParallelLoader.Succeeded> getWinner() {
            return Optional.fromNullable(this.winner);
        }

        public void setWinner(ParallelLoader.Succeeded biddingLoader) {
            this.winner = biddingLoader;
        }

        public Optional<TreeMap<ParallelLoader.Succeeded, AdSourceInfo.RuleOutcome>> getLosers() {
            return Optional.fromNullable(this.losers);
        }

        public void setLosers(TreeMap<ParallelLoader.Succeeded, AdSourceInfo.RuleOutcome> treeMap) {
            this.losers = treeMap;
        }

        /**
         * Returns the entry with the highest key in the map's ordering. A null map and an empty
         * map both give absent, so lastEntry is only called when an entry exists.
         */
        public Optional<Map.Entry<ParallelLoader.Succeeded, AdSourceInfo.RuleOutcome>> getLastLoserEntry() {
            return (this.losers == null || this.losers.isEmpty()) ? Optional.absent() : Optional.of(this.losers.lastEntry());
        }

        /**
         * Searches the losers in ascending key order and returns the first entry the predicate
         * accepts. It returns absent when nothing matches or there are no losers.
         */
        public Optional<Map.Entry<ParallelLoader.Succeeded, AdSourceInfo.RuleOutcome>> findLoser(Predicate<? super Map.Entry<ParallelLoader.Succeeded, AdSourceInfo.RuleOutcome>> predicate) {
            return (this.losers == null || this.losers.isEmpty()) ? Optional.absent() : Iterables.tryFind(this.losers.entrySet(), predicate);
        }

        public Optional<TreeSet<ParallelLoader.Succeeded>> getNotSupportedBidders() {
            return Optional.fromNullable(this.notSupportedBidders);
        }

        public void setNotSupportedBidders(TreeSet<ParallelLoader.Succeeded> treeSet) {
            this.notSupportedBidders = treeSet;
        }

        public Optional<List<ParallelLoader.Failed>> getFailedResults() {
            return Optional.fromNullable(this.failedResults);
        }

        public void setFailedResults(List<ParallelLoader.Failed> list) {
            this.failedResults = list;
        }

        /**
         * Each label pairs an English name with a Chinese one. An unset set or list prints as [].
         * losers is handed to MapUtils.toString2 even when it is null.
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("BiddingResult").add("winner[竞胜者]", this.winner).add("losers[竞败者]", MapUtils.toString2(this.losers)).add("notSupportBidders[不支持竞价者]", Iterables.toString(getNotSupportedBidders().or(new TreeSet()))).add("failedResults[竞价请求失败者]", Iterables.toString(getFailedResults().or(Collections.emptyList()))).toString();
        }
    }

    void onReceive(Result result);
}
