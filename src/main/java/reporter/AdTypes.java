/*
 * Groups four enums naming ad sources, ad networks, ad event stages and price origins; the
 * constant names double as their name() and valueOf strings.
 */
package reporter;

public class AdTypes {
  public enum AdSource{
    facebook,
    admob,
    gdt,
    bytedance_pangle,
    baidu,
    tanx,
    other
  }

  public enum AdNetwork{
    gdt,
    baidu,
    bytedance_local,
    other,
    bytedance_pangle,
    app_store
  }

  public enum AdEvent{
    ad_request,
    ad_fill,
    ad_show,
    ad_click,
  }


  public enum PriceSource{
    bidding,
    waterfall_floor,
    waterfall_target,
    weekly_avg_cpm,
    unknown_price
  }

}
