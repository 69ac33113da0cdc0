/*
 * Runs a paid-goods screen. It loads the equity list and picks three goods to show, creates a
 * server order and hands it to WeChat or Alipay, then on payment success fetches and stores the
 * bought rights before telling the view. Work runs in coroutines started by launch, with network
 * calls moved to Dispatchers.IO, and the view is reached through purchaseView, which is null
 * whenever the attached view is not a PurchaseView. The mutable payChannel field is shared:
 * selectPayChannel and updatePayChannel write it, purchase copies it, and loadRights reads it to
 * name the payment. WeChat results arrive through payListenerCallbacks and report on pendingGood,
 * which purchase sets first; Alipay results arrive through lambdas passed with the order.
 */
package reporter

import android.app.Activity
import android.content.Context
import com.britetia.weatherprojects.R
import com.britetia.weatherprojects.bean.AuthorModel
import com.britetia.weatherprojects.ui.activity.IAPResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchasePresenter2 : BasePresenter() ,PayContract {
    /**
     * Holds the latest non-empty order id; within this class it is only written.
     */
    private var orderInfo: String? = null
    /**
     * Starting channel comes from a remote config int requested with default 2: a value of 2 gives
     * 52, any other value gives 43.
     */
    private var payChannel = if (RemoteConfig.getInt("nxz7FJ",2) == 2) {
        52 //支付宝充值
    } else {
        43
    }
    /**
     * Goods the WeChat callbacks report on; purchase sets it and nothing here clears it, so a late
     * callback refers to the most recently purchased goods.
     */
    private var pendingGood: Goods? = null

    private val purchaseView: PurchaseView?
        get() = view as? PurchaseView

    // The presenter that starts a payment takes the one WeChat result listener again (a box
    // dialog's presenter replaces it, and clears it on destroy only while it is still its own).
    private val payListenerCallbacks = object : ListenerCallbacks {
        override fun onSuccess() {
            RewardManager.setEnabled(true)
            onPaySuccess(pendingGood)
        }

        override fun onStop() {
            purchaseView?.onPayFailed()
        }

        override fun onPause() {
            purchaseView?.onPayCancel(pendingGood)
        }
    }

    init {
        // Registering at construction makes the listener active before any purchase has been made.
        PayLauncher.register(payListenerCallbacks)
    }

    /**
     * 加载商品列表
     */
    fun loadGoodList() {
        // Needs network. It fetches equities on IO, then requires the first untagged good from
        // "Group", from the equity named by the picked author's modelName, and from "Last"; if any
        // of the three is missing, it fails with the same message as an empty list.
        launch {
            try {
                if (ConnectivityUtils.isNetworkAvailable(
                        AppContextHolder.applicationContext
                    )
                ) {
                    purchaseView?.showLoading()

                    val equityModelList: List<EquityItem> = withContext(Dispatchers.IO) {
                        StreamRepository.fetchValidEquities()
                    }

                    purchaseView?.hideLoading()

                    if (equityModelList.isEmpty()) {
                        purchaseView?.onLoadGoodFailed("equity list is empty")
                        return@launch
                    }

                    val purchaseGroup =
                        equityModelList.firstOrNull { equityModel -> "Group" == equityModel.name }
                    val purchaseLast =
                        equityModelList.firstOrNull { equityModel -> "Last" == equityModel.name }
                    // The author chosen here decides which equity supplies the second of the three
                    // goods.
                    val authorModel: AuthorModel =
                        CollectionUtils3.pick(AuthorRepository
                            .authors, PickPolicy.Default)
                    val purchaseModel2 =
                        equityModelList.firstOrNull { equityModel -> authorModel.modelName == equityModel.name }

                    // A good qualifies only when StringUtils2.isValid rejects its tag, and only
                    // the first such good in each equity is used.
                    val goodModel1 = purchaseGroup?.goods?.firstOrNull { goodModel ->
                        !StringUtils2.isValid(goodModel.tag)
                    }
                    val goodModel2 = purchaseModel2?.goods?.firstOrNull { goodModel ->
                        !StringUtils2.isValid(goodModel.tag)
                    }
                    val goodModel3 = purchaseLast?.goods?.firstOrNull { goodModel ->
                        !StringUtils2.isValid(goodModel.tag)
                    }
                    if (goodModel1 == null || goodModel2 == null || goodModel3 == null) {
                        purchaseView?.onLoadGoodFailed("equity list is empty")
                        return@launch
                    }
                    // The CycleSign equity is optional and is passed on as null when absent.
                    val cycleSign =
                        equityModelList.firstOrNull { equityModel -> "CycleSign" == equityModel.name }
                    purchaseView?.setupGoodsPrice(
                        goodModel1,
                        goodModel2,
                        goodModel3,
                        cycleSign
                    )
                } else {
                    // Offline, the user sees a toast and the view gets a failure carrying the same
                    // text.
                    val errorMsg = AppContextHolder.context.getString(R.string.vip_net_work_error)
                    ToastUtil.show(
                        AppContextHolder.context,
                        errorMsg
                    )
                    purchaseView?.onLoadGoodFailed(errorMsg)
                }
            } catch (dex: ReportException) {
                // A null exception message is replaced with fixed text, so the view never receives
                // null.
                purchaseView?.onLoadGoodFailed(dex.message?:"DataException message is null")
            } catch (ex: Exception) {
                purchaseView?.onLoadGoodFailed(ex.message?:"Exception message is null")
            } finally {
                // Hiding again in finally covers early returns and exceptions; on the normal path
                // hideLoading runs twice.
                purchaseView?.hideLoading()
            }
        }
    }

    /**
     * 下单并发起微信或支付宝支付
     */

    fun purchase(goods: Goods?) {
        // 本次支付使用的渠道，修改它不会影响字段
        var payChannel = this.payChannel
        // Null goods or a view without a context end the call silently, before pendingGood is
        // touched.
        goods?: return
        val activity: Context = view?.context ?: return

        pendingGood = goods
        // Registering again just before ordering makes the WeChat result for this order reach this
        // presenter.
        PayLauncher.register(payListenerCallbacks)

        launch {
            try {
                if (ConnectivityUtils.isNetworkAvailable(
                        AppContextHolder.applicationContext
                    )
                ) {
                    purchaseView?.showLoading()

                    val orderId: String?
                    if("three" == goods.goodType) {
                        orderId  = withContext(Dispatchers.IO) {
                            payChannel = 53
                            StreamRepository.createOrder(
                                goods.id,
                                cycleMediaId = goods.extra?.cycleGoodId?:""
                                , payChannel = "53"
                            )
                        }

                    } else {
                        orderId  = withContext(Dispatchers.IO) {
                            StreamRepository.createOrder(
                                goods.id,
                                payChannel = payChannel.toString()
                            )
                        }
                    }

                    purchaseView?.hideLoading()

                    // A null or empty order id ends the purchase as a failure and leaves orderInfo
                    // unchanged.
                    if (orderId == null || orderId.isEmpty()) {

                        ToastUtil.show(
                            AppContextHolder.context,
                            AppContextHolder.context.getString(R.string.vip_net_work_error)
                        )
                        purchaseView?.onPayFailed()

                        return@launch
                    }

                    this@PurchasePresenter2.orderInfo = orderId

                    // Only channel 43 goes to WeChat; 52, 53 and any other value go to
                    // PaymentHelper with the activity.
                    if (payChannel == 43) { //微信充值
                        val wxPayParams = WechatPayParams(
                            "YOUR_WECHAT_APP_ID"
                            ,"YOUR_WECHAT_SECRET"
                            ,"YOUR_PARTNER_ID"
                            ,orderId, "", "", "", "", "", ""
                        )
                        // This callback covers only a missing app and launch errors; success, stop
                        // and pause come later through payListenerCallbacks.
                        val callBack = object : PayLauncher.PayCallback {
                            override fun onNotInstalled() {
                                ToastUtil.show(
                                    AppContextHolder.context,
                                    String.format(
                                        AppContextHolder.context.getString(R.string.shared_app_not_install),
                                        AppContextHolder.context.getString(R.string.wechat_app_name)
                                    )
                                )
                                purchaseView?.onPayFailed()
                            }
                            override fun onError() {
                                purchaseView?.onPayFailed()
                            }
                        }
                        PayLauncher.pay(AppContextHolder.context, wxPayParams, callBack)

                    } else {

                        // PaymentHelper needs an Activity, so a view context that is not one fails
                        // the purchase here.
                        val aliactivity: Activity? = activity as? Activity
                        if(aliactivity == null) {
                            purchaseView?.onPayFailed()
                            purchaseView?.hideLoading()
                            return@launch
                        }

                        //支付宝充值
                        PaymentHelper.INSTANCE.pay(
                            aliactivity
                            , orderId
                            , {
                                // Success here uses the goods captured by this call rather than
                                // pendingGood.
                                RewardManager.setEnabled(true)
                                onPaySuccess(goods)
                                KotlinUnit.INSTANCE
                            }
                            , {
                                purchaseView?.onPayFailed()
                                KotlinUnit.INSTANCE
                            }
                            ,  {
                                purchaseView?.onPayCancel(goods)
                                KotlinUnit.INSTANCE
                            }
                        )
                    }

                    // Set once either payment has been launched, before its result is known; the
                    // early-return paths skip it.
                    IAPResultActivity.setExiting(true)
                } else {
                    // Offline, only a toast is shown, and the view gets no failure callback here.
                    ToastUtil.show(
                        AppContextHolder.context,
                        AppContextHolder.context.getString(R.string.vip_net_work_error)
                    )
                }
            } catch (nex: ReportException) {
                ToastUtil.show(
                    AppContextHolder.context,
                    AppContextHolder.context.getString(R.string.vip_net_work_error)
                )
                purchaseView?.onPayFailed()
            } catch (ex: Exception) {
                ToastUtil.show(
                    AppContextHolder.context,
                    AppContextHolder.context.getString(R.string.vip_net_work_error)
                )
                purchaseView?.onPayFailed()
            } finally {
                purchaseView?.hideLoading()
            }
        }
    }

    /**
     * Ids other than the two radio buttons leave the channel unchanged.
     */
    fun selectPayChannel(resId: Int) {
        when(resId) {
            R.id.rbResultAlipay ->  //支付宝充值
                this.payChannel = 52
            R.id.rbResultWeChatPay  -> //微信充值
                this.payChannel = 43
        }
    }


    /*
     * 加载权益
    失败: onPayFailed(), hideLoading()
    成功: showPurchaseSuccess()
    */
    private fun loadRights(equityName: String, goods: Goods?) {

        launch {
            try {
                purchaseView?.showLoading()

                // Rights are fetched from the server only when the remote flag equals 1; otherwise
                // a local RightsResult with resultCode 1 is used instead.
                val rightsResult = if(RemoteConfig.getInt("NGflGyu", 0) == 1) {
                    withContext(Dispatchers.IO) {
                        StreamRepository.fetchRights(equityName)
                    }
                } else{
                    RightsResult(resultCode = 1)
                }

                purchaseView?.hideLoading()

                // On success, the event is posted with the goods name, the rights are saved under
                // equityName, and only then is the view told.
                if (null != rightsResult && rightsResult.isSuccess) {
                    EventBus.getInstance().post("MT_PURCHASE_SUCCESS", goods?.name)

                    EquityStore.saveRights(equityName, rightsResult)

                    // For example, "CycleSign" always gives "ali". Otherwise the current field
                    // decides: 43 gives "wx", while 52 or any other value gives "ali".
                    val payName = if (equityName == "CycleSign") {
                        "ali"
                    } else {
                        if (payChannel == 43) "wx" else "ali"
                    }
                    purchaseView?.onPaySuccess(goods, payName)
                } else {
                    purchaseView?.onPayFailed()
                }
            } catch (ex: Exception) {
                // Any exception, including from saving or posting, is reported as a payment
                // failure.
                purchaseView?.onPayFailed()
            } finally {
                purchaseView?.hideLoading()
            }
        }
    }

    /*
     * 充值成功
     */
    fun onPaySuccess(goods: Goods?) {
        goods?:return
        // The goods name doubles as the equity name, so rights are fetched and saved under it.
        loadRights(goods.name, goods)
        // The event is logged as soon as loading starts, before the rights result is known.
        EventTracker.logEvent("pay_success", goods.id)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes this presenter's listener so later WeChat results no longer reach a destroyed
        // presenter.
        PayLauncher.unregister(payListenerCallbacks)
    }

    fun updatePayChannel(channel: Int) {
        // Unlike selectPayChannel, this accepts any int, and the value is used by the next
        // purchase and by loadRights.
        payChannel = channel
    }

    fun currentPayChannel(): Int {
        return payChannel
    }
}
