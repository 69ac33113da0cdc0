/*
 * Shows a list of regions and returns the one the user picks to the caller. parseIntent reads an
 * optional current region and theme id, and initViews finds the views and tints the back icon from
 * the theme. loadData fetches the regions on a background executor and binds the adapter on the UI
 * thread. Every exit, whether the back icon, the confirm label or the system back key, calls
 * saveSelection, which sets RESULT_OK with the region only when its dialCode differs from the one
 * passed in.
 */
package org.n.account.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import java.util.List;

import reporter.AppConfig;
import reporter.BaseTemplateActivity;
import reporter.CommonParams;
import reporter.CountryCode;
import reporter.RegionAdapter;
import reporter.ResourceIds6;

/**
 * Lets the user pick a region from a list.
 */
public class SelectRegionActivity extends BaseTemplateActivity {
    private int themeId;
    private CountryCode selectedRegion;
    /**
     * Stays null when no region was passed; saveSelection compares against it to detect a change.
     */
    private String originalRegionCode;
    private ImageView backIv;
    private TextView titleTv;
    private TextView confirmTv;
    private RecyclerView regionList;
    private RegionAdapter regionAdapter;
    private TextView selectedRegionTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds6.LayoutIds.aty_select_region);
    }

    @Override
    public void parseIntent(Intent bundle) {
        selectedRegion = bundle.getParcelableExtra("region");
        if(selectedRegion != null){
            originalRegionCode = selectedRegion.dialCode;
        }
        themeId = bundle.getIntExtra("theme_id", 0);
        // Only a positive id is applied, so a missing extra leaves the default theme in place.
        if(themeId > 0){
            setTheme(themeId);
        }
    }

    @Override
    public void initViews() {
        regionList = (RecyclerView) CommonParams.findView(this, ResourceIds6.WidgetIds.region_recyclerview);
        backIv = (ImageView) CommonParams.findView(this, ResourceIds6.WidgetIds.back_tv);
        titleTv = (TextView) CommonParams.findView(this, ResourceIds6.WidgetIds.title_tv);
        confirmTv = (TextView) CommonParams.findView(this, ResourceIds6.WidgetIds.selected_tv);
        selectedRegionTv = (TextView) CommonParams.findView(this, ResourceIds6.WidgetIds.region_selected_tv);
        regionList.setLayoutManager(new LinearLayoutManager(this));
        // hide the save btn
        CommonParams.findView(this, ResourceIds6.WidgetIds.save_btn).setVisibility(View.GONE);
        titleTv.setText(ResourceIds6.StringIds.select_region);
        // Tints the back icon with the title-bar text colour from ProfileStyle, and recycles the
        // TypedArray after reading it.
        if(getTheme() != null){
            TypedArray arrays = getTheme().obtainStyledAttributes(ResourceIds6.StyleableIds.ProfileStyle);
            Drawable wrappedBackDrawable = DrawableCompat.wrap(backIv.getDrawable());
            DrawableCompat.setTintList(wrappedBackDrawable, arrays.getColorStateList(ResourceIds6.StyleableIds.ProfileStyle_profile_titleBar_textColor));
            backIv.setImageDrawable(wrappedBackDrawable);
            arrays.recycle();
        }
        // With a translucent status bar, the title bar gets top padding equal to the status bar
        // height so its content is not drawn beneath it.
        if(isTranslucentStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // title bar layout
            View titleBarLayout = CommonParams.findView(this, ResourceIds6.WidgetIds.title_bar_layout);
            titleBarLayout.setPadding(titleBarLayout.getPaddingLeft(), CommonParams.getStatusBarHeight(this), titleBarLayout.getPaddingRight(), titleBarLayout.getPaddingBottom());
        }
    }

    @Override
    public void loadData() {
        // Both branches below dismiss this dialog on the UI thread, including when the region list
        // comes back null.
        showLoadingDialog("", true);
        Task.BACKGROUND_EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                // Runs on the background executor; every view change is posted back through
                // runOnUiThread.
                final List<CountryCode> regions = CountryCode.getCountryCodes(SelectRegionActivity.this);
                if(regions != null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            regionAdapter = new RegionAdapter(SelectRegionActivity.this, regions);
                            regionList.setAdapter(regionAdapter);
                            regionAdapter.setOnItemClickListener(new RegionAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, CountryCode region) {
                                    // A tap changes the selection without finishing the screen.
                                    // When a status callback is registered, it is told the change
                                    // with code -4116.
                                    selectedRegion = region;
                                    showSelectedRegion(region);
                                    if(AppConfig.getStatusCallback() != null){
                                        AppConfig.getStatusCallback().onStatus(getApplicationContext(), -4116, getString(ResourceIds6.StringIds.common_success, getString(ResourceIds6.StringIds.selected)));
                                    }
                                }
                            });
                            // Shows the incoming region, or shows "no selection" and hides confirm
                            // when none was passed.
                            showSelectedRegion(selectedRegion);
                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initListeners() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection();
                finish();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        saveSelection();
        super.onBackPressed();
    }

    private void saveSelection() {
        // Re-picking a region with the same dialCode as the original sets no result, so the caller
        // sees the default RESULT_CANCELED.
        if(selectedRegion != null && !TextUtils.equals(originalRegionCode, selectedRegion.dialCode)){
            Intent intent = new Intent();
            intent.putExtra("region", selectedRegion);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    private void showSelectedRegion(CountryCode region) {
        // The confirm label is hidden until a region exists.
        if(region == null){
            confirmTv.setVisibility(View.GONE);
            selectedRegionTv.setText(ResourceIds6.StringIds.region_no_selected);
        }else{
            selectedRegionTv.setText(region.dialCode);
            confirmTv.setVisibility(View.VISIBLE);
        }
    }
}
