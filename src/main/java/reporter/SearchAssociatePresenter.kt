/*
 * Presenter for city search. search sends the key to two sources: one refills cachedCities through
 * its callback, and the other drives handleResults, which picks what the view shows by result
 * mode. addCity rejects duplicates and enforces a count cap through cachedIds before saving a
 * city. reverseGeocoding runs its lookup on IO inside a coroutine. onDetach clears context and
 * view, so every later view call does nothing.
 */
package reporter

import android.content.Context
import android.text.TextUtils
import com.britetia.weatherprojects.R
import com.britetia.weatherprojects.network.base.CityInfo
import com.britetia.weatherprojects.ui.city.bean.Location
import com.britetia.weatherprojects.ui.city.bean.Results
import com.britetia.weatherprojects.ui.city.bean.ReverseGeoResultKt.getReverseGeocoding
import reporter.CitySearchClient.ResultCallback
import reporter.SearchSource.Callback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchAssociatePresenter(
    private var context: Context?,
    private var view: CitySearchContract.View2?
) : BasePresenter(), CitySearchContract.Presenter {

    /**
     * Read once at construction; cachedIds also holds the cities saved since through addCity.
     */
    private val savedCities = CityManager.getSortedCityWeather(AppContextHolder.getContext())
    private val cachedIds = mutableListOf<String>()
    private val searchSource: SearchSource<Results> = BaiduPoiSearcher()
    /**
     * Nothing here orders the two search callbacks, so handleResults shows whatever this list
     * holds at the moment it runs.
     */
    private val cachedCities = mutableListOf<CityInfo>()

    /**
     * isCityAdded checks these ids: the saved ones, then each one addCity saves.
     */
    init {
        for (city in savedCities) {
            cachedIds.add(city.cityInfo.cityId)
        }
    }

    fun getCachedCities(): List<CityInfo> = cachedCities

    override fun reverseGeocoding(name: String, lat: Double, lng: Double) {
        launch {
            try {
                view?.showLoading()
                // The lookup runs on the IO dispatcher; exceptions are printed, and finally hides
                // loading whether or not the lookup fails.
                val result = withContext(Dispatchers.IO) {
                    getReverseGeocoding(lat, lng)
                }
                // A null response or a null result skips the view callback without any message.
                result?.result?.let { view?.onReverseGeocoded(name, Location(lat, lng), it) }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                view?.hideLoading()
            }
        }
    }

    override fun search(key: String) {
        view?.showLoading()

        NetworkManager.getSearchInstance().searchCities(key, object : ResultCallback {
            override fun onResult(result: Any?) {
                // A non-list result leaves cachedCities untouched; a list, even an empty one,
                // clears it first and keeps only the CityInfo elements.
                if (result is List<*>) {
                    cachedCities.clear()
                    if (result.isNotEmpty()) {
                        for (any in result) {
                            if (any is CityInfo) {
                                cachedCities.add(any)
                            }
                        }
                    }
                }
            }
        })

        searchSource.search(key, object : Callback<Results> {
            override fun onResult(t: List<Results>, type: String) {
                handleResults(t, type)
            }
        })
    }

    private fun handleResults(list: List<Results>, mode: String) {
        // A mode string not listed below updates nothing in the view.
        when (mode) {
            "city_type" -> {
                if (cachedCities.isNotEmpty()) {
                    view?.showCachedCities(cachedCities)
                } else {
                    view?.showCachedCities(ArrayList())
                    view?.showEmpty()
                }
                view?.showHotCities(ArrayList())
                // In city_type, results go to showSearchResults and the hot list is cleared; for
                // example, two results show as search results and zero pass an empty list, while
                // showEmpty here depends only on cachedCities.
                if (list.isNotEmpty()) {
                    view?.showSearchResults(list)
                } else {
                    view?.showSearchResults(ArrayList())
                }
            }
            "region_type", "poi_type" -> {
                if (cachedCities.isNotEmpty()) {
                    view?.showCachedCities(cachedCities)
                } else {
                    view?.showCachedCities(ArrayList())
                    view?.showEmpty()
                }

                // In region and poi modes, results fill the hot list instead of the search
                // results.
                if (list.isNotEmpty()) {
                    view?.showHotCities(list)
                } else {
                    view?.showHotCities(ArrayList())
                    view?.showEmpty()
                }
            }
            "onFailure" -> {
                if (cachedCities.isNotEmpty()) {
                    view?.showCachedCities(cachedCities)
                } else {
                    view?.showCachedCities(ArrayList())
                    // In onFailure, showEmpty in this branch needs both lists empty, unlike the
                    // other modes, where an empty cachedCities alone triggers it.
                    if (list.isEmpty()) {
                        view?.showEmpty()
                    }
                }
                if (list.isNotEmpty()) {
                    view?.showHotCities(list)
                } else {
                    view?.showHotCities(ArrayList())
                    if (cachedCities.isEmpty()) {
                        view?.showEmpty()
                    }
                }
            }
        }
    }

    override fun addCity(city: CityInfo) {
        // Without a view or a context, nothing is saved and no message is shown.
        view ?: return
        val ctx = context ?: return

        // Duplicates are rejected before the count check, so an already added city gets that
        // message even when the list is full.
        if (cachedIds.contains(city.cityId)) {
            val msg = ctx.resources.getString(R.string.city_manager_add_city_already_added)
            view?.showMessage(msg)
            return
        }

        // With 10 ids tracked, the add is refused; with 9 it passes and the list reaches 10, which
        // is the most it can hold.
        if (cachedIds.size > 9) {
            val msg = ctx.resources.getString(R.string.city_manager_add_city_count_full)
            view?.showMessage(msg)
            return
        }

        // checkType is skipped for blank names and for a name equal to the location title string.
        if (!TextUtils.isEmpty(city.name) &&
            TextUtils.equals(city.name, ctx.resources.getString(R.string.location_title)).not()
        ) {
            SdkConfig.INSTANCE.checkType("search", city.name)
        }

        CityStore.getInstance().saveCityId(city.cityId)
        // Caching the id right after storing it lets later duplicate checks and isCityAdded see it
        // without rereading the saved cities.
        cachedIds.add(city.cityId)
        NetworkManager.INSTANCE.saveCity(city)
        view?.onCityAdded()
    }

    override fun isCityAdded(cityId: String?): Boolean {
        // A null id is never found, because only non-null String ids are stored.
        return cachedIds.contains(cityId)
    }

    override fun onDetach() {
        // Cached cities and ids are kept, but later callbacks reach a null view and update
        // nothing.
        context = null
        view = null
        searchSource.release()
    }

    companion object
}
