package reporter;

/**
 * The system properties (getprop), as the file build.prop.
 */
public class BuildPropCollector extends BaseCrashCollector {

    @Override
    public void collect(CrashReport report, Thread thread, Throwable throwable) {
        byte[] out = LogcatCollector.CommandOutput.run(new String[]{"getprop"});
        if (out != null) {
            report.getMemoryStore().putFile("build.prop", out);
        }
    }
}
