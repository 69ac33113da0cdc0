/*
 * Lists purchase orders from the public orders list as rows showing the goods name, an avatar, the
 * pay method with price, the pay time and the order id. Tapping the id copies it to the clipboard
 * and shows a toast. Nothing here notifies the adapter when orders changes, so callers that change
 * the list must do so themselves.
 */
package reporter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.britetia.weatherprojects.R

class OrderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val orders: MutableList<GoodsOrder> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderViewHolder(ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only OrderViewHolder is ever created, so this branch covers every row.
        when (holder) {
            is OrderViewHolder -> holder.bind(orders[position])
        }
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    inner class OrderViewHolder(private val binding: ItemOrderBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set once per holder and reads the position at click time, so a recycled
         * holder copies the order it currently shows.
         */
        init {
            binding.orderId.setOnClickListener { view ->
                val position = adapterPosition
                // NO_POSITION occurs while the row is being removed or rebound, and the tap is
                // then ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val order = orders[position]
                val clipboardManager =
                    itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("orderId", order.orderId)
                clipboardManager.setPrimaryClip(clip)
                ToastUtil.show(view.context, "已复制")
            }
        }

        fun bind(order: GoodsOrder) {
            // Falls back to the raw goodsName when the ConstellationData map has no entry for it.
            binding.goodsName.text = ConstellationData.instance.nameMap[order.goodsName] ?: order.goodsName

            // Only three names get distinct drawables; any other name reuses the first case's
            // avatar.
            val imgRes = when (order.goodsName) {
                "白羊座" -> R.drawable.ic_order_avatar_3
                "天蝎座" -> R.drawable.ic_order_avatar_10
                "摩羯座" -> R.drawable.ic_order_avatar_12
                else -> R.drawable.ic_order_avatar_3
            }
            binding.avatar.setImageResource(imgRes)

            val payType = getPayMethodLabel(order.channelId)
            // For channel 52 at price 9.9 this shows the Alipay label, a space, then 9.9.
            binding.payMethod.text = "$payType ${order.price}"

            // payTime is taken as epoch milliseconds, which java.util.Date(long) expects.
            binding.payTime.text = itemView.context.getString(
                R.string.pay_date_format,
                DateFormatUtil.INSTANCE.formatDateWithWeekday(java.util.Date(order.payTime))
            )
            binding.orderIdText.text = itemView.context.getString(
                R.string.goods_order_id_format,
                order.orderId
            )
        }

        // Channel "52" is Alipay; every other channel is shown as WeChat Pay
        private fun getPayMethodLabel(channelId: String): String {
            // The chosen resource id is turned into text with the row's context.
            return when (channelId) {
                "43" -> R.string.wechat_pay
                "52" -> R.string.alipay
                else -> R.string.wechat_pay
            }.let { itemView.context.getString(it) }
        }
    }
}
