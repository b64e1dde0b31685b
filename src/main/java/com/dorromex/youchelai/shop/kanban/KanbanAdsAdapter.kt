/*
 * Shows the kanban ad rows and lets the user edit each one's image, background, display times and
 * order. A full bind in convert fills every view and sets the click handlers. A partial bind in
 * convertPayload redraws only the background views (payload 1) or the time texts (payload 2).
 * updateBackground changes an item in place and then asks for a payload-1 redraw of that row. A
 * long press starts a drag through the ItemTouchHelper passed to setLongClickListener.
 */
package com.dorromex.youchelai.shop.kanban

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemKanbanAdsBinding
import com.dorromex.youchelai.shop.entity.KanbanAdItem
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.FilePreviewer

class KanbanAdsAdapter :
    BaseDataBindingAdapter<KanbanAdItem, ShopRecycleItemKanbanAdsBinding>(R.layout.shop_recycle_item_kanban_ads) {
    /**
     * Despite its name, this holds the ItemTouchHelper that starts row drags. While it is null, a
     * long press starts no drag.
     */
    private var longClickListener: ItemTouchHelper? = null

    /**
     * Row titles are picked by layout position, so this list covers only the first six rows.
     */
    val adNames = listOf("广告Ⅰ", "广告Ⅱ", "广告Ⅲ", "广告Ⅳ", "广告Ⅴ", "广告Ⅵ")

    fun setLongClickListener(listener: ItemTouchHelper?) {
        this.longClickListener = listener
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<ShopRecycleItemKanbanAdsBinding>,
        item: KanbanAdItem,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)
        // Payload 1 refreshes the background views, payload 2 the time texts
        when (payloads.firstOrNull() as Int) {
            1 -> updateUploadBg(helper, item)
            2 -> updateTimeText(helper, item)
        }
    }

    fun updateTimeText(
        helper: DataBindingViewHolder<ShopRecycleItemKanbanAdsBinding>,
        item: KanbanAdItem
    ) {
        helper.binding.run {
            // A start time of 0 means no time was chosen, so a fixed text is shown in place of a
            // formatted date.
            tvStartTime.text = if (item.startTime == 0L) {
                "发布立即显示"
            } else {
                DateFormatter.format(item.startTime, "yyyy-MM-dd HH:mm")
            }
            // An end time of 0 likewise shows a fixed text in place of a date.
            tvEndTime.text = if (item.endTime == 0L) {
                "长期"
            } else {
                DateFormatter.format(item.endTime, "yyyy-MM-dd HH:mm")
            }
        }
    }

    fun updateUploadBg(
        helper: DataBindingViewHolder<ShopRecycleItemKanbanAdsBinding>,
        item: KanbanAdItem
    ) {
        helper.binding.run {
            // The upload prompt appears only for type 2 items that have no background yet. For
            // example, type 2 with an empty background shows the prompt, while type 1 never shows
            // it.
            llUploadBg.visibility =
                if (item.type == 2 && item.background.isEmpty()) View.VISIBLE else View.GONE
            ivBg.visibility = if (item.background.isNotEmpty()) View.VISIBLE else View.GONE
            ivBg.loadImage(item.background)
            ibDeleteBg.visibility = if (item.background.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    fun updateBackground(position: Int, url: String) {
        data.getOrNull(position)?.let { ad ->
            ad.background = url
            // The upload flag follows the new value. Clearing with "" sets it to false so the view
            // model skips that background, and any non-empty value marks it for upload.
            ad.needUploadBg = ad.background.isNotEmpty()
            notifyItemChanged(position, 1)
        }
    }

    override fun convert(
        helper: DataBindingViewHolder<ShopRecycleItemKanbanAdsBinding>,
        item: KanbanAdItem
    ) {
        super.convert(helper, item)
        helper.addChildClickViewIds(R.id.llUploadBg, R.id.tvStartTime, R.id.tvEndTime)
        helper.binding.run {
            // Rows past the sixth get a null title, which shows no text.
            tvTitle.text = adNames.getOrNull(helper.layoutPosition)

            ivImage.loadImage(item.url)
            // Only type 2 items show the play icon, the same type that can take a background.
            ivPlay.visibility = if (item.type == 2) View.VISIBLE else View.GONE

            updateUploadBg(helper, item)

            updateTimeText(helper, item)

            ibDelete.onClick {
                remove(helper.layoutPosition)
            }
            ibDeleteBg.onClick {
                // Passing an empty url clears the background and its upload flag, then redraws the
                // background views through payload 1.
                updateBackground(helper.layoutPosition, "")
            }

            ivBg.onClick {
                FilePreviewer.previewImages(
                    mContext,
                    it,
                    listOf(item.background)
                )
            }

            // Opens a preview of every item's image, starting at this row's position.
            ivImage.onClick {
                FilePreviewer.previewImages(
                    mContext,
                    recyclerView,
                    R.id.ivImage,
                    data.map { it.url },
                    helper.layoutPosition
                )
            }

            constraintLayout.setOnLongClickListener {
                longClickListener?.startDrag(helper)
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }
        }
    }

    companion object
}
