/*
 * Edits one inspection part passed in under PART, showing its name as the title, its symptoms in a
 * wrapping list and the images chosen for it earlier. Confirm hands the image paths and symptoms
 * to VehicleBeautyPartViewModel, which validates and uploads them. When the view model posts the
 * updated part on resultEvent4, the activity returns it under the same PART key with RESULT_OK and
 * finishes.
 */
package com.dorromex.youchelai.vehicle.beauty

import android.content.Intent
import android.os.Bundle
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.ChooseImageAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleBeautyEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityVehicleBeautyPartBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.common.constant.Dimens

class VehicleBeautyPartActivity :
    BaseDataBindingActivity<VehicleBeautyPartViewModel, VehicleActivityVehicleBeautyPartBinding>() {
    companion object {
        /**
         * The same key is used to receive the part and to return the edited one.
         */
        const val PART = "part"
    }

    private val imageAdapter = ChooseImageAdapter(this, MediaType.MEDIA_IMAGE)

    private val symptomAdapter = SymptomAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initImageList()
        initSymptomList()
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // The caller must supply a PartEntity under PART. The non-null assertion makes a missing
        // extra fail here rather than later.
        val part = ArgumentReader(this).getParcelable<VehicleBeautyEntity.PartEntity>(PART)
        LiveDataUtils.setValue(viewModel.part, part!!)
    }

    override fun getLayoutId() = R.layout.vehicle_activity_vehicle_beauty_part

    override fun initData() {
        super.initData()
        binding.btnConfirm.onClick {
            // Only non-empty availablePath values are kept, so the view model's empty-images check
            // sees just entries with a path. The symptom list is copied out of the adapter before
            // it is passed on.
            val images =
                ArrayList(imageAdapter.data.map { it.availablePath }.filter { it.isNotEmpty() })
            val symptom = ArrayList(symptomAdapter.data)
            viewModel.submitPart(images, symptom)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        LiveDataObserver.observe(this, viewModel.part) {
            binding.titleBar.setTitleText(it.part.name)
            symptomAdapter.setNewData(it.symptom)
            // originalImage holds the local paths saved by the previous confirm, so reopening a
            // part shows the images picked before.
            imageAdapter.setPaths(it.originalImage, 10, Dimens.imageItemSize(), false)
        }
        LiveDataObserver.observe(this, viewModel.resultEvent4) {
            val intent = Intent()
            intent.putExtra(PART, it)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun initImageList() {
        imageAdapter.bindToRecyclerView(binding.rvImages)
        binding.rvImages.addItemOffsets(item = { it.right = Dimens.imageListRightInset() })
    }

    private fun initSymptomList() {
        // FlexboxLayoutManager lets the symptom items flow across and wrap onto new lines.
        binding.rvSymptoms.layoutManager = FlexboxLayoutManager(this)
        binding.rvSymptoms.adapter = symptomAdapter
        binding.rvSymptoms.addItemOffsets(item = {
            it.left = Dimens.symptomListLeftInset()
            it.top = Dimens.symptomListTopInset()
        })
    }
}
