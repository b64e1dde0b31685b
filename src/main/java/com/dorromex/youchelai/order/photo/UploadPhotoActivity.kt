/*
 * Collects photos and, for some photo types, extra vehicle details for an order, then hands the
 * photo paths to UploadPhotoViewModel for upload. initParams copies the launch arguments into the
 * view model. initViews derives the photo limit, title and visible sections from photoType and
 * sets up two image grids, while initData wires text fields and buttons that keep view-model
 * fields in step with the form. For photoType 2 the view model recognizes the vehicle, and each
 * result reaches bindVehicleInfo through the vehicleInfo observer, which decides the completion
 * prompts and the tire label that submit later checks. submit gathers paths from both grids, runs
 * the checks for the current type and starts the upload; success posts a refresh event, returns
 * RESULT_OK and finishes.
 */
package com.dorromex.youchelai.order.photo

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.getString

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.extension.trimmedText
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.ChooseImageAdapter
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.dialog.ExampleDialog
import com.luck.picture.lib.config.PictureMimeType
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.order.databinding.OrderActivityUploadPhotoBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.provider.EventService

import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.order.entity.RecognizeResult
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.TireService
import java.util.Collections

/**
 * Keeps no form state of its own beyond the two adapters; every form value lives on viewModel,
 * which the watchers, submit and the observers all read and write.
 */
class UploadPhotoActivity : BaseDataBindingActivity<UploadPhotoViewModel, OrderActivityUploadPhotoBinding>() {

    /**
     * Image-only grid shown in recyclerView; it is sized by maxPhotoCount and can be dragged in
     * all four directions, and submit takes its non-empty availablePath values as selectedPhotos.
     */
    var imageAdapter = ChooseImageAdapter(this, MediaType.MEDIA_IMAGE)

    /**
     * Grid for recyclerStandard built with MEDIA_ALL and false; resetData gives it 4 slots, it
     * drags only sideways, and submit reads both its paths (standardPhotos) and its MIME types
     * (isAppend).
     */
    var allMediaAdapter = ChooseImageAdapter(this, MediaType.MEDIA_ALL, false)

    /**
     * Copies each launch argument into viewModel, so the later branches on photoType, vehicleId,
     * compressed, allowDelete, allowEdit and allowTake all see the caller's values.
     */
    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        viewModel.orderNo = reader.getString("order_id")
        viewModel.vehicleNo = reader.getString("parking_lot")
        viewModel.photoType = reader.getInt("type")
        viewModel.vehicleId = reader.getString("plate_no")
        viewModel.vehicleCode = reader.getString("parking_spot_no")
        viewModel.compressed = reader.getBoolean("is_share_order")

