/*
 * Lets the user edit a popup advertisement config. initParams loads the entity passed in the
 * arguments and copies its ads into the view model's list, which the horizontal recycler shows.
 * Users can add images toward a total of four, reorder cards by dragging, set each card's start
 * and end time, and toggle the enabled switch. All of these write straight into the view model's
 * entity and list. Publish hands off to the view model.
 */
package com.dorromex.youchelai.home.config

import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.shop.entity.AdvertiseEntity
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.MediaPicker
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.home.databinding.HomeActivityPopupAdConfigBinding
import java.util.Collections

class PopupAdConfigActivity : BaseDataBindingActivity<PopupAdConfigViewModel, HomeActivityPopupAdConfigBinding>() {
    private val adapter = AdvertiseAdapter(2)
    override fun getLayoutId(): Int = R.layout.home_activity_popup_ad_config

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvAds.run {
            layoutManager = LinearLayoutManager(this@PopupAdConfigActivity, LinearLayoutManager.HORIZONTAL, false)

            // Allows dragging left and right only; the swipe flags are 0, so onSwiped is never
            // triggered.
            val callback = object : ItemTouchHelper.Callback() {
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int = makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // The helper calls onMove for each neighbour the dragged card passes, so
                    // swapping just these two positions carries the card step by step. For
                    // example, dragging card 0 to slot 2 swaps 0 with 1, then 1 with 2. The data
                    // is swapped before notifying so the list and the views stay aligned.
                    val fromPosition = viewHolder.layoutPosition
                    val toPosition = target.layoutPosition
                    Collections.swap(this@PopupAdConfigActivity.adapter.data, fromPosition, toPosition)
                    this@PopupAdConfigActivity.adapter.notifyItemMoved(fromPosition, toPosition)
                    return true
                }
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
            }

            ItemTouchHelper(callback).attachToRecyclerView(this)
            // Settles the list so that a card is centred after a fling.
            LinearSnapHelper().attachToRecyclerView(this)
            this@PopupAdConfigActivity.adapter.bindToRecyclerView(this)
            addItemOffsets {
                it.left = Dimens.dp_15
            }
            this@PopupAdConfigActivity.adapter.setNewData(viewModel.adList)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).run {
            // Reads the entity under the key popup_ad_config; if there is none, the ad list stays
            // empty through the arrayListOf() fallback.
            viewModel.popEntity.set(get("popup_ad_config"))
            viewModel.adList.addAll(viewModel.popEntity.get()?.list ?: arrayListOf())
        }
    }

    override fun initData() {
        super.initData()
        // Writes 1 or 0 into the entity's state, and does nothing while the entity is null.
        binding.swPopupEnabled.setOnCheckedChangeListener { _, isChecked ->
            viewModel.popEntity.get()?.state = if (isChecked) 1 else 0
        }
        onClick(binding.btnAddAds, binding.flUploadPic) {
            // Limits this pick to the slots left out of four; with 1 ad already listed, up to 3
            // images can be chosen.
            MediaPicker.pickMedia(
                mediaType = MediaType.MEDIA_IMAGE,
                baseView = this,
                maxSelectNum = 4 - viewModel.adList.size
            ) { images ->
                images.forEach { image ->
                    viewModel.adList.add(AdvertiseEntity(image = image.availablePath, isNeedUploadImage = true))
                }
                // New entries are marked for upload, so the first marked one is the earliest image
                // not yet uploaded; -1 means none is pending and no scroll happens.
                viewModel.adList.indexOfFirst { it.isNeedUploadImage }.takeIf { it != -1 }?.let {
                    binding.rvAds.smoothScrollToPosition(it)
                }
            }
        }

        binding.btnPublish.onClick{
            viewModel.publish()
        }

        adapter.setOnItemChildClick { view, item, position ->
            when (view.id) {
                // A stored time of 0 means no time is set
                R.id.tvStartTime -> {
                    // A stored 0 becomes null so the picker opens without a default; the chosen
                    // value is written into the item and only that row is refreshed.
                    showTimePicker("开始时间", "发布立即显示", item.startTime.takeIf { it != 0L }) {
                        item.startTime = it
                        adapter.notifyItemChanged(position, 2)
                    }
                }
                R.id.tvEndTime -> {
                    showTimePicker("结束时间", "长期", item.endTime.takeIf { it != 0L }) {
                        item.endTime = it
                        adapter.notifyItemChanged(position, 2)
                    }
                }
            }
        }
    }

    /**
     * Offers times from 30 minutes ahead to one year after that, preselecting the stored seconds
     * converted to millis. The negative button, labelled with the given text, reports 0 to mean
     * unset. The positive button drops the seconds and reports seconds, so 10:15:42 is stored as
     * the value for 10:15:00.
     */
    private fun showTimePicker(title:String, label: String,time: Long?, onConfirm: (Long) -> Unit) {
        TimePickerDialog.TimePickerBuilder(this)
            .setTitle(title)
            .setDisplayType(DateDisplayType.YEAR_MONTH_DAY_HOUR_MINUTE)
            .setMillisRange(DateTime.now().plusMinutes(30), DateTime.now().plusMinutes(30).plusYears(1))
            .setDefaultMillis(time?.let { DateFormatter.toMillis(it) })
            .setNegativeColor(R.color.common_green_12)
            .setNegativeAction { onConfirm(0L) }
            .setNegativeText(label)
            .setPositiveAction { _, date ->
                onConfirm(DateFormatter.toSeconds(date.withSecondOfMinute(0).millis))
            }
            .show()
    }

    override fun getBackgroundColor(): Int = getColor(R.color.home_page_background)

    companion object
}
