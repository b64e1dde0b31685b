/*
 * Non-cancelable dialog that lists the unfinished orders passed in the "orders" argument.
 * initParams reads the list, initViews binds it to the adapter, and initData wires the two exits.
 * The continue-billing button dismisses the dialog. A row's adjust button opens that order's
 * detail route through IOrderService, and the dialog dismisses once that route returns a result.
 * The nested adapter fills each row with service names, creation time, service count, status text,
 * up to two service icons and an action label.
 */
package com.dorromex.youchelai.billing.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.common.constant.OrderResultStatusEnum
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.billing.databinding.RecycleItemUnfinishedOrdersBinding as UnfinishedOrderItemBinding
import com.dorromex.youchelai.billing.databinding.DialogUnfinishedOrdersBinding as UnfinishedOrdersBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.OrderFormatter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigateForResult
import com.dorromex.youchelai.order.provider.IOrderService

class UnfinishedOrdersDialog : BaseDataBindingDialog<BaseViewModel, UnfinishedOrdersBinding>() {

    /**
     * This is replaced in initParams. initViews hands it to the adapter, so initParams must run
     * first.
     */
    private var orders: ArrayList<OrderItemEntity> = arrayListOf()
    private val adapter = UnfinishedOrderAdapter()

    override fun getLayoutId() = R.layout.billing_dialog_unfinished_orders

    /**
     * With this and isBackCancelable both false, the dialog closes only through the dismissSafely
     * calls in initData.
     */
    override fun isOutsideCancelable() = false

    override fun isBackCancelable() = false

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The !! throws when the argument is missing, so every caller must pass the order list.
        orders = ArgumentReader(this).get("orders")!!
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvOrders.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOrders.adapter = adapter
        binding.rvOrders.addItemOffsets(
            otherItems = {
                it.top = Dimens.pageMargin()
            }
        )
        adapter.setNewData(orders)
    }

    override fun initData() {
        super.initData()
        binding.btnContinueBilling.onClick{
            dismissSafely()
        }
        adapter.setOnItemChildClick { view, item, _ ->
            if (view.id == R.id.btnToAdjust) {
                // If no IOrderService is registered or it gives no route, the tap does
                // nothing. The dialog dismisses once the route returns a result.
                ServiceLocator.getService(IOrderService::class.java)?.toOrderDetail(item.orderId, item.orderStatus)?.navigateForResult(this) {
                    dismissSafely()
                }
            }
        }
    }


    class UnfinishedOrderAdapter : BaseDataBindingAdapter<OrderItemEntity, UnfinishedOrderItemBinding>(
        R.layout.billing_recycle_item_unfinished_orders
    ) {
        @SuppressLint("SetTextI18n")
        override fun convert(helper: DataBindingViewHolder<UnfinishedOrderItemBinding>, item: OrderItemEntity) {
            super.convert(helper, item)
            // This registers btnToAdjust for child clicks so that the dialog's setOnItemChildClick
            // handler receives its taps.
            helper.addChildClickViewIds(R.id.btnToAdjust)

            helper.binding.let { b ->
                b.tvServices.text = item.services.joinToString("、") { it.name }
                b.tvCreatedAt.text = DateFormatter.format(item.createdAt)
                // This concatenated text is why SetTextI18n is suppressed. For example, three
                // services give "共3项".
                b.tvCount.text = ("共" + item.services.size + "项")
                // An order type not found in OrderTypeEnum falls back to ALL, and a status not
                // found in OrderResultStatusEnum falls back to ORDER_PLACED. The last argument is
                // true for any nonzero comment value.
                b.tvStatus.text = OrderFormatter.getStatusText(
                    OrderTypeEnum.entries.firstOrNull { it.type == item.orderType } ?: OrderTypeEnum.ALL,
                    OrderResultStatusEnum.entries.firstOrNull { it.value == item.orderStatus } ?: OrderResultStatusEnum.ORDER_PLACED,
                    item.comment != 0
                )
                // Row views are recycled, so icons from the previous bind are cleared first.
                // Without this, icons would pile up.
                b.llIcons.removeAllViews()
                // Only the first two service icons are shown
                item.services.take(2).forEach { svc ->
                    val iv = AppCompatImageView(mContext)
                    // Each icon is a square of Dimens.iconSize() on both sides.
                    val lp = LinearLayout.LayoutParams(Dimens.iconSize(), Dimens.iconSize())
                    iv.layoutParams = lp
                    iv.background = DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_4)
                    iv.loadImage(svc.icon, R.drawable.common_service_default, R.drawable.common_service_default)
                    // The cast works because LinearLayout.LayoutParams extends
                    // ViewGroup.MarginLayoutParams.
                    iv.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginEnd = Dimens.iconMarginEnd()
                    }
                    b.llIcons.addView(iv)
                }
                // A status value at or above COMPLETE.value shows the fixed text "详情". Every lower
                // status shows the billing_to_adjust string.
                b.btnAction.text = if (item.orderStatus >= OrderResultStatusEnum.COMPLETE.value) "详情" else getString(R.string.billing_to_adjust)
            }
        }
    }

    companion object
}
