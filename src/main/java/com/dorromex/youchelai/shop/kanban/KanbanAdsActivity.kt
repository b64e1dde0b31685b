/*
 * Edits the list of kanban ads: the view model loads the items, and the user adds images or videos
 * from a media picker, reorders rows by dragging, sets a background image and start and end times
 * for a row, then saves through validateAndSave. The "source" argument is passed to the view model
 * before any views are built. The adapter gets viewModel.items in initViews, and new media is
 * appended to viewModel.items. Dragging only moves rows up or down and is started through the
 * adapter's long-click listener, not by ItemTouchHelper's own long press.
 */
package com.dorromex.youchelai.shop.kanban

import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.shop.R
import com.luck.picture.lib.config.PictureMimeType
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.widget.MediaPicker
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.shop.databinding.ShopActivityKanbanAdsBinding as ActivityKanbanAdsBinding
import com.dorromex.youchelai.shop.entity.KanbanAdItem
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
import java.util.Collections

class KanbanAdsActivity : BaseDataBindingActivity<KanbanAdsViewModel, ActivityKanbanAdsBinding>() {

    private val adapter = KanbanAdsAdapter()

    /**
     * Assigned in initViews before setLongClickListener hands it to the adapter.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun getLayoutId() = R.layout.shop_activity_kanban_ads

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        viewModel.setPage(ArgumentUtils.getInt(ArgumentReader(this), "source"))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.rvAd.layoutManager = LinearLayoutManager(this)
        // Movement flags allow dragging up and down only, and swipe flags are 0.
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            // 拖拽
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Each onMove call swaps the two positions in adapter.data; for example,
                // swap(data, 0, 1) turns [A, B, C] into [B, A, C] and then tells the adapter the
                // row moved.
                val source: Int = viewHolder.layoutPosition
                val target2: Int = target.layoutPosition
                Collections.swap(adapter.data, source, target2)
                adapter.notifyItemMoved(source, target2)
                return true
            }

            // 禁止长按拖拽
            override fun isLongPressDragEnabled(): Boolean = false

            // Left empty because the swipe flags are 0, so ItemTouchHelper never reports a swipe.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }).also {
            it.attachToRecyclerView(binding.rvAd)
        }
        adapter.bindToRecyclerView(binding.rvAd)
        // Long-press drag is off in the callback, so this listener is the only way to start a
        // drag.
        adapter.setLongClickListener(itemTouchHelper)

        adapter.setNewData(viewModel.items)
    }

    override fun initData() {
        super.initData()

        viewModel.fetchAds()
    }

    override fun initListeners() {
        super.initListeners()

        with(binding.errorLayout) {
            setOnErrorLayoutButtonClick {
                viewModel.fetchAds()
            }
        }

        // Both the add button and the title layout open the picker for all media types.
        onClick(binding.btnAdd, binding.layoutKanbanTitle.root) {
            MediaPicker.pickMedia(MediaType.MEDIA_ALL, this) { medias ->
                val items = medias.map {
                    // Video MIME types map to mediaType 2 and anything else to 1; newly added
                    // items can be deleted.
                    KanbanAdItem(
                        it.availablePath,
                        mediaType = if (PictureMimeType.isHasVideo(it.mimeType)) 2 else 1,
                        enableDelete = true
                    )
                }
                viewModel.items.addAll(items)
                // indexOf finds the last new item using KanbanAdItem equality; -1 means it was not
                // found, and then no scroll happens.
                val idx = viewModel.items.indexOf(items.last())
                if (idx == -1) {
                    return@pickMedia
                }
                binding.rvAd.smoothScrollToPosition(idx)
            }
        }

        adapter.setOnItemChildClick { view, item, position ->
            when (view.id) {
                R.id.llUploadBg -> {
                    MediaPicker.pickMedia(MediaType.MEDIA_IMAGE, this, 1) { medias ->
                        adapter.updateBackground(position, medias.last()?.availablePath.toString())
                    }
                }

                R.id.tvStartTime -> {
                    // A stored 0 means unset and becomes null, so the picker falls back to its own
                    // default; the negative button returns 0, which clears the time again.
                    showTimePicker("开始时间", "发布立即显示", item.startTime.takeIf { it != 0L }) {
                        item.startTime = DateFormatter.toMinuteMillis(it)
                        adapter.notifyItemChanged(position, 2)
                    }
                }

                R.id.tvEndTime -> {
                    showTimePicker("结束时间", "长期", item.endTime.takeIf { it != 0L }) {
                        item.endTime = DateFormatter.toMinuteMillis(it)
                        adapter.notifyItemChanged(position, 2)
                    }
                }
            }
        }

        binding.btnSave.onClick{
            viewModel.validateAndSave()
        }
    }

    /**
     * Allowed range runs from 30 minutes after now to one year after that; at 10:00 that is 10:30
     * today through 10:30 a year later. Seconds are zeroed before the value is converted with
     * toMinuteMillis.
     */
    private fun showTimePicker(title: String, btnTxt: String, selected: Long? = null, callBack: (Long) -> Unit) {
        TimePickerDialog.TimePickerBuilder(this)
            .setTitle(title)
            .setDisplayType(DateDisplayType.YEAR_MONTH_DAY_HOUR_MINUTE)
            .setMillisRange(DateTime.now().plusMinutes(30), DateTime.now().plusMinutes(30).plusYears(1))
            .setDefaultMillis(selected)
            .setNegativeColor(R.color.common_green_12)
            .setNegativeText(btnTxt)
            .setNegativeAction {
                // 0 is the unset marker that the takeIf calls turn back into null when the picker
                // reopens.
                callBack(0)
            }
            .setPositiveAction { _, res -> callBack(DateFormatter.toMinuteMillis(res.withSecondOfMinute(0).millis)) }
            .show()
    }

    companion object
}
