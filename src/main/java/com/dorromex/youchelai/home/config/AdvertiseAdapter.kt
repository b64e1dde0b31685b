package com.dorromex.youchelai.home.config

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeRecycleItemHomepageAdsBinding
import com.dorromex.youchelai.shop.entity.AdvertiseEntity

/**
 * The ads of a mini program page: each shows its picture and a delete button. [type] 1 is the home
 * page's banner, 2 the popup ad, whose ads also have a start and an end time (tapped to change, a
 * payload rebinding only them).
 */
class AdvertiseAdapter(private val type: Int) :
    BaseDataBindingAdapter<AdvertiseEntity, HomeRecycleItemHomepageAdsBinding>(R.layout.home_recycle_item_homepage_ads) {

    override fun convert(helper: DataBindingViewHolder<HomeRecycleItemHomepageAdsBinding>, item: AdvertiseEntity) {
        super.convert(helper, item)
        helper.addChildClickViewIds(R.id.tvStartTime, R.id.tvEndTime)
        helper.binding.apply {
            ivImage.loadImage(item.image)
            ibDelete.setOnClickListener {
                val position = data.indexOf(item)
                if (position != -1) {
                    remove(position)
                }
            }
            llTime.visibility = if (type == 2) View.VISIBLE else View.GONE
        }
        bindTimes(helper, item)
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<HomeRecycleItemHomepageAdsBinding>,
        item: AdvertiseEntity,
        payloads: List<Any>
    ) {
        bindTimes(helper, item)
    }

    private fun bindTimes(helper: DataBindingViewHolder<HomeRecycleItemHomepageAdsBinding>, item: AdvertiseEntity) {
        helper.binding.apply {
            // A time of 0 is no time: the ad shows from publishing on, and never ends.
            tvStartTime.text = if (item.startTime == 0L) "发布立即显示" else DateFormatter.formatDateTime(DateFormatter.toMillis(item.startTime))
            tvEndTime.text = if (item.endTime == 0L) "长期" else DateFormatter.formatDateTime(DateFormatter.toMillis(item.endTime))
        }
    }
}
