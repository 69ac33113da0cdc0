package reporter;

/**
 * Base logger that checks the enabled state and the level before writing a message.
 */
public abstract class AbstractLogger {

  /**
   * volatile, so a level or enabled change on one thread is seen by logging threads without
   * locking.
   */
  private volatile int level = LogLevel.DEFAULT;
  private volatile boolean enabled = true;
  private LogFilter logFilter = LogFilter.DEFAULT;


  /**
   * Drops the message when the logger is disabled or when LogLevelMatcher rejects the message
   * level for this logger's level. Only messages that pass both checks reach write.
   */
  public void log(int level, Thread thread, long timestamp, String tag, String message, Throwable throwable) {
    if(!isEnabled() || (!LogLevelMatcher.INSTANCE.isLoggable(this.level, level))) {
      return;
    }
    write(level,thread,timestamp,tag,message,throwable);
  }


  public LogFilter getLogFilter() {
    return logFilter;
  }

  /**
   * Constructs a new instance with the {@link LogLevel#DEFAULT} level and the default filter,
   * enabled by default.
   */
  public AbstractLogger() {
    this(LogLevel.DEFAULT, true,LogFilter.DEFAULT);
  }

  /**
   * Constructs a new instance with the given level and enabled state.
   *
   * @param level
   *          The level.
   * @param enabled
   *          Whether or not this logger is enabled.
   */
  public AbstractLogger(int level, boolean enabled,LogFilter logFilter) {
    setLevel(level);
    setEnabled(enabled);
    setLogFilter(logFilter);
  }

  public void setLevel(int level) {
    this.level = level;
  }
  /**
   * Return whether or not this logger is enabled. If not, no messages will be logged. The logger is
   * enabled by default.
   *
   * @return {@code true} if the logger is enabled
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Sets whether this logger is enabled.
   *
   * @param enabled
   *          Whether or not the logger should be enabled.
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setLogFilter(LogFilter logFilter) {
    this.logFilter = logFilter;
  }

  /**
   * Write a log message to destinations provided by the specific logger implementation.
   */
  protected abstract void write(int level, Thread thread, long timestamp, String tag, String message,
                                Throwable throwable);
}
