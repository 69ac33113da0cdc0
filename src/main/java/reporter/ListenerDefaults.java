/*
 * Default body that forwards the BaseAdController form of onStateChanged to the AdController one
 * by casting. It throws ClassCastException for any other controller.
 */
package reporter;

public final class ListenerDefaults
{
  public static void $default$onStateChanged(DataListener listener, BaseAdController controller, boolean state)
  {
    listener.onStateChanged((AdController)controller, state);
  }
}
