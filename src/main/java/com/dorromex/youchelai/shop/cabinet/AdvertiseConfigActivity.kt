/*
 * Lets the user edit a cabinet's advertising setup: a QR code image, one video with its own
 * display window and shop selection, and up to six reorderable ad images, each with start and end
 * times and shops. Edits are written directly into the view model's mainConfig and adConfigs, then
 * shown through notifyChange or adapter item notifications. Call order matters: initParams fixes
 * mode from the "source" argument, initViews passes mode and the ad list to the adapter, and
 * initListeners either loads the config or, in mode 1, keeps the config that was passed in. Saving
 * is handed to the view model's checkAndSubmit.
 */
package com.dorromex.youchelai.shop.cabinet

import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.dorromex.lib.extension.onClick

import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.entity.AdConfigEntity
import com.dorromex.youchelai.shop.entity.CabinetMainConfigEntity
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.widget.MediaPicker
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.FilePreviewer
import com.dorromex.youchelai.shop.databinding.ShopActivityAdvertiseConfigBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.shop.route.ShopFragmentFactory
import java.util.Collections

class AdvertiseConfigActivity : BaseDataBindingActivity<AdvertiseConfigViewModel, ShopActivityAdvertiseConfigBinding>() {

    /**
     * Created with the activity. The drag callback, the item click handler and pickAdImages all
     * act on it, so it must be bound in initViews before any of them run.
     */
    private val adapter = ImageAdvertiseAdapter()

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        // Mode drives three later choices: whether a passed config is used here, the adapter's
        // displayMode, and whether initListeners loads from the view model.
        mViewModel.mode.set(reader.getInt("source"))
        when (mViewModel.mode.get()) {
            1 -> {
                // A missing or null argument leaves the view model's config as it was. Modes other
                // than 1 skip this block.
                reader.get<CabinetMainConfigEntity?>("cabinet_advertise_config")?.let {
                    mViewModel.updateConfig(it)
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.content.rvAds.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // Ads are reordered by dragging left or right
            ItemTouchHelper(object : ItemTouchHelper.Callback() {
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // Items drag only sideways, which matches the horizontal layout manager. Swipe
                    // flags are 0, so items cannot be swiped and onSwiped stays empty.
                    return makeMovementFlags(
                        ItemTouchHelper.LEFT.or(ItemTouchHelper.RIGHT),
                        0
                    )
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    val fromPosition = viewHolder.layoutPosition
                    val toPosition = target.layoutPosition
                    // ItemTouchHelper calls onMove each time the dragged item passes a neighbour,
                    // so swapping one step at a time carries it to where it is dropped. For
                    // example, dragging item 0 to slot 2 swaps 0 with 1, then 1 with 2.
                    Collections.swap(adapter.data, fromPosition, toPosition)
                    adapter.notifyItemMoved(fromPosition, toPosition)
                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }
            }).attachToRecyclerView(it)
            LinearSnapHelper().attachToRecyclerView(it)
            adapter.bindToRecyclerView(it)
            // Every item gets the shared left margin as its offset.
            it.addItemOffsets{ rect ->
                rect.left = Dimens.leftMargin()
            }
        }
        adapter.displayMode = mViewModel.mode.get()
        // The adapter shows adConfigs. pickAdImages appends new images to this same view-model
        // list.
        adapter.setNewData(mViewModel.adConfigs)
    }

    override fun initListeners() {
        super.initListeners()
        // Mode 1 works on the config passed in as an argument
        if (mViewModel.mode.get() == 1) {
            return
        }
        // retryLoad also calls initListeners, so the error layout's retry button repeats this
        // load.
        mViewModel.loadConfig()
    }

    override fun getLayoutId() = R.layout.shop_activity_advertise_config

    override fun initData() {
        super.initData()
        mBinding.statusLayout.setOnErrorLayoutButtonClick { retryLoad() }
        mBinding.flChooseQrCode.onClick{ pickQrCodeImage() }
        mBinding.ivQrCode.onClick{ onQrCodeClick() }
        mBinding.ibDeleteQrCode.onClick{ clearQrCode() }
        mBinding.content.layoutVideo.root.onClick{ pickVideo() }
        mBinding.content.ivVideo.onClick{ previewVideo() }
        mBinding.content.ibDelete.onClick{ clearVideo() }
        mBinding.content.tvVideoStartTime.onClick{ pickVideoStartTime() }
        mBinding.content.tvVideoEndTime.onClick{ pickVideoEndTime() }
        mBinding.content.tvVideoCabinets.onClick{ pickVideoShops() }
        // Both the header and the button open the ad image picker.
        onClick(mBinding.content.headerAddAds.root, mBinding.content.btnAddAds) {
            pickAdImages()
        }
        mBinding.btnSave.onClick{ saveConfig() }
        // Item payloads: 2 refreshes the time fields, 1 the shop selection
        adapter.setOnItemChildClick { view, model, position ->
            when (view.id) {
                R.id.tvStartTime -> {
                    showTimePicker(
                        "开始时间",
                        "发布立即显示",
                        model.startTime.takeIf { it != 0L }) {
                        model.startTime = DateFormatter.toMinuteMillis(it)
                        adapter.notifyItemChanged(position, 2)
                    }
                }
                R.id.tvEndTime -> {
                    showTimePicker(
                        "结束时间",
                        "长期",
                        model.endTime.takeIf { it != 0L }) {
                        model.endTime = DateFormatter.toMinuteMillis(it)
                        adapter.notifyItemChanged(position, 2)
                    }
                }
                R.id.tvCabinets -> {
                    ShopFragmentFactory.selectShops(this, model.shop.saNos) {
                        // The all flag comes from whether the returned list is empty, and saNos
                        // stores the list as it was returned.
                        model.shop.all = it.isEmpty().toInt()
                        model.shop.saNos = it
                        adapter.notifyItemChanged(position, 1)
                    }
                }
            }
        }
    }

