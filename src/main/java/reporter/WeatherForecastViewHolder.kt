/*
 * Binds one list item that shows a weather forecast under three tabs (24-hour, multi-day, AQI),
 * with a seek bar that both follows and drives horizontal scrolling. bindWeather works out which
 * tabs have data and picks the first visible one. It then fills the three list adapters and the
 * AQI panel and calls selectTab, which swaps the main list's adapter, restyles the tab labels,
 * moves the underline indicator and, after layout, sizes the seek bar. selectedTab is shared state
 * read by getCurrentRecycler and by selectTab, so updateAqiContent must set it before selectTab
 * runs. trackingTouch keeps the scroll listener from overwriting the seek bar while the user drags
 * it.
 */
package reporter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.britetia.weatherprojects.R
import com.britetia.weatherprojects.network.base.AqiBean
import com.britetia.weatherprojects.network.base.ForecastBean
import com.britetia.weatherprojects.network.base.WeatherResultBean
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import kotlin.math.max
import java.util.Locale

class WeatherForecastViewHolder(binding: DetailItemBinding) : BindingViewHolder<DetailItemBinding>(binding) {

    /**
     * The label currently styled as selected; selectTab restores its normal style before styling
     * the new one, and null means no label has been styled yet.
     */
    private var selectedTabView: TextView? = null
    private var scrollFraction = 0f
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. While it is set, the scroll
     * listener leaves the progress alone, so a drag is not overwritten by progress worked out from
     * the scroll that the drag itself caused.
     */
    private var trackingTouch = false
    private var hourlyAdapter = HourlyForecastAdapter()
    private var dailyAdapter = DailyForecastAdapter()
    private var aqiAdapter = AqiForecastAdapter()
    private val weatherBarAdapter = WeatherBarAdapter()
    private var aqiScrollListener: WeatherForecastScrollListener? = null
    private var selectedTab = 1 // 1=24h, 2=15d, 3=AQI

    /**
     * Records the tab and shows the AQI panel only for tab 3; callers follow with selectTab so the
     * adapter and styling match the new value.
     */
    private fun updateAqiContent(index: Int) {
        binding.llWeatherAqiContent.visibility = if (index == 3) View.VISIBLE else View.GONE
        selectedTab = index
    }

    /**
     * The AQI tab scrolls its own bar list, so the seek bar math must read that list's scroll
     * values; every other tab uses the main forecast list.
     */
    private fun getCurrentRecycler(): RecyclerView {
        return if (selectedTab == 3) binding.rvAqi24hIndexList else binding.rvWeatherForecastList
    }

