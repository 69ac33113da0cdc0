/*
 * Immutable holder of thirteen configuration values that also acts as an ActionFactory. create
 * hands this whole object to each ReportConfigAction it builds, so every action created from one
 * config reads the same settings.
 */
package reporter;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class ReportConfig3 implements ActionFactory {
    private final String name;
    private final GradientType host;
    private final GradientColor policy;
    private final IntegerKeyframeDataSource transport;
    private final AnimatablePoint reportTask;
    private final AnimatablePoint fallbackEndpoint;
    private final AnchorPoint defaultTask;
    private final ParsedRecord.Type requestHook;
    private final ParsedRecord.Style responseHook;
    private final float sampleRate;
    private final List<AnchorPoint> tasks;
    private final AnchorPoint fallbackTask;
    private final boolean debugEnabled;

    /**
     * Stores each argument as given, with no null checks and no range check on sampleRate.
     */
    public ReportConfig3(String name, GradientType host, GradientColor policy, IntegerKeyframeDataSource transport, AnimatablePoint reportTask, AnimatablePoint fallbackEndpoint, AnchorPoint defaultTask, ParsedRecord.Type requestHook, ParsedRecord.Style responseHook, float sampleRate, List<AnchorPoint> tasks, AnchorPoint fallbackTask, boolean debugEnabled) {
        this.name = name;
        this.host = host;
        this.policy = policy;
        this.transport = transport;
        this.reportTask = reportTask;
        this.fallbackEndpoint = fallbackEndpoint;
        this.defaultTask = defaultTask;
        this.requestHook = requestHook;
        this.responseHook = responseHook;
        this.sampleRate = sampleRate;
        // The list is kept by reference, so later changes made by the caller show through
        // getTasks.
        this.tasks = tasks;
        this.fallbackTask = fallbackTask;
        this.debugEnabled = debugEnabled;
    }

    public String getName() {
        return name;
    }

    public GradientType getHost() {
        return host;
    }

    public GradientColor getPolicy() {
        return policy;
    }

    public IntegerKeyframeDataSource getTransport() {
        return transport;
    }

    public AnimatablePoint getReportTask() {
        return reportTask;
    }

    public AnimatablePoint getFallbackEndpoint() {
        return fallbackEndpoint;
    }

    public AnchorPoint getDefaultTask() {
        return defaultTask;
    }

    public ParsedRecord.Type getRequestHook() {
        return requestHook;
    }

    public ParsedRecord.Style getResponseHook() {
        return responseHook;
    }

    /**
     * Returns the same list instance held by this config, not a copy.
     */
    public List<AnchorPoint> getTasks() {
        return tasks;
    }

    public AnchorPoint getFallbackTask() {
        return fallbackTask;
    }

    public float getSampleRate() {
        return sampleRate;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Builds a fresh action per call, passing this config so the action can read all thirteen
     * values.
     */
    @Override
    public BaseContent create(LottieDrawable request, ShapeOptions position) {
        return new ReportConfigAction(request, position, this);
    }
}