    /**
     * Runs initListeners again, which reloads unless mode is 1.
     */
    private fun retryLoad() {
        initListeners()
    }

    private fun pickQrCodeImage() {
        MediaPicker.pickMedia(MediaType.MEDIA_IMAGE, this, 1) {
            // The picker limit is 1, and only the first picked file's path is kept.
            mViewModel.mainConfig.get()?.qrCode = "${it.firstOrNull()?.availablePath}"
            // qrCode is changed on the same object, so notifyChange is needed for the bindings to
            // refresh.
            mViewModel.mainConfig.notifyChange()
        }
    }

    private fun onQrCodeClick() {
        FilePreviewer.previewImage(
            context = this,
            view = mBinding.ivQrCode,
            imageUrl = "${mViewModel.mainConfig.get()?.qrCode}"
        )
    }

    private fun clearQrCode() {
        mViewModel.mainConfig.get()?.qrCode = ""
        mViewModel.mainConfig.notifyChange()
    }

    private fun pickVideo() {
        MediaPicker.pickMedia(MediaType.MEDIA_VIDEO, this, 1) {
            // Replaces the whole video entry, so any times or shops set on the previous video are
            // dropped.
            mViewModel.mainConfig.get()?.video =
                AdConfigEntity(url = "${it.firstOrNull()?.availablePath}", isLocal = true)
            mViewModel.mainConfig.notifyChange()
        }
    }

    private fun previewVideo() {
        FilePreviewer.previewVideo(
            context = this,
            view = mBinding.content.ivVideo,
            videoPaths = listOf("${mViewModel.mainConfig.get()?.video?.url}")
        )
    }

    private fun clearVideo() {
        // A default AdConfigEntity takes the place of the old one, together with its URL, times
        // and shops.
        mViewModel.mainConfig.get()?.video = AdConfigEntity()
        mViewModel.mainConfig.notifyChange()
    }

    private fun pickVideoStartTime() {
        showTimePicker(
            "开始时间", "发布立即显示",
            selected = mViewModel.mainConfig.get()?.video?.startTime?.takeIf { it != 0L }) {
            mViewModel.mainConfig.get()?.video?.startTime = DateFormatter.toMinuteMillis(it)
            mViewModel.mainConfig.notifyChange()
        }
    }

    private fun pickVideoEndTime() {
        showTimePicker(
            "结束时间", "长期",
            selected = mViewModel.mainConfig.get()?.video?.endTime?.takeIf { it != 0L }) {
            mViewModel.mainConfig.get()?.video?.endTime = DateFormatter.toMinuteMillis(it)
            mViewModel.mainConfig.notifyChange()
        }

    }

    private fun pickVideoShops() {
        // Does nothing when mainConfig, video or shop is null. The callback updates the same shop
        // object captured here.
        mViewModel.mainConfig.get()?.video?.shop?.let {
            ShopFragmentFactory.selectShops(this, it.saNos) { shops ->
                it.all = shops.isEmpty().toInt()
                it.saNos = shops
                mViewModel.mainConfig.notifyChange()
            }
        }
    }

    /**
     * Shared by the ad-item and video time fields. The allowed range runs from 30 minutes after
     * now to one year after that; opened at 10:00, it allows 10:30 today up to 10:30 a year later.
     * The negative button shows label and reports 0L, which callers store as no time. The positive
     * button reports the picked time with seconds zeroed and rounded to the minute.
     */
    private fun showTimePicker(
        title: String,
        label: String,
        selected: Long?,
        onSelect: (Long) -> Unit
    ) {
        TimePickerDialog.TimePickerBuilder(this)
            .setTitle(title)
            .setDisplayType(DateDisplayType.YEAR_MONTH_DAY_HOUR_MINUTE)
            .setMillisRange(DateTime.now().plusMinutes(30), DateTime.now().plusMinutes(30).plusYears(1))
            .setDefaultMillis(selected)
            .setNegativeColor(R.color.common_green_12)
            .setNegativeAction {
                onSelect(0L)
            }
            .setNegativeText(label)
            .setPositiveAction { _, time ->
                onSelect(DateFormatter.toMinuteMillis(time.withSecondOfMinute(0).millis))
            }
            .show()
    }

    /**
     * The picker may return at most 6 minus the current count; with 2 images already present, up
     * to 4 more can be picked.
     */
    private fun pickAdImages() {
        // Up to six ad images in total
        MediaPicker.pickMedia(
            MediaType.MEDIA_IMAGE,
            this,
            6 - mViewModel.adConfigs.size
        ) { medias ->
            val images = medias.map { AdConfigEntity(url = it.availablePath, isLocal = true) }
            // Read before addAll, so it points at the item that was last before the new ones.
            val fromIndex = mViewModel.adConfigs.lastIndex
            mViewModel.adConfigs.addAll(images)
            adapter.notifyItemChanged(fromIndex)
            // Scrolls to the first new image. When nothing was picked, firstOrNull is null,
            // indexOf gives -1 and no scroll happens.
            mViewModel.adConfigs.indexOf(images.firstOrNull()).takeIf { it != -1 }?.let {
                mBinding.content.rvAds.smoothScrollToPosition(it)
            }
        }
    }

    private fun saveConfig() {
        // Checking and submitting the config are left to the view model.
        mViewModel.checkAndSubmit()
    }

    /**
     * Sets the screen's background to the common gray colour.
     */
    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    companion object
}
