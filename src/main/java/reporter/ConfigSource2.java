/*
 * Binds the base config source to TimedTask and passes false to its constructor.
 */
package reporter;

public final class ConfigSource2 extends BaseConfigSource<TimedTask> {
  public ConfigSource2() {
    super(false);
  }
}
