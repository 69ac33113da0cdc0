package reporter;

public final class DataWrapper
      implements JobState {
  private final HandlerList data;


  public DataWrapper(HandlerList data) {
    this.data = data;
  }

  @Override
  public HandlerList getList() {
    return data;
  }


  @Override
  public String toString() {
    // The "New" description appears only in debug builds.
    return DebugConfig2.isDebug() ? getList().describe("New") : super.toString();
  }

  @Override
  public boolean isActive() {
    // This state always reports inactive.
    return false;
  }
}
