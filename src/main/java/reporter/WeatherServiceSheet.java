/*
 * A bottom sheet dialog holding a two-page ViewPager2, where both pages are built from the same
 * weather result carried in the fragment arguments. newInstance stores mode and result, and
 * onViewCreated builds the pages and jumps to the page for the mode. onStart runs the ready
 * callback, and onDismiss forwards to the optional dismiss listener. The callbacks live in plain
 * fields, so a sheet recreated by the system has neither.
 */
package reporter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.network.base.WeatherResultBean;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The forecast sheet of the home screen: page 0 is the weather direct page (WeatherDetailFragment),
 * page 1 the daily cards (WeatherFragment). The mode it is opened with is the first page shown.
 * The ready callback runs once the sheet is shown.
 */
public final class WeatherServiceSheet extends BottomSheetDialogFragment {
    /**
     * Static holder for the factory, called as WeatherServiceSheet.INSTANCE.newInstance.
     */
    public static final Companion INSTANCE = new Companion();

    private static final String ARG_MODE = "arg_mode";
    private static final String ARG_RESULT = "arg_weather_result";

    /**
     * Kept in fields, not arguments; set both after newInstance and before the sheet is shown.
     */
    private ResultSupplier<?> onReadyCallback;
    private DialogInterface.OnDismissListener dismissListener;

    public static final class Companion {
        private Companion() {
        }

        /**
         * mode 0: weather direct, 1: daily forecast. result may be null before any weather loaded.
         */
        public final WeatherServiceSheet newInstance(int mode, WeatherResultBean result) {
            WeatherServiceSheet sheet = new WeatherServiceSheet();
            Bundle args = new Bundle();
            args.putInt(ARG_MODE, mode);
            // A null result is stored as is and reaches both pages as null.
            args.putParcelable(ARG_RESULT, result);
            sheet.setArguments(args);
            return sheet;
        }
    }

    public final void setOnReadyCallback(ResultSupplier<?> callback) {
        this.onReadyCallback = callback;
    }

    public final void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public final int getMode() {
        // Missing arguments or a missing key default to 1, the daily cards.
        return getArguments() == null ? 1 : getArguments().getInt(ARG_MODE, 1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.weather_service_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once and captured by the adapter, so every page it creates later gets the same
        // result.
        final WeatherResultBean result = getArguments() == null ? null : (WeatherResultBean) getArguments().getParcelable(ARG_RESULT);
        ViewPager2 pager = view.findViewById(R.id.vp_weather_service);
        // Constructed with this fragment, so the pages are child fragments tied to the sheet's
        // lifecycle.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? WeatherDetailFragment.FACTORY.newInstance(result) : WeatherFragment.FACTORY.newInstance(result);
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Any mode other than 0 opens page 1; false jumps straight there without a scroll
        // animation.
        pager.setCurrentItem(getMode() == 0 ? 0 : 1, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the sheet comes back to the foreground, so the callback may
        // run more than once.
        if (onReadyCallback != null) {
            onReadyCallback.invoke();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first so the dialog is torn down before the listener hears of it.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
