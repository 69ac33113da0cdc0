package reporter;

import java.util.List;

/**
 * Holds a report action's settings and is also the factory that builds actions from them. The
 * tasks list is kept as passed, so later changes the caller makes to it are still visible here.
 */
public class ReportConfig3 implements ActionFactory {
    private final String name;
    private final GradientType host;
    private final GradientColor policy;
    private final Transport transport;
    private final AnimatablePoint reportTask;
    private final AnimatablePoint fallbackEndpoint;
    private final AnchorPoint defaultTask;
    private final HookConfig.RequestHook requestHook;
    private final HookConfig.ResponseHook responseHook;
    private final float sampleRate;
    private final List<AnchorPoint> tasks;
    private final AnchorPoint fallbackTask;
    private final boolean debugEnabled;

    /**
     * No argument is checked; nulls are stored and returned by the getters as they are.
     */
    public ReportConfig3(String name, GradientType host, GradientColor policy, Transport transport, AnimatablePoint reportTask, AnimatablePoint fallbackEndpoint, AnchorPoint defaultTask, HookConfig.RequestHook requestHook, HookConfig.ResponseHook responseHook, float sampleRate, List<AnchorPoint> tasks, AnchorPoint fallbackTask, boolean debugEnabled) {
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

    public Transport getTransport() {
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

    public HookConfig.RequestHook getRequestHook() {
        return requestHook;
    }

    public HookConfig.ResponseHook getResponseHook() {
        return responseHook;
    }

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
     * Each call makes a new action that shares this config; request and position are passed
     * through unchanged.
     */
    @Override
    public ReportAction create(AdRequest request, ShapeOptions position) {
        return new ReportConfigAction(request, position, this);
    }
}
