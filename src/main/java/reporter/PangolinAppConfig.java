/*
 * Supplies the Pangolin mediation configuration with its app key, returned by getAppKey as a fixed
 * string literal.
 */
package reporter;

import org.lorvaria.mediation.pangolin.PangolinConfiguration;

public class PangolinAppConfig extends PangolinConfiguration {
  @Override // org.lorvaria.mediation.pangolin.PangolinConfiguration
  public String getAppKey() {
    return "YOUR_PANGOLIN_APP_KEY";
  }
}