        viewModel.photoRequired = reader.getBoolean("is_upload_images")
        viewModel.allowTake = reader.getBoolean("is_complete_tire_info")
        viewModel.modelId = reader.getString("order_vehicle_model_id")
        viewModel.allowDelete = reader.getBoolean("is_need_mileage")
        viewModel.allowEdit = reader.getBoolean("is_need_vin")
        viewModel.recognizeType = reader.getInt("construction_id")
        viewModel.useOcr = reader.getBoolean("is_construction")
    }

    override fun initData() {
        super.initData()

        // Mirrors the mileage field into viewModel.remark after each edit; submit separately
        // rereads the field's trimmed text to require a value.
        mBinding.etMile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.remark.set(s.toString())
            }
        })
        // Retrying from the error layout reruns initListeners, which for photoType 2 with a
        // vehicleId starts vehicle recognition again.
        mBinding.statusLayout.setOnErrorLayoutButtonClick {
            initListeners()
        }

        // The parking and spot fields push trimmed text to vehicleNo and vehicleCode on every
        // change, replacing the values read from the launch arguments.
        mBinding.etParking.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.vehicleNo = mBinding.etParking.trimmedText
            }

        })

        mBinding.etParkingSpot.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.vehicleCode = mBinding.etParkingSpot.trimmedText
            }

        })

        mBinding.etParkingNotes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Clearing the notes resets sortType to 0, so an emptied note does not keep the value
            // 1 set earlier by showRemarkDialog.
            override fun afterTextChanged(s: Editable?) {
                viewModel.signature = mBinding.etParkingNotes.trimmedText
                if (viewModel.signature.isEmpty()) {
                    viewModel.sortType.set(0)
                }
            }

        })

        mBinding.btnSure.onClick {
            submit()
        }

        mBinding.viewExamplePhoto.onClick {
            ExampleDialog().showDialog(supportFragmentManager)
        }

        mBinding.flVinInfo.onClick {
            // Runs only when a recognition result with topVehicleInfo exists; if the service is
            // missing, the whole chain does nothing.
            viewModel.vehicleInfo.value?.topVehicleInfo?.run {
                ServiceLocator.getService(IVehicleService::class.java)?.toVehicleBasisInfo(plateNo, true, viewModel.modelChanged)
                    ?.navigate(this@UploadPhotoActivity)
            }
        }
        mBinding.flTire.onClick {
            viewModel.vehicleInfo.value?.topVehicleInfo?.run {
                OrderRouter.tireInspection(this).navigate(this@UploadPhotoActivity)
            }
        }
        mBinding.tvCompleteMore.onClick {
            ServiceLocator.getService(IVehicleService::class.java)?.openVehicleEdit(viewModel.vehicleId)
                ?.navigate(this@UploadPhotoActivity)
        }

        // useSignature decides whether submit for photoType 7 may ask about sending the notes; the
        // delete button below turns it off and hides the notes block again.
        mBinding.tvAddNotes.onClick {
            viewModel.useSignature = true
            showViews(mBinding.clParkingNotes)
            hideViews(mBinding.tvAddNotes)
            mBinding.scrollView.fullScroll(130)
        }
        mBinding.ivDeleteNotes.onClick {
            viewModel.useSignature = false
            hideViews(mBinding.clParkingNotes)
            showViews(mBinding.tvAddNotes)
        }
    }

    /**
     * Rebuilds both path lists from the adapters on each call, so drag reordering done before
     * submit changes the upload order; entries with an empty availablePath are dropped.
     */
    private fun submit() {

        viewModel.selectedPhotos = imageAdapter.data.filter {
            it.availablePath.isNotEmpty()
        }.map {
            it.availablePath
        }

        viewModel.standardPhotos = allMediaAdapter.data.filter {
            it.availablePath.isNotEmpty()
        }.map {
            it.availablePath
        }

        // Each item with a video or image MIME type overwrites isAppend, so the last such item
        // wins: [video, image] leaves false and [image, video] leaves true; items with neither
        // type keep the current value.
        allMediaAdapter.data.forEach {
            if (PictureMimeType.isHasVideo(it.mimeType)) {
                viewModel.isAppend = true
            } else if (PictureMimeType.isHasImage(it.mimeType)) {
                viewModel.isAppend = false
            }
        }

        // Standard-grid paths come first, followed by the selected photos.
        val photoList = viewModel.standardPhotos + viewModel.selectedPhotos

        // Types other than 2 and 7 upload without any check.
        when (viewModel.photoType) {
            2 -> {
                // The mileage, VIN and tire checks apply only when a vehicleId exists and
                // compressed is false, the same condition under which updateLayoutVisibility shows
                // clMile and clCompleteInfo; otherwise the photos upload directly.
                if (viewModel.vehicleId.isNotEmpty() && !viewModel.compressed) {
                    if (viewModel.allowDelete) {
                        if (mBinding.etMile.trimmedText.isEmpty()) {
                            showToast(R.string.order_please_input_current_mile)
                            return
                        }
                    }

                    if (viewModel.allowEdit) {
                        // Reads the VIN from the last recognition result rather than from the
                        // screen; a null result, an empty VIN or a 16-character one all fail,
                        // because only length 17 passes.
                        if (viewModel.vehicleInfo.value?.topVehicleInfo?.vin.isNullOrEmpty() || viewModel.vehicleInfo.value?.topVehicleInfo?.vin?.length != 17) {
                            showToast(R.string.common_vin_is_wrong)
                            return
                        }
                    }

                    // Compares the tire label with the text it would show for zero missing items;
                    // bindVehicleInfo fills it from tireComplete, so with tireComplete 3 the texts
                    // differ and submit stops when allowTake is set.
                    if (mBinding.tvTireLack.trimmedText != getString(R.string.order_lack_several_item_info, 0) && viewModel.allowTake) {
                        showToast(R.string.order_please_complete_tire)
                        return
                    }

                    viewModel.uploadPhotos(photoList)
                } else {
                    viewModel.uploadPhotos(photoList)
                }
            }
            7 -> {
                if (mBinding.etParking.trimmedText.isEmpty()) {
                    showToast(R.string.order_please_input_car_location)
                    return
                }
                if (mBinding.etParkingSpot.trimmedText.isEmpty()) {
                    showToast(R.string.order_please_input_car_parking_spot)
                    return
                }
                // Only a visible, non-empty note leads to the prompt; otherwise sortType keeps its
                // current value for the upload.
                if (viewModel.useSignature && mBinding.etParkingNotes.textString.isNotEmpty()) {
                    showRemarkDialog(photoList)
                } else {
                    viewModel.uploadPhotos(photoList)
                }
            }
            else -> viewModel.uploadPhotos(photoList)
        }
    }

    /**
     * 是否将备注发送给车主的确认弹窗
     */
    fun showRemarkDialog(photoList: List<String>) {
        // Both buttons upload the same list and differ only in sortType, which is set before
        // uploadPhotos: 0 for the negative button, 1 for the positive one.
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.order_confirm_send_remark)
            .setNegativeButtonRes(R.string.order_no_need) {
                viewModel.sortType.set(0)
                viewModel.uploadPhotos(photoList)
            }
            .setPositiveButtonRes(R.string.order_send_vehicle_owner) {
                viewModel.sortType.set(1)
                viewModel.uploadPhotos(photoList)
            }
            .show()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.statusLayout.setLayoutBackgroundResource(R.color.common_white)

        setTitleByType()

        // maxPhotoCount must be set before updateLayoutVisibility, whose initRecyclerViews passes
        // it to imageAdapter.resetData; types 3, 4 and 5 allow 9 photos, every other type 20.
        viewModel.maxPhotoCount = if (viewModel.photoType == 3 || viewModel.photoType == 4 || viewModel.photoType == 5) {
            9
        } else {
            20
        }
        val tip = if (viewModel.photoType == 3 || viewModel.photoType == 4 || viewModel.photoType == 5) {
            getString(R.string.order_upload_photo_remark, viewModel.maxPhotoCount)
        } else {
            getString(R.string.order_upload_photo_tip, viewModel.maxPhotoCount)
        }
        mBinding.tvUploadTip.text = tip

        updateLayoutVisibility()
    }

    override fun initListeners() {
        super.initListeners()
        // Recognition runs only for photoType 2 with a non-empty vehicleId; this path passes true,
        // while the update and tire observers pass false.
        if (viewModel.photoType == 2 && viewModel.vehicleId.isNotEmpty()) {
            viewModel.recognizeVehicle(true)
        }
    }

    fun setTitleByType() {
        // Types without a branch here, such as 6, keep the title bar's existing text.
        when (viewModel.photoType) {
            1 -> mBinding.titleBar.setTitleText(R.string.order_upload_pick_up_car_photo)
            2 -> mBinding.titleBar.setTitleText(R.string.order_upload_pick_up_photo)
            3 -> mBinding.titleBar.setTitleText(R.string.order_upload_construction_photo)
            4 -> mBinding.titleBar.setTitleText(R.string.order_upload_parts_photo)
            5 -> mBinding.titleBar.setTitleText(R.string.order_upload_construction_effect_photo)
            7 -> mBinding.titleBar.setTitleText(R.string.order_upload_return_the_car_photo)
        }
    }

    /**
     * Starts from a baseline where the mileage and completion sections are hidden and the top
     * layout is shown, then each type reveals or hides its own sections; types outside 2, 3, 4, 5
     * and 7 keep that baseline.
     */
    private fun updateLayoutVisibility() {
        hideViews(mBinding.clMile)
        hideViews(mBinding.clCompleteInfo)
        showViews(mBinding.clTopLayout)

        when (viewModel.photoType) {
            2 -> {
                if (viewModel.vehicleId.isNotEmpty() && !viewModel.compressed) {
                    if (viewModel.allowDelete) {
                        showViews(mBinding.clMile)
                    }

                    showViews(mBinding.clCompleteInfo)
                    // clPhotoInfo visibility follows photoRequired only in this branch; for other
                    // types it stays as the layout defines it.
                    mBinding.clPhotoInfo.visibility = if (viewModel.photoRequired) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
            7 -> {
                showViews(mBinding.clReturnCar)
                // Prefills the form from the launch values and replaces signature with the default
                // remark text, so submit for type 7 sees a non-empty note unless the user clears
                // it.
                mBinding.etParkingSpot.setText(viewModel.vehicleCode)
                mBinding.etParking.setText(viewModel.vehicleNo)
                viewModel.signature = getString(R.string.order_return_car_remark)
                mBinding.etParkingNotes.setText(R.string.order_return_car_remark)
            }
            3, 4, 5 -> {
                if (viewModel.photoType == 5) {
                    showViews(mBinding.clMsg)
                }
                hideViews(mBinding.clTopLayout)
            }
        }

        initRecyclerViews()
    }

    private fun initRecyclerViews() {
        mBinding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Items with an empty path get no drag flags, so they can never be picked up.
                val isDraggable = imageAdapter.data[viewHolder.layoutPosition].path
                val dragFlags = if (isDraggable.isEmpty()) 0 else ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                return makeMovementFlags(dragFlags, 0)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPosition = viewHolder.layoutPosition
                val toPosition = target.layoutPosition
                // Refusing a target with an empty path stops those items from being displaced by a
                // drag.
                val isDraggable = imageAdapter.data[toPosition].path
                if (isDraggable.isEmpty()) {
                    return false
                }
                // The data list is shifted before notifying, so the adapter data and the rows stay
                // in the same order.
                if (fromPosition < toPosition) {
                    // Moving from 1 to 4 swaps (1,2), (2,3) and (3,4), so the dragged item ends at
                    // index 4 and the former items 2 to 4 each move one place earlier.
                    for (i in fromPosition until toPosition) {
                        Collections.swap(imageAdapter.data, i, i + 1)
                    }
                } else {
                    // Moving from 4 to 1 swaps (4,3), (3,2) and (2,1), so the item lands at index
                    // 1 and the former items 1 to 3 each move one place later.
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(imageAdapter.data, i, i - 1)
                    }
                }
                imageAdapter.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(mBinding.recyclerView)
        imageAdapter.bindToRecyclerView(mBinding.recyclerView)
        mBinding.recyclerView.addItemOffsets(item = { it.right = Dimens.imageRightMargin() })
        // Sizes the grid to maxPhotoCount, which initViews sets before this runs.
        imageAdapter.resetData(viewModel.maxPhotoCount, Dimens.imageSpacing(), true)


        mBinding.recyclerStandard.layoutManager = GridLayoutManager(this, 4)
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val isDraggable = allMediaAdapter.data[viewHolder.layoutPosition].path
                // Standard items drag only left or right; with 4 slots in a 4-column grid,
                // reordering stays on one row.
                val dragFlags = if (isDraggable.isEmpty()) 0
                else ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                return makeMovementFlags(dragFlags, 0)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPosition = viewHolder.layoutPosition
                val toPosition = target.layoutPosition
                val isDraggable = allMediaAdapter.data[toPosition].path
                if (isDraggable.isEmpty()) {
                    return false
                }
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(allMediaAdapter.data, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(allMediaAdapter.data, i, i - 1)
                    }
                }
                allMediaAdapter.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(mBinding.recyclerStandard)
        allMediaAdapter.bindToRecyclerView(mBinding.recyclerStandard)
        mBinding.recyclerStandard.addItemOffsets(item = { it.right = Dimens.standardRightMargin() })
        // Always 4 slots, whatever the photoType.
        allMediaAdapter.resetData(4, Dimens.imageSpacing(), false)
    }

    /**
     * Called for every vehicleInfo emission. While isRecognizing is set it also decides the VIN
     * and tire prompts; otherwise only tvVin and the tire label change.
     */
    fun bindVehicleInfo(result: RecognizeResult) {
        if (viewModel.isRecognizing) {
            // The VIN prompt shows when allowEdit is set and the VIN is empty, is not 17
            // characters long, or has a modelId different from the one passed at launch.
            mBinding.flVinInfo.visibility = if (viewModel.allowEdit && (result.topVehicleInfo.vin.isEmpty() || result.topVehicleInfo.vin.length != 17 || result.topVehicleInfo.modelId != viewModel.modelId)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            mBinding.flTire.visibility = if (viewModel.allowTake && result.tireComplete != 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Reads the visibilities just assigned, so the completion heading shows whenever
            // either prompt does.
            mBinding.tvCompleteInfo.visibility = if (mBinding.flVinInfo.isVisible || mBinding.flTire.isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // A modelId mismatch shows the placeholder even when a VIN exists; the else branch
            // below checks only for an empty VIN.
            if (result.topVehicleInfo.vin.isEmpty() || result.topVehicleInfo.modelId != viewModel.modelId) {
                mBinding.tvVin.text = getString(R.string.order_click_to_perfect)
                mBinding.tvVin.setTextColorRes(R.color.common_gray_90)
            } else {
                mBinding.tvVin.text = result.topVehicleInfo.vin
                mBinding.tvVin.setTextColorRes(R.color.common_black_1F)
            }
        } else {
            if (result.topVehicleInfo.vin.isEmpty()) {
                mBinding.tvVin.text = getString(R.string.order_click_to_perfect)
                mBinding.tvVin.setTextColorRes(R.color.common_gray_90)

            } else {
                mBinding.tvVin.text = result.topVehicleInfo.vin
                mBinding.tvVin.setTextColorRes(R.color.common_black_1F)
            }
        }
        // The label text is set even while the label is hidden, because submit compares that text
        // against the zero-item text.
        mBinding.tvTireLack.visibility = if (result.tireComplete != 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mBinding.tvTireLack.text = getString(R.string.order_lack_several_item_info, result.tireComplete)
    }

    override fun getLayoutId() = R.layout.order_activity_upload_photo

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun observeViewModel() {
        super.observeViewModel()

        // On success, posts Unit to the refresh event from EventService, returns RESULT_OK to the
        // caller and closes the screen.
        observe(viewModel.uploadSuccessEvent) {
            ServiceLocator.getService(EventService::class.java)?.refreshEvent()?.post(Unit)
            setResult(Activity.RESULT_OK)
            finish()
        }

        observe(viewModel.vehicleInfo) {
            bindVehicleInfo(it)
        }
        // When the vehicle service reports an update, type 2 clears modelChanged and recognizes
        // again, and the new result refreshes the prompts through the vehicleInfo observer.
        ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleInfoSuccessEvent()?.observe(this) {
            if (viewModel.photoType == 2) {
                viewModel.modelChanged = false
                viewModel.recognizeVehicle(false)
            }
        }
        // A tire recognition event likewise reruns recognition for type 2, so the tire label that
        // submit checks is rebuilt from the new result.
        ServiceLocator.getService(TireService::class.java)?.recognizeEvent?.observe(this) {
            if (viewModel.photoType == 2) {
                viewModel.recognizeVehicle(false)
            }
        }
    }

    companion object
}
