/*
 * Shows a RecyclerView list of cities, each as its comma-separated region name reversed and joined
 * by middle dots, and lets a tap add that city. At construction the ids of cities that already
 * have weather info are loaded into cityIds. Binding greys out those ids, and the click handler
 * turns them away and caps the total. Otherwise it records the new id in CityStore, in cityIds and
 * through NetworkManager, then tells CityAddHelper and the listener. The layout manager captured
 * on attach is what findPosition scrolls and hideTip inspects.
 */
package reporter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.britetia.weatherprojects.R
import com.britetia.weatherprojects.bean.CityWeatherInfo
import com.britetia.weatherprojects.network.base.CityInfo

class CityListAdapter3(private var cities: MutableList<CityInfo>?) :
    RecyclerView.Adapter<CityListAdapter3.CityViewHolder>() {
    /**
     * Only read in hideTip, where it gates the refresh of row 0 and is cleared once that happens.
     */
    private var tipVisible = false

    /**
     * Holds ids as strings, seeded by initCityAddedData and extended on each accepted tap;
     * isCityAdded relies on it being non-null, which the init block ensures.
     */
    private var cityIds: MutableList<String>? = null
    private var weatherInfos: List<CityWeatherInfo>? = null

    init {
        initCityAddedData()
    }

    companion object {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val binding = ItemCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = CityViewHolder(binding)
        return holder
    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        // With no list there is nothing to bind, so the row is left unchanged.
        val cityInfo = if (cities != null) cities!![position] else return

        val regionName = formatRegionName(cityInfo.merger_name)
        // Added cities get the light colour with no highlight; the others are darker grey with
        // their first segment emphasised.
        if (isCityAdded("${cityInfo.cityId}")) {
            holder.textView.let {
                it.setTextColor(it.context.resources.getColor(R.color.color_CCCCCC))
                it.text = regionName
            }
        } else {
            holder.textView.let {
                it.setTextColor(it.context.resources.getColor(R.color.color_808080))
                var spannable: CharSequence = regionName
                // A single-part name has no dot, so it is shown as plain grey text; for "A,B,C"
                // the text is "C·B·A" and only "C", from index 0 up to 1, gets the darker span.
                if (regionName.contains("·")) {
                    // Highlight the leading part up to the first separator
                    spannable = SpannableString(regionName)
                    spannable.setSpan(ForegroundColorSpan(it.context.resources.getColor(R.color.color_262626)), 0, regionName.indexOf("·"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                it.text = spannable
            }
        }

        holder.textView.setOnClickListener {
            // cityIds holds the saved cities and those added since construction.
            if (isCityAdded("${cityInfo.cityId}")) {
                Toast.makeText(it.context, R.string.city_manager_add_city_already_added, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // Rejects once 10 or more ids are held, so the list grows to at most 10 cities, the
            // saved ones included.
            if ((cityIds?.size ?: 0) > 9) {
                Toast.makeText(it.context, R.string.city_manager_add_city_count_full, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // The id goes to CityStore and to the local cityIds together, so later binds and taps
            // treat the city as added before the list is refreshed.
            CityStore.getInstance().addCityId(cityInfo.cityId)
            cityIds?.add("${cityInfo.cityId}")
            NetworkManager.INSTANCE.saveCity(cityInfo)
            CityAddHelper.onCityAdded(it.context)
            if (itemClickListener != null) {
                itemClickListener!!.onCityAdded(position, cityInfo)
            }
        }
    }

    class CityViewHolder(private val binding: ItemCityBinding) :
        RecyclerView.ViewHolder(binding.root) {
            val textView: TextView = binding.cpListItemName
    }

    fun getCityIds(): MutableList<String>? {
        return cityIds
    }

    fun updateCities(list: MutableList<CityInfo>?) {
        // A null or empty list is ignored and the current rows stay; otherwise the items are
        // copied into the existing cities list, and nothing is copied if that list is null.
        if (!list.isNullOrEmpty()) {
            cities?.clear()
            cities?.addAll(list)
            notifyDataSetChanged()
        }
    }

    private fun initCityAddedData() {
        val context = AppContextHolder.getContext()
        // Seeding from this list means every city that already has weather info counts as added
        // from the first bind.
        weatherInfos = CityManager.getSortedCityWeather(context)
        cityIds = mutableListOf()
        weatherInfos?.forEach { weatherInfo ->
            getCityIds()?.add(weatherInfo.cityInfo.cityId)
        }
    }

    fun hideTip() {
        if (tipVisible) {
            layoutManager?.let {
                // Row 0 is refreshed only when it is the first visible row.
                if (it.findFirstVisibleItemPosition() == 0) {
                    tipVisible = false
                    notifyItemChanged(0)
                }
            }
        }
    }

    private var layoutManager: LinearLayoutManager? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Any other layout manager type leaves this null, and then findPosition and hideTip do
        // nothing.
        layoutManager = recyclerView.layoutManager as? LinearLayoutManager
    }

    /**
     * Scrolls to the first city whose section starts with the same character as index and puts it
     * at the top; for example, index "C" jumps to the first row whose section begins with "C". An
     * empty index or an empty list does nothing.
     */
    fun findPosition(index: String) {
        cities?.let {
            if (it.isNotEmpty()) {
                if (TextUtils.isEmpty(index)) return
                for (i in 0 until it.size) {
                    val left = index.substring(0, 1)
                    val right = it[i].getSection().substring(0, 1)
                    if (TextUtils.equals(left, right)) {
                        if (layoutManager != null) {
                            layoutManager?.scrollToPositionWithOffset(i, 0)
                            return
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = if (cities != null) cities!!.size else 0

    fun isCityAdded(cid: String): Boolean {
        // Matching uses string equality, so callers pass the id turned into a string the way the
        // click handler does.
        return cityIds!!.contains(cid)
    }

    // Reverses the comma-separated parts and joins them with a middle dot
    private fun formatRegionName(regionName: String): String {
        // For "X,Y" the split gives [X, Y], and walking index from 1 down to 0 appends Y, a dot
        // and then X, giving "Y·X".
        val regionNames = regionName.split(",")
        var index = regionNames.size - 1
        val sb = StringBuilder()
        while (index >= 0) {
            sb.append(regionNames[index])
            if (index != 0) {
                sb.append("·")
            }
            index--
        }
        return sb.toString()
    }

    private var itemClickListener: CityAddListener? = null

    fun setItemClickListener(listener: CityAddListener?) {
        itemClickListener = listener
    }
}
