/*
 * Shows today's weather for a city: the condition text, plus a line with the date, the min~max
 * temperature range and a tip for that condition. The first result arrives as JSON in the
 * arguments that newInstance sets, and onCreate parses it. Later results come from the event bus
 * under MT_WEATHER_LOAD_SUCCESS; the fragment registers in onCreate and unregisters in onDestroy.
 * Both paths store the result in weatherResult and then call updateWeatherText, which writes only
 * to views whose binding is present. bindWeatherView also sets the banner visibility, the author
 * avatar and a banner click handler that opens a web page.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.bean.CityWeatherInfo;
import com.britetia.weatherprojects.network.base.WeatherBean;
import com.britetia.weatherprojects.network.base.WeatherCurrentBean;
import com.britetia.weatherprojects.network.base.WeatherResultBean;
import com.britetia.weatherprojects.ui.activity.H5Activity;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WeatherDetailFragment extends BaseFragment implements BusSubscriber {
    public static final Companion FACTORY = new Companion(null);
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Shared by the argument parsing, the bus handler and updateWeatherText; null means there is
     * nothing to show.
     */
    private WeatherResultBean weatherResult;

    public static final class Companion {
        private Companion() {
        }

        public final WeatherDetailFragment newInstance(WeatherResultBean weatherBean) {
            WeatherDetailFragment weatherDetailFragment = new WeatherDetailFragment();
            // With a null bean no arguments are set, so onCreate leaves weatherResult null until a
            // bus event arrives.
            if (weatherBean != null) {
                Bundle bundle = new Bundle();
                // The key must match the one onCreate reads back.
                bundle.putString("weather_json", JsonUtils.toJson(weatherBean));
                weatherDetailFragment.setArguments(bundle);
            }
            return weatherDetailFragment;
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    public ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return (ViewBinding) inflateBinding(layoutInflater, viewGroup);
    }

    @Override
    public void onBindingCreated(ViewBinding binding, Bundle bundle) {
        bindWeatherView((WeatherBinding) binding, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object obj;
        super.onCreate(bundle);
        // Subscribes so that onEvent receives load results; onDestroy must undo this.
        EventBus.register$default(EventBus.getInstance(), this, false, 2, null);
        Bundle arguments = getArguments();
        WeatherResultBean weatherResultBean = null;
        if (arguments != null) {
            String string = arguments.getString("weather_json");
            if (string == null) {
                obj = null;
            } else {
                JsonUtils jsonCodec = JsonUtils.INSTANCE;
                try {
                    // Parses with the generic type from WeatherResultToken; any parse exception
                    // falls through to a null result.
                    obj = jsonCodec.getGson().fromJson(string, new WeatherResultToken().getType());
                } catch (Exception e) {
                    // unreadable JSON leaves the fragment without a result
                    obj = null;
                }
            }
            // A missing key or unreadable JSON reaches here as null, which updateWeatherText
            // treats as no data.
            weatherResultBean = (WeatherResultBean) obj;
        }
        this.weatherResult = weatherResultBean;
    }

    protected WeatherBinding inflateBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        WeatherBinding inflate = WeatherBinding.inflate(inflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, parent, false)");
        return inflate;
    }

    protected void bindWeatherView(WeatherBinding binding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // The same rule covers the banner, the author icon and the recommend wrapper.
        Iterator it = ((Iterable) CollectionUtils3.asList(binding.ivWeatherDirectBanner, binding.ivWeatherDirectAuthorIcon, binding.tvWeatherDirectRecommendWrapper)).iterator();
        while (it.hasNext()) {
            ((View) it.next()).setVisibility(!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() ? 0 : 8);
        }
        final WeatherDetailFragment fragment = this;
        binding.ivWeatherDirectBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WeatherDetailFragment.openAroundPage(fragment, view);
            }
        });
        AuthorModel companion = AuthorModel.Companion.getCurrentValidReporter();
        // Falls back to the default avatar when there is no valid reporter.
        binding.ivWeatherDirectAuthorIcon.setImageResource(companion == null ? R.drawable.ic_avatar_default : companion.getModelSmallAvatarRes());
        // Fills the text from any result parsed in onCreate as soon as the view is bound.
        updateWeatherText();
    }

    private static final void openAroundPage(WeatherDetailFragment weatherDetailFragment, View it) {
        Intrinsics.checkNotNullParameter(weatherDetailFragment, "this$0");
        // The page title comes from a string resource, and HostSettings.resolve adjusts the
        // address before the page opens.
        H5Activity.start(weatherDetailFragment.getContext(), weatherDetailFragment.getString(R.string.main_around), HostSettings.resolve("https://m.ctrip.com/webapp/you/tripshoot/paipai/home/home?isHideHeader=true&isHideNavBar=YES&seo=0&autoawaken=close&popup=close&allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID"));
        // Records an analytics event for the banner click.
        Analytics.track$default("interface", null, null, null, null, null, null, null, null, null, "xiecheng_h5", null, null, null, null, null, null, 130046, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus calls from reaching a destroyed fragment.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onEvent(String key, Object obj) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (Intrinsics.areEqual((Object) key, (Object) "MT_WEATHER_LOAD_SUCCESS")) {
            CityWeatherInfo cityWeatherInfo = obj instanceof CityWeatherInfo ? (CityWeatherInfo) obj : null;
            // A payload that is not a CityWeatherInfo sets the result to null, and the next call
            // then clears both texts.
            this.weatherResult = cityWeatherInfo == null ? null : cityWeatherInfo.getWeatherInfo();
            updateWeatherText();
        }
    }

    // Shows the current weather text and the date/temperature summary, or clears both when there is no data
    private final void updateWeatherText() {
        WeatherBean weather;
        WeatherCurrentBean current;
        TextView textView;
        TextView textView2;
        TextView textView3;
        TextView textView4;
        WeatherResultBean weatherResultBean = this.weatherResult;
        // Needs the result, its weather and its current conditions all to be non-null; a gap
        // anywhere takes the clearing branch.
        if (!(weatherResultBean == null || (weather = weatherResultBean.getWeather()) == null || (current = weather.getCurrent()) == null)) {
            String weatherCodeText = current.getWeatherCodeText();
            // The binding is fetched again for each write because events can arrive while no view
            // exists.
            WeatherBinding weatherBinding = (WeatherBinding) getBinding();
            if (!(weatherBinding == null || (textView4 = weatherBinding.tvWeatherCode) == null)) {
                textView4.setText(weatherCodeText);
            }
            // With a min of 18.6 and a max of 25.2, the range joins as "18°~25°" through
            // DegreeFormatter, giving "<date> | 18°~25°", then a newline and the tip for the
            // weather code text.
            String detailText = new StringBuilder().append(DateFormatUtil.INSTANCE.formatDateWithWeekday(new Date())).append(" | ").append(CollectionUtils3.joinToString$default(CollectionUtils3.asList(Float.valueOf(current.getMin()), Float.valueOf(current.getMax())), "~", null, null, 0, null, DegreeFormatter.INSTANCE, 30, null)).append('\n').append(WeatherFormatter.INSTANCE.getWeatherTip(weatherCodeText)).toString();
            WeatherBinding weatherBinding2 = (WeatherBinding) getBinding();
            if (!(weatherBinding2 == null || (textView3 = weatherBinding2.tvWeatherDetail) == null)) {
                textView3.setText(detailText);
            }
        } else {
            // Blank strings replace any stale text from an earlier result.
            WeatherBinding weatherBinding3 = (WeatherBinding) getBinding();
            if (!(weatherBinding3 == null || (textView = weatherBinding3.tvWeatherCode) == null)) {
                textView.setText("");
            }
            WeatherBinding weatherBinding4 = (WeatherBinding) getBinding();
            if (!(weatherBinding4 == null || (textView2 = weatherBinding4.tvWeatherDetail) == null)) {
                textView2.setText("");
            }
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views are dropped once the view hierarchy is gone.
        clearViewCache();
    }
}
