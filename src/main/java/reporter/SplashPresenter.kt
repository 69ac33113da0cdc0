/*
 * Loads the user's equities for the splash screen and chooses which view state to show.
 * loadHasRights checks connectivity, fetches equities on the IO dispatcher and then hands the
 * decision to view.post, which ends in an empty state, an error, or a group with an opened flag.
 * hasAllCodes decides the opened case by checking whether the equity ids cover every constellation
 * code. The Group right is stored only in that case.
 */
package reporter

import com.britetia.weatherprojects.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 启动页的权益加载逻辑
 */
class SplashPresenter : BasePresenter(), SplashContract.Presenter {

    companion object {}

    override fun loadHasRights() {
        launch {
            try {
                // When offline, the same message is shown both as a toast and as the view error,
                // and no fetch is made.
                if (!ConnectivityUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
                    val error =
                        AppContextHolder.getContext().getString(R.string.vip_net_work_error)
                    ToastUtil.show(AppContextHolder.getContext(), error)
                    findView()?.showError(error)
                    return@launch
                }
                val equities = withContext(Dispatchers.IO) {
                    StreamRepository.fetchUserEquities()
                }
                // If the view is gone once the fetch returns, the result is dropped.
                val view = findView() ?: return@launch
                view.post {
                    try {
                        if (equities.isNullOrEmpty()) {
                            findView()?.showEmpty()
                            return@post
                        }
                        if (!hasAllCodes(equities)) {
                            // The first entry named Group, Last or CycleSign shows "Group" as not
                            // opened, whichever of those names matched.
                            val groups = equities.firstOrNull {
                                it.getEquityName() == "Group" ||
                                        it.getEquityName() == "Last" ||
                                        it.getEquityName() == "CycleSign"
                            }
                            if (groups != null) {
                                // 模块开通状态
                                findView()?.showGroup("Group", false)
                                return@post
                            }
                            // Failing that, the first equity whose name is in zodiacNames is shown
                            // as not opened; if none match, a generic error is shown.
                            val rights =
                                equities.filter { AuthorRepository.zodiacNames.contains(it.getEquityName()) }
                            if (rights.isNotEmpty()) {
                                // 星座开通状态
                                findView()?.showGroup(rights.first().getEquityName(), false)
                            } else {
                                findView()?.showError("Exception message is null")
                            }
                        } else {
                            // With full coverage, Group is recorded with EquityRight(1) before the
                            // first equity's name is shown as opened.
                            EquityStore.setRight(
                                "Group",
                                EquityRight(1)
                            )
                            // 权益列表更新模块开通状态
                            findView()?.showGroup(equities.first().getEquityName(), true)
                        }
                    } catch (e: Throwable) {
                        // Code inside post runs later, outside the outer try, so it needs its own
                        // catch.
                        findView()?.showError(e.message ?: "Exception message is null")
                    }
                }
            } catch (e: ReportException) {
                findView()?.showError(e.message ?: "DataException message is null")
            } catch (e: Exception) {
                findView()?.showError(e.message ?: "Exception message is null")
            }
        }
    }

    private fun findView(): SplashContract.View? {
        return getView() as? SplashContract.View
    }

    /**
     * Ids are split on commas and pooled; entries "a,b" and "c" give {a, b, c}, and the result is
     * true only if every code is in that set. Parts are not trimmed, so "a, b" yields " b".
     */
    private fun hasAllCodes(equities: List<EquityEntry>): Boolean {
        val ids = ArrayList<String?>()
        for (equity in equities) {
            if (equity.getEquityIds().contains(",")) {
                ids.addAll(equity.getEquityIds().split(","))
            } else {
                ids.add(equity.getEquityIds())
            }
        }
        return ids.toSet().containsAll(ConstellationData.instance.codes)
    }
}
