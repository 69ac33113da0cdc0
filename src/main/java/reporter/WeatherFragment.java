/*
 * Shows the weather of one city as a vertical list of cards and keeps it in step with bus events.
 * The starting WeatherResultBean comes from the fragment arguments, read in onCreate before the
 * binding is built, so onBindingCreated can pass it to the adapter. While the fragment exists it
 * stays registered on the event bus. onEvent swaps in new data for the current city, or clears the
 * adapter when a city is added or removed.
 */
package reporter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.britetia.weatherprojects.bean.CityWeatherInfo;
import com.britetia.weatherprojects.network.base.WeatherResultBean;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WeatherFragment extends BaseFragment<WeatherListBinding> implements BusSubscriber {

    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * The factory's constructor is private, so new fragments come from FACTORY.newInstance.
     */
    public static final Factory FACTORY = new Factory();
    /**
     * Created with the fragment, not the view, so it and its data outlive onDestroyView and are
     * set on each new RecyclerView.
     */
    private final WeatherCardAdapter adapter = new WeatherCardAdapter();
    private WeatherResultBean weatherResult;

    @Override
    protected WeatherListBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        WeatherListBinding binding = WeatherListBinding.inflate(inflater, container, false);
        return binding;
    }

    @Override
    protected void onBindingCreated(WeatherListBinding binding, Bundle savedInstanceState) {
        // 为RecyclerView设置布局管理器和适配器
        binding.getRoot().setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        binding.getRoot().setAdapter(adapter);

        // Bind the passed in WeatherResultBean to the adapter
        adapter.setWeatherResult(weatherResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        // With no arguments, which is the case when the factory gets null, the fragment starts
        // with no data.
        if(arguments == null){
            weatherResult = null;
        }else{
            weatherResult = arguments.getParcelable("weather_bean");
        }
        // Registering here and unregistering in onDestroy ties events to the fragment's lifetime,
        // not the view's. Events can therefore arrive while no view exists, and they still update
        // the field and the adapter.
        EventBus.register$default(EventBus.getInstance(), WeatherFragment.this, false, 2, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(WeatherFragment.this);
    }

    @Override
    public void onEvent(String action, Object data) {
        // The switch on the hash narrows the case, and equals confirms it, so the match stays
        // exact even if two actions share a hash code.
        switch (action.hashCode()){
            case -2005276084:{
                // handle "MT_SELECTED_CITY_CHANGED" event
                if (action.equals("MT_SELECTED_CITY_CHANGED")) {
                    if (data instanceof CityWeatherInfo) {
                        weatherResult = ((CityWeatherInfo) data).getWeatherInfo();
                        adapter.setWeatherResult(weatherResult);
                    }
                }
                break;
            }
            case -875168012: {
                // handle "MT_AddCity" event
                if (action.equals("MT_AddCity")) {
                    // Leaves the list empty until a later selection or load event supplies new
                    // data.
                    adapter.clear();
                    adapter.setWeatherResult(null);
                }
                break;
            }
            case 441112493:{
                // handle "MT_WEATHER_LOAD_SUCCESS" event
                if (action.equals("MT_WEATHER_LOAD_SUCCESS")) {
                    if (data instanceof CityWeatherInfo) {
                        CityWeatherInfo cityInfo = (CityWeatherInfo) data;
                        
                        // 检查是否是当前选中的城市，如果是则更新UI
                        String currentCityId = CityStore.getCurrentCity$default(CityStore.Companion.getInstance(), null, 1, null);
                        // Loads for other cities are ignored, so they never replace the data of
                        // the city on screen.
                        if (ObjectChecks.areEqual(cityInfo.getCityInfo().getCityId(), currentCityId)) {
                            weatherResult = ((CityWeatherInfo) data).getWeatherInfo();
                            adapter.setWeatherResult(cityInfo.getWeatherInfo());
                        }
                    }
                    
                }
                break;
            }
            case 1020693959: {
                // handle "MT_RemoveCity" event
                if (action.equals("MT_RemoveCity")) {
                    adapter.clear();
                    adapter.setWeatherResult(null);
                }
                break;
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
        clearViewCache();
    }

    public static final class Factory {

        private Factory() {}

        /**
        * 创建WeatherFragment实例
        */
        public final WeatherFragment newInstance(WeatherResultBean result) {
            WeatherFragment fragment = new WeatherFragment();
            // A null result leaves the arguments unset; onCreate reads this as no starting data
            // under the same weather_bean key.
            if (result != null) {
                Bundle args = new Bundle();
                args.putParcelable("weather_bean", result);
                fragment.setArguments(args);
            }
            return fragment;
        }        
    }
}
