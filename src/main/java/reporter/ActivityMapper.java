package reporter;

import org.galmera.mediation.activity.InlandInterActivity;
import org.galmera.mediation.activity.InlandNatActivity;
import org.galmera.mediation.activity.InlandSplActivity;

/**
 * The hosting screen of an ad format: one of the registered alias activities, else the base one.
 */
public final class ActivityMapper {
    public static Class<?> getActivity(AdType2 type) {
        switch (type) {
            case TYPE_SPLASH:
                return InlandActivityRegistry.pickSplashActivity().or(InlandSplActivity.class);
            case TYPE_NATIVE:
                return InlandActivityRegistry.pickNativeActivity().or(InlandNatActivity.class);
            default:
                return InlandActivityRegistry.pickInterstitialActivity().or(InlandInterActivity.class);
        }
    }
}
