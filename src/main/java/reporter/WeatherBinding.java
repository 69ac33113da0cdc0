/*
 * Gives typed access to the five views of the weather_direct layout, whose root must be a
 * LinearLayout. inflate builds the layout and hands its root to bind. bind looks up each view by
 * id in a fixed order and throws at the first missing one, naming that id's resource.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;

/**
 * Binding for the weather_direct layout: the weather direct page of the forecast sheet.
 */
public final class WeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWeatherDirectAuthorIcon;

  @NonNull
  public final ImageView ivWeatherDirectBanner;

  @NonNull
  public final TextView tvWeatherCode;

  @NonNull
  public final TextView tvWeatherDetail;

  /**
   * Typed as a plain View, so any view class placed under that id binds.
   */
  @NonNull
  public final View tvWeatherDirectRecommendWrapper;

  private WeatherBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWeatherDirectAuthorIcon, @NonNull ImageView ivWeatherDirectBanner, @NonNull TextView tvWeatherCode, @NonNull TextView tvWeatherDetail, @NonNull View tvWeatherDirectRecommendWrapper) {
    this.rootView = rootView;
    this.ivWeatherDirectAuthorIcon = ivWeatherDirectAuthorIcon;
    this.ivWeatherDirectBanner = ivWeatherDirectBanner;
    this.tvWeatherCode = tvWeatherCode;
    this.tvWeatherDetail = tvWeatherDetail;
    this.tvWeatherDirectRecommendWrapper = tvWeatherDirectRecommendWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root by hand, so bind receives the layout's own root
    // rather than the parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.weather_direct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names exactly the view that was missing.
    int id;
    // Labeled block: any break skips the constructor and falls through to the error after it.
    missingId: {
      id = R.id.iv_weather_direct_author_icon;
      ImageView ivWeatherDirectAuthorIcon = rootView.findViewById(id);
      if (ivWeatherDirectAuthorIcon == null) {
        break missingId;
      }

      id = R.id.iv_weather_direct_banner;
      ImageView ivWeatherDirectBanner = rootView.findViewById(id);
      if (ivWeatherDirectBanner == null) {
        break missingId;
      }

      id = R.id.tv_weather_code;
      TextView tvWeatherCode = rootView.findViewById(id);
      if (tvWeatherCode == null) {
        break missingId;
      }

      id = R.id.tv_weather_detail;
      TextView tvWeatherDetail = rootView.findViewById(id);
      if (tvWeatherDetail == null) {
        break missingId;
      }

      id = R.id.tv_weather_direct_recommend_wrapper;
      View tvWeatherDirectRecommendWrapper = rootView.findViewById(id);
      if (tvWeatherDirectRecommendWrapper == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if every
      // child id was found.
      return new WeatherBinding((LinearLayout) rootView, ivWeatherDirectAuthorIcon, ivWeatherDirectBanner, tvWeatherCode, tvWeatherDetail, tvWeatherDirectRecommendWrapper);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
