/*
 * Drives the sheet through its view interface from coroutines started with launch, running network
 * calls on the IO dispatcher and updating the view afterwards. refreshGoods and selectDefaultGoods
 * set currentGoods. purchase creates an order for that goods and starts either the WeChat payment
 * or the other channel's payment, and both success paths end in loadRights. The pay listener is
 * registered on construction and is unregistered in onDestroy.
 */
package reporter

import android.app.Activity
import com.britetia.weatherprojects.R
import com.britetia.weatherprojects.bean.AuthorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Presenter of the gift purchase sheet for one reporter: its goods at full price, the red-packet
 * goods on request, the pay channel, and the payment. The reporter's right is kept only when the
 * rights server confirms the paid order.
 */
class PurchasePresenter(private val author: AuthorModel) : BasePresenter() {
    /**
     * Channel codes, as selectPayChannel and updatePayChannelView map them: 52 is Alipay and 43 is
     * WeChat Pay. The remote value nxz7FJ picks the starting channel: 2 (also the default when
     * absent) gives 52, and any other value gives 43.
     */
    private var payChannel = if (RemoteConfig.getInt("nxz7FJ", 2) == 2) 52 else 43
    private var equity: EquityItem? = null
    private var currentGoods: Goods? = null

    private val sheetView: PurchaseSheetView?
        get() = view as? PurchaseSheetView

    /**
     * Receives the results PayLauncher reports. Success reloads the rights for whatever
     * currentGoods holds at that moment.
     */
    private val payListenerCallbacks = object : ListenerCallbacks {
        override fun onSuccess() {
            loadRights(currentGoods)
        }

        override fun onPause() {
            sheetView?.hideLoading()
        }

        override fun onStop() {
            sheetView?.showPurchaseFailed(AppContextHolder.getContext().getString(R.string.vip_net_work_error))
        }
    }

    init {
        PayLauncher.register(payListenerCallbacks)
    }

    fun updatePayChannelView() {
        // Any channel other than 52 checks the WeChat button.
        sheetView?.checkPayChannel(if (payChannel == 52) R.id.rbPurchaseAlipay else R.id.rbPurchaseWeChatPay)
        sheetView?.setTemperatureUnit(author.getModelSmallAvatarRes())
        sheetView?.showMessage(author.getDisplayName())
    }

    fun selectPayChannel(checkedId: Int) {
        // Any other id leaves the channel unchanged.
        when (checkedId) {
            R.id.rbPurchaseAlipay -> payChannel = 52
            R.id.rbPurchaseWeChatPay -> payChannel = 43
        }
    }

    /** The reporter's goods at full price (the goods without a tag). */
    fun refreshGoods() {
        launch {
            try {
                sheetView?.showLoading()
                val equities = withContext(Dispatchers.IO) {
                    StreamRepository.fetchValidEquities()
                }
                // The equity is matched by the reporter's model name. With no match, equity stays
                // null and the sheet reports an empty list.
                equity = equities.firstOrNull { it.name == author.modelName }
                val goods = equity?.goods?.firstOrNull { !StringUtils2.isValid(it.tag) }
                if (goods == null) {
                    sheetView?.showPurchaseFailed("equity list is empty")
                    return@launch
                }
                currentGoods = goods
                sheetView?.showGoods(goods, false)
            } catch (e: Exception) {
                sheetView?.showPurchaseFailed(e.message ?: "Exception message is null")
            } finally {
                // finally dismisses the loading view also after the early return on missing goods.
                sheetView?.dismissLoading()
            }
        }
    }

    /** The red-packet goods (the reporter's tagged goods). */
    fun selectDefaultGoods() {
        // Does nothing until refreshGoods has found an equity that has tagged goods.
        val goods = equity?.goods?.firstOrNull { StringUtils2.isValid(it.tag) } ?: return
        currentGoods = goods
        sheetView?.showGoods(goods, true)
        sheetView?.hideDiscountInfo()
        sheetView?.animateRedPacket(goods)
    }

    fun purchase() {
        val goods = currentGoods ?: return
        // Without chosen goods or a view context, the purchase is skipped without any message.
        val context = sheetView?.getViewContext() ?: return
        launch {
            try {
                sheetView?.showLoading()
                val orderId = withContext(Dispatchers.IO) {
                    StreamRepository.createOrder(goods.id, payChannel = payChannel.toString())
                }
                // Loading is dismissed here on the normal path; the catch dismisses it on failure.
                sheetView?.dismissLoading()
                // A null or empty order id counts as a network error, and no payment starts.
                if (orderId.isNullOrEmpty()) {
                    sheetView?.showPurchaseFailed(context.getString(R.string.vip_net_work_error))
                    return@launch
                }
                if (payChannel == 43) {
                    PayLauncher.pay(
                        context,
                        WechatPayParams("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_SECRET", "YOUR_PARTNER_ID", orderId, "", "", "", "", "", ""),
                        object : PayLauncher.PayCallback {
                            override fun onNotInstalled() {
                                ToastUtil.show(
                                    context,
                                    String.format(context.getString(R.string.shared_app_not_install), context.getString(R.string.wechat_app_name))
                                )
                                sheetView?.showPurchaseFailed(context.getString(R.string.vip_net_work_error))
                            }

                            override fun onError() {
                                sheetView?.showPurchaseFailed(context.getString(R.string.vip_net_work_error))
                            }
                        })
                } else {
                    // The non-WeChat payment needs an Activity; a context that is not one fails
                    // the purchase.
                    val activity = context as? Activity
                    if (activity == null) {
                        sheetView?.showPurchaseFailed(context.getString(R.string.vip_net_work_error))
                        return@launch
                    }
                    // The three lambdas handle success, failure and cancel in that order. Success
                    // loads the rights for the goods captured when purchase started, not for
                    // currentGoods.
                    PaymentHelper.INSTANCE.pay(activity, orderId,
                        { loadRights(goods); KotlinUnit.INSTANCE },
                        { sheetView?.showPurchaseFailed(context.getString(R.string.vip_net_work_error)); KotlinUnit.INSTANCE },
                        { sheetView?.hideLoading(); KotlinUnit.INSTANCE })
                }
            } catch (e: Exception) {
                sheetView?.dismissLoading()
                sheetView?.showPurchaseFailed(context.getString(R.string.vip_net_work_error))
            }
        }
    }

    private fun loadRights(goods: Goods?) {
        goods ?: return
        launch {
            try {
                sheetView?.showLoading()
                val rights = withContext(Dispatchers.IO) {
                    StreamRepository.fetchRights(goods.name)
                }
                // Rights are saved before isSuccess is checked, so a failed answer is stored as
                // well.
                EquityStore.saveRights(goods.name, rights)
                if (rights.isSuccess) {
                    // Posts MT_PURCHASE_SUCCESS with the goods name, tells the view about the paid
                    // reporter, then closes the sheet through clearCache.
                    EventBus.getInstance().post("MT_PURCHASE_SUCCESS", goods.name)
                    sheetView?.onPaySuccess(author)
                    sheetView?.clearCache()
                } else {
                    sheetView?.showPurchaseFailed(AppContextHolder.getContext().getString(R.string.vip_net_work_error))
                }
            } catch (e: Exception) {
                sheetView?.showPurchaseFailed(e.message ?: "Exception message is null")
            } finally {
                sheetView?.dismissLoading()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops PayLauncher from calling back into a destroyed presenter.
        PayLauncher.unregister(payListenerCallbacks)
    }
}
