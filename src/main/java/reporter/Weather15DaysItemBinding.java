/*
 * Holds typed references to the root ConstraintLayout of weather_15_days_item_layout and to twelve
 * child views: a FrameLayout, two ImageViews and nine TextViews. inflate creates the view tree,
 * optionally adds it to the parent, and passes it to bind. bind finds each child by id in a fixed
 * order and builds the binding only when every lookup succeeds. Otherwise it throws, naming the id
 * that first returned null. Every field of an existing binding therefore refers to a view.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * All public fields are final and assigned once, so one binding always refers to the single view
 * tree that bind received.
 */
public final class Weather15DaysItemBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final FrameLayout flFifteenDWeatherItemTrendContainer;
   @NonNull
   public final ImageView ivFifteenDWeatherCodeIconHigh;
   @NonNull
   public final ImageView ivFifteenDWeatherCodeIconLow;
   @NonNull
   public final TextView tvFifteenDWeatherAqi;
   @NonNull
   public final TextView tvFifteenDWeatherCodeHigh;
   @NonNull
   public final TextView tvFifteenDWeatherCodeLow;
   @NonNull
   public final TextView tvFifteenDWeatherDate;
   @NonNull
   public final TextView tvFifteenDWeatherItemWeatherWind;
   @NonNull
   public final TextView tvFifteenDWeatherItemWeatherWindLevel;
   @NonNull
   public final TextView tvFifteenDWeatherTemperatureHigh;
   @NonNull
   public final TextView tvFifteenDWeatherTemperatureLow;
   @NonNull
   public final TextView tvFifteenDWeatherWeak;

   /**
    * Private, so instances come only from bind, after all twelve lookups have succeeded.
    */
   private Weather15DaysItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flFifteenDWeatherItemTrendContainer, @NonNull ImageView ivFifteenDWeatherCodeIconHigh, @NonNull ImageView ivFifteenDWeatherCodeIconLow, @NonNull TextView tvFifteenDWeatherAqi, @NonNull TextView tvFifteenDWeatherCodeHigh, @NonNull TextView tvFifteenDWeatherCodeLow, @NonNull TextView tvFifteenDWeatherDate, @NonNull TextView tvFifteenDWeatherItemWeatherWind, @NonNull TextView tvFifteenDWeatherItemWeatherWindLevel, @NonNull TextView tvFifteenDWeatherTemperatureHigh, @NonNull TextView tvFifteenDWeatherTemperatureLow, @NonNull TextView tvFifteenDWeatherWeak) {
      this.rootView = rootView;
      this.flFifteenDWeatherItemTrendContainer = flFifteenDWeatherItemTrendContainer;
      this.ivFifteenDWeatherCodeIconHigh = ivFifteenDWeatherCodeIconHigh;
      this.ivFifteenDWeatherCodeIconLow = ivFifteenDWeatherCodeIconLow;
      this.tvFifteenDWeatherAqi = tvFifteenDWeatherAqi;
      this.tvFifteenDWeatherCodeHigh = tvFifteenDWeatherCodeHigh;
      this.tvFifteenDWeatherCodeLow = tvFifteenDWeatherCodeLow;
      this.tvFifteenDWeatherDate = tvFifteenDWeatherDate;
      this.tvFifteenDWeatherItemWeatherWind = tvFifteenDWeatherItemWeatherWind;
      this.tvFifteenDWeatherItemWeatherWindLevel = tvFifteenDWeatherItemWeatherWindLevel;
      this.tvFifteenDWeatherTemperatureHigh = tvFifteenDWeatherTemperatureHigh;
      this.tvFifteenDWeatherTemperatureLow = tvFifteenDWeatherTemperatureLow;
      this.tvFifteenDWeatherWeak = tvFifteenDWeatherWeak;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static Weather15DaysItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false for attachToRoot makes inflate return the layout's root instead of the
      // parent, which is the view bind must receive; attaching is done separately below.
      View root = inflater.inflate(com.britetia.weatherprojects.R.layout.weather_15_days_item_layout, parent, false);
      // parent has to be non-null when attachToParent is true, since addView is called on it
      // directly.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static Weather15DaysItemBinding bind(@NonNull View rootView) {
      // id is reassigned before each lookup and is not changed after a failure, so when a lookup
      // returns null it still holds that view's id for the error below. For example, if
      // tv_15d_weather_date is missing, the first six lookups pass, the seventh sets id to that
      // resource, and the last five views are never looked up.
      int id = com.britetia.weatherprojects.R.id.fl_15d_weather_item_trend_container;
      // findViewById matches a view with this id anywhere under the root, not only direct
      // children. A view of another type under this id causes a ClassCastException at the cast.
      FrameLayout flFifteenDWeatherItemTrendContainer = (FrameLayout)rootView.findViewById(id);
      if (flFifteenDWeatherItemTrendContainer != null) {
         id = com.britetia.weatherprojects.R.id.iv_15d_weather_code_icon_high;
         ImageView ivFifteenDWeatherCodeIconHigh = (ImageView)rootView.findViewById(id);
         if (ivFifteenDWeatherCodeIconHigh != null) {
            id = com.britetia.weatherprojects.R.id.iv_15d_weather_code_icon_low;
            ImageView ivFifteenDWeatherCodeIconLow = (ImageView)rootView.findViewById(id);
            if (ivFifteenDWeatherCodeIconLow != null) {
               id = com.britetia.weatherprojects.R.id.tv_15d_weather_aqi;
               TextView tvFifteenDWeatherAqi = (TextView)rootView.findViewById(id);
               if (tvFifteenDWeatherAqi != null) {
                  id = com.britetia.weatherprojects.R.id.tv_15d_weather_code_high;
                  TextView tvFifteenDWeatherCodeHigh = (TextView)rootView.findViewById(id);
                  if (tvFifteenDWeatherCodeHigh != null) {
                     id = com.britetia.weatherprojects.R.id.tv_15d_weather_code_low;
                     TextView tvFifteenDWeatherCodeLow = (TextView)rootView.findViewById(id);
                     if (tvFifteenDWeatherCodeLow != null) {
                        id = com.britetia.weatherprojects.R.id.tv_15d_weather_date;
                        TextView tvFifteenDWeatherDate = (TextView)rootView.findViewById(id);
                        if (tvFifteenDWeatherDate != null) {
                           id = com.britetia.weatherprojects.R.id.tv_15d_weather_item_weather_wind;
                           TextView tvFifteenDWeatherItemWeatherWind = (TextView)rootView.findViewById(id);
                           if (tvFifteenDWeatherItemWeatherWind != null) {
                              id = com.britetia.weatherprojects.R.id.tv_15d_weather_item_weather_wind_level;
                              TextView tvFifteenDWeatherItemWeatherWindLevel = (TextView)rootView.findViewById(id);
                              if (tvFifteenDWeatherItemWeatherWindLevel != null) {
                                 id = com.britetia.weatherprojects.R.id.tv_15d_weather_temperature_high;
                                 TextView tvFifteenDWeatherTemperatureHigh = (TextView)rootView.findViewById(id);
                                 if (tvFifteenDWeatherTemperatureHigh != null) {
                                    id = com.britetia.weatherprojects.R.id.tv_15d_weather_temperature_low;
                                    TextView tvFifteenDWeatherTemperatureLow = (TextView)rootView.findViewById(id);
                                    if (tvFifteenDWeatherTemperatureLow != null) {
                                       id = com.britetia.weatherprojects.R.id.tv_15d_weather_weak;
                                       TextView tvFifteenDWeatherWeak = (TextView)rootView.findViewById(id);
                                       if (tvFifteenDWeatherWeak != null) {
                                          // The root is cast as well, so a layout whose top view
                                          // is not a ConstraintLayout fails here after all twelve
                                          // children have been found.
                                          return new Weather15DaysItemBinding((ConstraintLayout)rootView, flFifteenDWeatherItemTrendContainer, ivFifteenDWeatherCodeIconHigh, ivFifteenDWeatherCodeIconLow, tvFifteenDWeatherAqi, tvFifteenDWeatherCodeHigh, tvFifteenDWeatherCodeLow, tvFifteenDWeatherDate, tvFifteenDWeatherItemWeatherWind, tvFifteenDWeatherItemWeatherWindLevel, tvFifteenDWeatherTemperatureHigh, tvFifteenDWeatherTemperatureLow, tvFifteenDWeatherWeak);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric id into its full package:type/entry name, so the message
      // names the exact view that is missing.
      String missingId = rootView.getResources().getResourceName(id);
      // Throwing instead of returning null ensures a caller never gets a binding with an unset
      // view.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
