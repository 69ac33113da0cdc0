package reporter;

/**
 * What a collector sees of the report being built.
 */
public interface CrashContext {
    CrashReport.MemoryStore getMemoryStore();
}
