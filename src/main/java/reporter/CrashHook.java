package reporter;

/**
 * Marks the handlers that the crash SDK placed in the default handler chain.
 */
interface CrashHook {
}
