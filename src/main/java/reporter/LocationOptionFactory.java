/*
 * Builds the location client settings on each invoke: high-accuracy mode, "bd09ll" coordinates, a
 * 10,000 ms scan span, address lookup and auto-notify mode. LocationReporter reads it through a
 * lazy value.
 */
package reporter;

import com.baidu.location.LocationClientOption;

final class LocationOptionFactory extends LambdaBase<LocationClientOption> implements ResultSupplier<LocationClientOption> {
    public static final LocationOptionFactory INSTANCE = new LocationOptionFactory();

    LocationOptionFactory() {
        super(0);
    }

    @Override
    public final LocationClientOption invoke() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.getLocationMode();
        option.setCoorType("bd09ll");
        option.setScanSpan(10_000);
        option.setIsNeedAddress(true);
        option.setOpenAutoNotifyMode();
        return option;
    }
}