    init {
        binding.rvWeatherForecastList.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        // One listener instance is attached to both lists. It maps the offset over the scrollable
        // gap (range minus extent) onto the seek bar's max: offset 250, range 1500 and extent 500
        // give 0.25, and with max 1500 the progress becomes 375.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!trackingTouch) {
                    binding.sbWeatherForecastScrollProgress.progress =
                        (binding.sbWeatherForecastScrollProgress.max *
                            (recyclerView.computeHorizontalScrollOffset().toFloat() /
                                (recyclerView.computeHorizontalScrollRange() -
                                    recyclerView.computeHorizontalScrollExtent()))).toInt()
                }
            }
        }
        binding.rvWeatherForecastList.addOnScrollListener(scrollListener)
        binding.rvAqi24hIndexList.addOnScrollListener(scrollListener)
        // Each tab click does nothing when that tab is already selected, so repeated taps do not
        // reassign the adapter or restyle the labels.
        binding.tvWeatherForecast24Hour.setOnClickListener {
            if (selectedTab != 1) {
                updateAqiContent(1)
                selectTab(selectedTab)
            }
        }
        binding.tvWeatherForecast15Day.setOnClickListener {
            if (selectedTab != 2) {
                updateAqiContent(2)
                selectTab(selectedTab)
            }
        }
        // Switching to AQI also rewinds the bar list to its first item and pins the indicator sign
        // to the left edge (bias 0), matching a zero scroll offset.
        binding.tvWeatherForecastAqi.setOnClickListener {
            if (selectedTab != 3) {
                updateAqiContent(3)
                selectTab(selectedTab)
                binding.rvAqi24hIndexList.scrollToPosition(0)
                val layoutParams = binding.tvAqiIndicateSign.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.horizontalBias = 0f
                binding.tvAqiIndicateSign.layoutParams = layoutParams
            }
        }
        // Reacts only to user drags. It scrolls from the current offset to the one the progress
        // points at, so progress 0.5 with a 1000 px gap at offset 300 scrolls 200 px. The two ends
        // snap to the exact offset so rounding cannot leave the list short of either edge.
        binding.sbWeatherForecastScrollProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val r = getCurrentRecycler()
                    val extent = r.computeHorizontalScrollExtent()
                    val range = r.computeHorizontalScrollRange()
                    val offset = r.computeHorizontalScrollOffset()
                    val percent = progress.toFloat() / seekBar.max
                    val gap = range - extent
                    val dx = (gap * percent).toInt() - offset
                    scrollFraction = percent
                    when {
                        percent == 1f -> {
                            r.scrollBy(gap - offset, 0)
                        }
                        percent == 0f -> {
                            r.scrollBy(0 - offset, 0)
                        }
                        else -> {
                            r.scrollBy(dx, 0)
                        }
                    }
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                trackingTouch = true
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                trackingTouch = false
            }
        })
    }

    /**
     * A null result, or empty lists, hide the matching tabs. The AQI tab depends on the hourly
     * list rather than the forecast list, since its bars come from hour24_wth. If no tab is
     * visible, the whole item is hidden.
     */
    fun bindWeather(data: WeatherResultBean?) {
        val has24hData = !data?.weather?.hour24_wth.isNullOrEmpty()
        val hasForecast = !data?.weather?.forecast.isNullOrEmpty()
        binding.tvWeatherForecast24Hour.visibility = if (has24hData) View.VISIBLE else View.GONE
        binding.tvWeatherForecast15Day.visibility = if (hasForecast) View.VISIBLE else View.GONE
        binding.tvWeatherForecastAqi.visibility = if (has24hData) View.VISIBLE else View.GONE
        // The label never shows fewer than 15 days: 7 forecast entries still read 15, while 20
        // entries read 20.
        val forecastListSize = data?.weather?.forecast?.size ?: 0
        binding.tvWeatherForecast15Day.text =
            binding.tvWeatherForecast15Day.context.getString(R.string.weather_days_num_format,
                max(REQUIRED_FORECAST_DAY, forecastListSize))
        val viewList = CollectionUtils3.of(
            binding.tvWeatherForecast24Hour,
            binding.tvWeatherForecast15Day,
            binding.tvWeatherForecastAqi
        )
        // Takes the first visible tab in the order 24h, multi-day, AQI as the selection. Every
        // rebind resets to it, so a tab the user picked earlier is not kept.
        val selectedView = viewList.find {
            it!!.visibility == View.VISIBLE
        }
        if (selectedView == null) {
            binding.viewWeatherSelectedInfoIndicator.visibility = View.GONE
            itemView.visibility = View.GONE
        } else {
            binding.viewWeatherSelectedInfoIndicator.visibility = View.VISIBLE
            itemView.visibility = View.VISIBLE
            val tabIndex = when (selectedView) {
                binding.tvWeatherForecast24Hour -> 1
                binding.tvWeatherForecast15Day -> 2
                else -> 3
            }
            updateAqiContent(tabIndex)
            hourlyAdapter.setData(data)
            // The previous day (extra.last_day), when present, goes before the forecast entries.
            // An empty list reaches the daily adapter as null but reaches the AQI adapter as an
            // empty list.
            val dailyList = ArrayList<ForecastBean?>()
            if (data?.weather?.extra?.last_day != null) {
                dailyList.add(data.weather.extra!!.last_day)
            }
            if (data?.weather?.forecast != null) {
                dailyList.addAll(data.weather.forecast!!)
            }
            dailyAdapter.setData(if (dailyList.isNotEmpty()) dailyList else null)
            aqiAdapter.setData(dailyList)
            bindAqi(data)
            selectTab(selectedTab)
        }
        // With exactly one visible tab, the tab label and indicator are hidden and the main list
        // is pinned to the parent's top. Otherwise the list sits below viewAqiAnchor.
        val visibleCount = viewList.count { it!!.visibility == View.VISIBLE }
        if (visibleCount == 1) {
            selectedView?.visibility = View.GONE
            binding.viewWeatherSelectedInfoIndicator.visibility = View.GONE
            val params = binding.rvWeatherForecastList.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = ConstraintSet.PARENT_ID
            binding.rvWeatherForecastList.layoutParams = params
        } else {
            selectedView?.visibility = View.VISIBLE
            binding.viewWeatherSelectedInfoIndicator.visibility = View.VISIBLE
            val params = binding.rvWeatherForecastList.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = binding.viewAqiAnchor.id
            binding.rvWeatherForecastList.layoutParams = params
        }
    }

    /**
     * Values 1 and 2 map to their tabs and any other value to AQI. The AQI panel toggle further
     * down reads the selectedTab field rather than this parameter; every shown caller passes
     * selectedTab, so the two agree.
     */
    private fun selectTab(selected: Int) {
        val targetView: TextView
        val targetAdapter: RecyclerView.Adapter<*>
        when (selected) {
            1 -> {
                targetView = binding.tvWeatherForecast24Hour
                targetAdapter = hourlyAdapter
            }
            2 -> {
                targetView = binding.tvWeatherForecast15Day
                targetAdapter = dailyAdapter
            }
            else -> {
                targetView = binding.tvWeatherForecastAqi
                targetAdapter = aqiAdapter
            }
        }

        // Even on the AQI tab, the AQI adapter goes on the main list; the AQI bar chart uses its
        // own list, set up in bindAqi.
        binding.rvWeatherForecastList.adapter = targetAdapter

        // The previous label returns to 14sp normal in color_3D3D3D, and the new one becomes 18sp
        // bold in color_333333.
        selectedTabView?.apply {
            setTextColor(ContextCompat.getColor(binding.root.context, R.color.color_3D3D3D))
            textSize = 14f
            setTypeface(null, Typeface.NORMAL)
        }
        targetView.apply {
            setTextColor(ContextCompat.getColor(binding.root.context, R.color.color_333333))
            textSize = 18f
            setTypeface(typeface, Typeface.BOLD)
        }
        selectedTabView = targetView
        // Constraining the indicator to both the start and the end of the selected label centres
        // it under that label.
        val indicatorParams = binding.viewWeatherSelectedInfoIndicator.layoutParams as ConstraintLayout.LayoutParams
        indicatorParams.startToStart = targetView.id
        indicatorParams.endToEnd = targetView.id
        binding.viewWeatherSelectedInfoIndicator.layoutParams = indicatorParams

        binding.llWeatherAqiContent.visibility = if (selectedTab == 3) View.VISIBLE else View.GONE

        // Posted so it runs after layout, once the list's range and width reflect the new adapter.
        // The seek bar shows only when the content is wider than the list, and its max equals the
        // range in pixels, so each progress step is one pixel of content.
        binding.root.post {
            val r = getCurrentRecycler()
            val totalScrollRange = r.computeHorizontalScrollRange()
            binding.sbWeatherForecastScrollProgress.visibility =
                if (totalScrollRange > r.width) View.VISIBLE else View.GONE
            binding.sbWeatherForecastScrollProgress.max = totalScrollRange
        }
    }

    /**
     * Null data, or a current result without aqi, clears the panel through resetAqi. Any exception
     * thrown during binding is caught and dropped, and views updated before the throw keep their
     * new values.
     */
    private fun bindAqi(data: WeatherResultBean?) {
        if (data == null) {
            resetAqi()
            return
        }
        val todayForecast = data.weather.hour24_wth
        val current = data.weather.current
        try {
            current.aqi?.let { aqiBean ->
                val aqiIndex = aqiBean.index
                val aqiBg = binding.llAqiIndicator
                // The indicator ring is a white oval with a 2dp stroke coloured by the AQI index.
                val gd = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.WHITE)
                    setStroke(
                        DensityUtils.dpToPx(2f),
                        WeatherFormatter.INSTANCE.getAqiColor(binding.root.context, aqiIndex)
                    )
                }
                aqiBg.background = gd
                binding.tvAqiValue.text = aqiIndex.toString()
                binding.tvAqiQuality.text = WeatherFormatter.INSTANCE.getAqiText(binding.root.context, aqiIndex)
                binding.tvAqiQuality.setBackgroundResource(
                    WeatherFormatter.INSTANCE.getAqiBackground(binding.root.context, aqiIndex)
                )
                // maxPollutant is the largest of the five readings truncated to Int; it is the
                // reference that every bar height is scaled against.
                val aqiItems = buildAqiItems(aqiBean)
                val maxPollutant = aqiItems.maxOfOrNull { it.second.toInt() }
                val screenWidthPx = ScreenUtil.getScreenWidth(binding.root.context)
                val horizontalPaddingPx = DensityUtils.dpToPx(48f)
                val aqiItemSpacing = DensityUtils.dpToPx(16f)
                val maxBarHeightPx = DensityUtils.dpToPx(56f)
                val minBarHeightPx = DensityUtils.dpToPx(28f)
                // The wrapper spans the screen width minus 48dp of margin on each side.
                val wrapperWidth = screenWidthPx - horizontalPaddingPx * 2

                (binding.llWeatherAqiExtraWrapper.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = horizontalPaddingPx
                    marginEnd = horizontalPaddingPx
                    width = wrapperWidth
                    binding.llWeatherAqiExtraWrapper.layoutParams = this
                }
                binding.llWeatherAqiExtraWrapper.removeAllViews()
                // The five cells share the wrapper width minus the gaps between them: a 984 px
                // wrapper with 42 px spacing gives (984 − 4×42)/5 = 163 px per cell.
                val itemWidth = (wrapperWidth - (aqiItems.size - 1) * aqiItemSpacing) / 5

                if (maxPollutant != null) {
                    val inflater = LayoutInflater.from(binding.root.context)
                    aqiItems.forEachIndexed { index, (name, value) ->
                        val itemBinding = AqiItemBinding.inflate(inflater)
                        itemBinding.tvAqiName.text = name
                        // Formats to one decimal with Locale.US so the decimal separator is a dot;
                        // if formatting throws, it falls back to the plain toString text.
                        itemBinding.tvAqiQualityValue.text = value.runCatching { "%.1f".format(Locale.US, this) }.getOrDefault(value.toString())

                        val aqiColor = WeatherFormatter.INSTANCE.getAqiColor(binding.root.context, aqiIndex)
                        (GradientDrawable().apply {
                            setColor(ColorUtil.INSTANCE.withAlpha(aqiColor, 0.1f))
                            cornerRadius = DensityUtils.dpToPx(8f).toFloat()
                        }).let { itemBinding.tvAqiQualityValue.background = it }

                        itemBinding.tvAqiQualityValue.layoutParams = (itemBinding.tvAqiQualityValue.layoutParams as LinearLayout.LayoutParams).apply {
                            // The raw height is the reading's share of the largest reading times
                            // the 56dp bar height: a value of 40 against a max of 80 with 168 px
                            // gives 84 before ScaleUtil.scale. The result then goes through
                            // limitMin with the 28dp minimum and limitMax with the 56dp maximum.
                            height = Interpolation.limitMax(
                                maxBarHeightPx,
                                Interpolation.limitMin(
                                    minBarHeightPx,
                                    ScaleUtil.scale(value.toInt() / maxPollutant.toFloat() * maxBarHeightPx)
                                )
                            )
                        }
                        binding.llWeatherAqiExtraWrapper.addView(
                            itemBinding.root,
                            LinearLayout.LayoutParams(
                                itemWidth,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = Gravity.BOTTOM
                                // Only cells after the first get a leading margin, so spacing
                                // appears only between cells.
                                marginStart = if (index > 0) aqiItemSpacing else 0
                            }
                        )
                    }
                }
                // Rounds the highest hourly AQI up to the next multiple of 50 strictly above it,
                // falling back to 300 without hourly data. For example, 137 gives 150, 150 gives
                // 200, and the fallback gives 350. The mid label is half of that top value.
                val rawMax = todayForecast?.maxOfOrNull { it.aqi_index } ?: 300
                val top = (rawMax + 50) / 50 * 50
                binding.tvAqiScaleMax.text = "$top"
                binding.tvAqiScaleMid.text = "${top / 2}"

                val context = binding.root.context
                binding.rvAqi24hIndexList.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // The bars receive the same top value as the scale labels, so the bar heights and
                // the labels share one scale.
                weatherBarAdapter.setData(data.weather.hour24_wth, top)
                binding.rvAqi24hIndexList.adapter = weatherBarAdapter
                // The listener from an earlier bind is removed before a new one is added, so
                // rebinding does not stack listeners on the bar list.
                aqiScrollListener?.let { binding.rvAqi24hIndexList.removeOnScrollListener(it) }
                aqiScrollListener = WeatherForecastScrollListener(binding, this, context).also {
                    binding.rvAqi24hIndexList.addOnScrollListener(it)
                }
            } ?: run {
                resetAqi()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows placeholder dashes, removes the pollutant cells and empties the bar adapter with a top
     * of zero.
     */
    private fun resetAqi() {
        binding.tvAqiValue.text = "--"
        binding.tvAqiQuality.text = "--"
        binding.tvAqiIndicateSign.text = "--"
        binding.tvAqiIndicateSign.text = "--"
        binding.llWeatherAqiExtraWrapper.removeAllViews()
        weatherBarAdapter.setData(null, 0)
    }

    /**
     * This fixed order of PM2.5, SO₂, NO₂, O₃ and CO sets the left-to-right order of the pollutant
     * cells.
     */
    private fun buildAqiItems(aqi: AqiBean): List<Pair2<String, Number>> {
        return CollectionUtils3.of(
            PairFactory.create("PM2.5", aqi.pm25),
            PairFactory.create("SO₂", aqi.so2),
            PairFactory.create("NO₂", aqi.no2),
            PairFactory.create("O₃", aqi.o3),
            PairFactory.create("CO", aqi.co)
        )
    }

    companion object {
        /**
         * This is the smallest day count that the multi-day tab label will show.
         */
        private const val REQUIRED_FORECAST_DAY = 15
    }

    /**
     * Tracks the AQI bar list by sliding the indicator sign horizontally with the scroll fraction
     * and labelling it with the bar at that fraction. The parameter named binding is the view
     * holder, used to reach its weatherBarAdapter.
     */
    internal class WeatherForecastScrollListener(
        private val myBinding: DetailItemBinding,
        private val binding: WeatherForecastViewHolder,
        private val context: Context
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val scrollOffset = recyclerView.computeHorizontalScrollOffset()
            val scrollExtent = recyclerView.computeHorizontalScrollExtent()
            val scrollRange = recyclerView.computeHorizontalScrollRange()
            // The ratio runs from 0 at the left edge to 1 at the far right, and that value is used
            // directly as the sign's horizontal bias.
            val hRatio = scrollOffset.toFloat() / (scrollRange - scrollExtent)

            val layoutParams = myBinding.tvAqiIndicateSign.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalBias = hRatio
            myBinding.tvAqiIndicateSign.layoutParams = layoutParams

            // The item index is itemCount times the ratio, truncated: with 24 bars at ratio 0.5 it
            // is item 12. When getItem returns null, the sign keeps its previous text.
            val item = binding.weatherBarAdapter.getItem((binding.weatherBarAdapter.itemCount * hRatio).toInt())
            item?.let {
                // The text is the AQI number followed directly by its quality text, with no
                // separator between them.
                myBinding.tvAqiIndicateSign.text = "${it.aqi_index}${
                    WeatherFormatter.INSTANCE.getAqiText(context, item.aqi_index)
                }"
            }
        }
    }
}
