/*
 * Shows a list of cities and highlights the one whose id matches the selected id in CityStore.
 * reloadCities refills the list from CityManager, drops entries whose name-and-district text is
 * empty, and redraws every row. Tapping a city that is not already selected records it in
 * CityStore and redraws all rows so the highlight moves. It then loads weather for that city and
 * posts MT_SELECTED_CITY_CHANGED with the updated entry.
 */
package reporter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.britetia.weatherprojects.bean.CityWeatherInfo
import com.britetia.weatherprojects.network.base.CityInfo

class CityListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for getItemCount and onBindViewHolder; only reloadCities replaces its contents.
     */
    val cities = mutableListOf<CityWeatherInfo>()

    private class CityViewHolder(private val binding: SelectedCityItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(cityInfo: CityInfo) {
            binding.cityName.text = cityInfo.getNameAndDistrict()
            // The selection is checked again on every bind, so a recycled holder never keeps the
            // highlight of the row it showed before.
            setSelected(CityStore.instance().selectedCityId() == cityInfo.cityId)
        }

        // Both branches set visibility, typeface and size, so a view coming from the other state
        // is fully reset.
        fun setSelected(isSelected: Boolean) {
            if (isSelected) {
                binding.viewCitySelectedIndicator.visibility = View.VISIBLE
                binding.cityName.setTypeface(binding.cityName.typeface, Typeface.BOLD)
                binding.cityName.textSize = 20f // 增大字体
            } else {
                binding.viewCitySelectedIndicator.visibility = View.GONE
                binding.cityName.setTypeface(null, Typeface.NORMAL)
                binding.cityName.textSize = 16f // 恢复正常字体大小
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SelectedCityItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val holder = CityViewHolder(binding)
        // The listener is attached once per holder, so the row is read at click time through
        // adapterPosition, because the holder may since have been bound to another position.
        holder.itemView.setOnClickListener {
            try {
                val weather = cities[holder.adapterPosition]
                val clickedCity = weather.cityInfo
                // Tapping the city that is already selected does nothing.
                if (clickedCity.cityId != CityStore.instance().selectedCityId()) {
                    CityStore.instance().select(clickedCity.cityId)
                    notifyDataSetChanged()
                    // The weather is stored on the list entry before the event is posted, so
                    // subscribers receive the freshly loaded data.
                    weather.weatherInfo = WeatherRepository.getInstance().loadWeather(clickedCity.cityId, true)
                    EventBus.getInstance().post("MT_SELECTED_CITY_CHANGED", weather)
                }
            } catch (e: Exception) {
                // ignored
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CityViewHolder) {
            val cityInfo = cities[position].cityInfo
            holder.bind(cityInfo)
        }
    }

    override fun getItemCount() = cities.size

    fun reloadCities() {
        // The list is emptied before the fetch, and it is redrawn only after the filtered result
        // has been added.
        cities.clear()
        val context = AppContextHolder.getContext()
        val list = CityManager.getSortedCityWeather(context)
            .filter { it.cityInfo.getNameAndDistrict().isNotEmpty() }
        cities.addAll(list)
        notifyDataSetChanged()
    }

    companion object
}
