/*
 * Collects timing and outcome data for one HTTP call made through OkHttp. Callers feed event
 * timestamps into the call-level record, into one Attempt per try, and into per-attempt
 * ConnectionInfo and EventTimings objects. Each of these turns start/end pairs into durations by
 * subtraction. Every duration is an end time minus a start stored earlier, so each start method
 * must run before its matching end method; otherwise the start is still 0 and the result is the
 * raw timestamp. All timestamps must come from one clock, because EventTimings defaults its start
 * to SystemClock.elapsedRealtime().
 */
package reporter;

import android.os.SystemClock;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class CallMetrics {
    /**
     * The shared generator is seeded from the wall clock when the class loads and only supplies
     * callId values, which are random, not guaranteed unique.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    /**
     * Attempts appear in the order newAttempt was called; the list is public and mutable, so
     * callers read it directly.
     */
    public final List<Attempt> attempts = new ArrayList<>();
    /**
     * Stays false until onCallEnd; a failed call keeps false and has failure set instead.
     */
    public boolean succeeded;
    public final long callId;
    public HttpUrl requestedUrl;
    /**
     * Set from the call's request at onCallStart, so it is null before that.
     */
    public HttpUrl url;
    public IOException failure;
    public long duration;
    /**
     * Only filled by recordResponse; 0 means no response was recorded.
     */
    public int statusCode;
    public boolean sampled;

    private long startTime;

    /**
     * sampled is stored as given, and callId is drawn here from the shared generator.
     */
    public CallMetrics(boolean sampled) {
        this.sampled = sampled;
        this.callId = random.nextLong();
    }

    public void onCallStart(Call call, long time) {
        this.startTime = time;
        this.url = call.request().url();
    }

    /**
     * Duration is time minus the onCallStart time, in the unit the caller passes; for example,
     * start 1000 and end 1350 give 350.
     */
    public void onCallEnd(Call call, long time) {
        this.duration = time - startTime;
        this.succeeded = true;
    }

    /**
     * Records the exception and leaves succeeded unchanged, so a failed call is recognised by
     * failure being non-null.
     */
    public void onCallFailed(IOException e, Call call, long time) {
        this.duration = time - startTime;
        this.failure = e;
    }

    /**
     * Each attempt is appended before it is returned, so the caller fills in the same object that
     * attempts holds.
     */
    public Attempt newAttempt() {
        Attempt out = new Attempt();
        attempts.add(out);
        return out;
    }

    public void recordResponse(Response response) {
        this.statusCode = response.code();
    }

    /**
     * Gives the class name plus the identity hash in hex, not any field values, and the text null
     * for null; every toString here delegates to it.
     */
    static String describe(Object a) {
        return a == null ? "null" : a.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(a));
    }

    @Override
    public String toString() {
        return describe(this);
    }

    /**
     * One try of the call: it holds a network token captured at creation, plus lists of
     * connections and event timings, each appended by its own factory method.
     */
    public static class Attempt {
        public final List<EventTimings> timings = new ArrayList<>();
        public final List<ConnectionInfo> connections = new ArrayList<>();
        /**
         * Set once in the constructor from ConnectivityUtils.getNetworkType on AppContextHolder's
         * context, so it reflects the moment the attempt object was created.
         */
        public final byte contextToken;
        public long duration;
        private long startTime;

        Attempt() {
            contextToken = ConnectivityUtils.getNetworkType(AppContextHolder.getContext());
        }

        public void markStart(long time) {
            startTime = time;
        }

        /**
         * markStart must come first; duration is this time minus that start.
         */
        public void markEnd(long time) {
            this.duration = time - startTime;
        }

        public ConnectionInfo newConnection() {
            ConnectionInfo connection = new ConnectionInfo();
            connections.add(connection);
            return connection;
        }

        public EventTimings newTiming() {
            EventTimings timings = new EventTimings();
            this.timings.add(timings);
            return timings;
        }

        @Override
        public String toString() {
            return describe(this);
        }
    }

    /**
     * Per-connection durations: connect and secure handshake each use their own start/end pair,
     * while totalDuration is measured from the time recordRoute stored.
     */
    public static class ConnectionInfo {
        public long totalDuration;
        public long connectDuration;
        public long secureDuration;
        public Proxy proxy;
        public InetSocketAddress address;

        private long connectStartTime;
        private long secureStartTime;
        private long routeStartTime;

        public void recordConnectStart(long time) {
            connectStartTime = time;
        }

        public void recordConnectEnd(long time) {
            connectDuration = time - connectStartTime;
        }

        public void recordSecureStart(long time) {
            secureStartTime = time;
        }

        public void recordSecureEnd(long time) {
            secureDuration = time - secureStartTime;
        }

        /**
         * Measured from recordRoute, not from recordConnectStart, so it spans from route selection
         * to whenever this is called.
         */
        public void recordTotal(long time) {
            totalDuration = time - routeStartTime;
        }

        /**
         * Stores the route start time that recordTotal uses, together with the chosen address and
         * proxy.
         */
        public void recordRoute(long time, InetSocketAddress socketAddress, Proxy proxy) {
            this.routeStartTime = time;
            this.address = socketAddress;
            this.proxy = proxy;
        }

        @Override
        public String toString() {
            return describe(this);
        }
    }

    /**
     * Per-event timings of one attempt; several durations use a start stored by a different
     * method, so the order of calls decides what each one measures.
     */
    public static class EventTimings {
        public long requestHeadersDuration;
        public long responseBodyDuration;
        public long responseHeadersDuration;
        public long responseDuration;
        public long connectDuration;
        public long dnsDuration;

        public int responseCode;

        /**
         * Defaults to the elapsed-realtime clock at construction; setStartTime replaces it, and
         * times passed to the other methods must use the same clock.
         */
        private long startTime = SystemClock.elapsedRealtime();
        private long dnsStartTime;
        private long requestHeadersEndTime;
        private long requestBodyStartTime;
        private long responseStartTime;
        public long responseHeadersStartTime;
        private long responseBodyStartTime;
        public long waitDuration;
        private long connectStartTime;
        private long connectEndTime;
        public long secureConnectStartTime;

        EventTimings() {

        }

        public void setStartTime(long time) {
            this.startTime = time;
        }

        public void recordDnsStart(long time) {
            dnsStartTime = time;
            // dnsDuration is the gap from startTime until DNS begins, not the lookup itself.
            dnsDuration = time - startTime;
        }

        public void recordRequestHeadersEnd(long time, Request request) {
            requestHeadersEndTime = time;
            // Measured from the DNS start, so it covers DNS, connect and header writing;
            // recordDnsStart must have run first.
            requestHeadersDuration = time - dnsStartTime;
        }

        public void recordResponseStart(long time) {
            responseStartTime = time;
            // Waiting is counted from whichever came later, connect end or request-headers end;
            // for example, connect end 120, headers end 150 and response start 400 give 250. If
            // neither was recorded, both are 0 and the result equals time.
            waitDuration = time - Math.max(connectEndTime, requestHeadersEndTime);
        }

        public void recordResponseHeadersAndBodyStart(long headersStartTime, long bodyStartTime) {
            this.responseHeadersStartTime = headersStartTime;
            this.responseBodyStartTime = bodyStartTime;

            // Measured from recordRequestBodyStart; the two stored start times are used by
            // recordResponseHeadersEnd.
            responseBodyDuration = bodyStartTime - requestBodyStartTime;
        }

        public void recordResponseHeadersEnd(long time) {
            responseHeadersDuration = time - responseHeadersStartTime;
        }

        public void recordResponseEnd(Response response, long time) {
            // Measured from recordResponseStart; the status code is taken from the response passed
            // in.
            responseDuration = time - responseStartTime;
            responseCode = response.code();
        }

        public void recordConnect(long secureConnectStartTime, long time) {
            this.secureConnectStartTime = secureConnectStartTime;
            this.connectEndTime = time;
            // The connectEndTime saved here feeds waitDuration; connectDuration needs
            // recordConnectStart to have run first.
            connectDuration = time - connectStartTime;
        }

        public void recordConnectStart(long time) {
            this.connectStartTime = time;
        }

        public void recordRequestBodyStart(long time) {
            this.requestBodyStartTime = time;
        }

        @Override
        public String toString() {
            return describe(this);
        }
    }
}
