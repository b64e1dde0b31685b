/*
 * Shows a two-level list: each outer row shows a category name and holds a nested RecyclerView
 * whose inner adapter lists that row's child services with construction time, queue count and
 * estimated wait. Each holder builds its nested layout manager and adapter once, on the first
 * bind, and later binds only swap the data through setNewData. Clicks on a child's viewQueue view
 * are passed to the one listener stored by setViewQueueListener. The click lambda reads that field
 * only when a click happens, so the listener may be set before or after rows are bound.
 */
package com.dorromex.youchelai.shop.list

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.loadRoundImage

import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.extension.isEmpty
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemServiceConstructionTimeBinding as ServiceConstructionTimeItemBinding
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemServiceBinding
import com.dorromex.youchelai.shop.entity.ServiceEntity2

class ServiceWithQueueTimeParentAdapter :
    BaseDataBindingAdapter<ServiceEntity2, ShopRecycleItemServiceBinding>(R.layout.shop_recycle_item_service) {
    override fun convert(helper: DataBindingViewHolder<ShopRecycleItemServiceBinding>, item: ServiceEntity2) {
        super.convert(helper, item)
        with(helper.dataBinding) {
            tvC3Name.text = item.c3Name
            // A null layout manager marks a holder that has never been bound; recycled holders
            // keep their inner adapter, so it is not rebuilt on every bind.
            if (rvService.layoutManager == null) {
                rvService.layoutManager = LinearLayoutManager(mContext)
                rvService.adapter = ServiceWithQueueTimeAdapter().apply {
                    // Only viewQueue clicks are acted on; the clicked child entity is ignored and
                    // the listener gets no arguments.
                    setOnItemChildClick { view, baseEntity, _ ->
                        when(view.id) {
                            R.id.viewQueue -> {
                                viewQueueListener?.invoke()
                            }
                            else -> {

                            }
                        }
                    }
                }
            }
            (rvService.adapter as ServiceWithQueueTimeAdapter).setNewData(item.list)
        }
    }

    /**
     * Stays null until setViewQueueListener is called, and a null listener makes queue clicks do
     * nothing.
     */
    private var viewQueueListener: (() -> Unit)? = null

    fun setViewQueueListener(listener: () -> Unit) {
        viewQueueListener = listener
    }
    /**
     * Binds one child service row; the parent creates it as the nested adapter.
     */
    class ServiceWithQueueTimeAdapter :
        BaseDataBindingAdapter<ServiceEntity2.ServiceChildItem, ServiceConstructionTimeItemBinding>(R.layout.shop_recycle_item_service_construction_time) {
        @SuppressLint("SetTextI18n")
        override fun convert(
            helper: DataBindingViewHolder<ServiceConstructionTimeItemBinding>,
            item: ServiceEntity2.ServiceChildItem
        ) {
            super.convert(helper, item)
            // Registering viewQueue is what lets its clicks reach the parent's setOnItemChildClick
            // handler.
            helper.addChildClickViewIds(R.id.viewQueue)
            with(helper.dataBinding) {
                ivService.loadRoundImage(
                    item.icon,
                    Dimens.DialogConfigHolder.imageRadius(),
                    R.drawable.common_service_default,
                    R.drawable.common_service_default
                )
                tvServiceName.text = item.name
                // An empty constructionTime, as judged by the project's isEmpty extension, shows
                // the "no time set" text; otherwise the formatted time is put into the template.
                tvDuration.text = if (item.constructionTime.isEmpty()) {
                    R.string.shop_no_construction_time_set.getString()
                } else {
                    R.string.shop_construction_time_is.getString(item.formatConstructionTime)
                }

                // The icon, text and colour below share one test: order 3 gives the queue icon, a
                // count text with 3 and green, while order 0 or less gives the not-queue icon, the
                // no-queue text and gray.
                ivQueueCount.loadImage(
                    if (item.order > 0) {
                        R.drawable.shop_queue
                    } else {
                        R.drawable.shop_not_queue
                    }
                )

                tvQueueCount.text = if (item.order > 0) {
                    R.string.shop_queue_order_count.getString(item.order)
                } else {
                    R.string.shop_no_queue_order.getString()
                }
                tvQueueCount.setTextColorRes(
                    if (item.order > 0) R.color.common_green_62
                    else R.color.common_gray_90
                )

                // One waitTime check drives all three views, so the divider, icon and estimate
                // text are shown or hidden together.
                viewLine.visibility = if (item.waitTime.isEmpty()) View.GONE else View.VISIBLE
                ivSchedule.visibility = if (item.waitTime.isEmpty()) View.GONE else View.VISIBLE
                tvSchedule.visibility = if (item.waitTime.isEmpty()) View.GONE else View.VISIBLE
                tvSchedule.text = "预估${item.formatWaitTime}"
            }
        }
    }
}
