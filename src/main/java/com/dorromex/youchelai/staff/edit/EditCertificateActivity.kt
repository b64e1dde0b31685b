/*
 * Screen for editing a staff member's certificate images in a two-column grid. initParams loads
 * the staff id and the existing images into the view model, and initViews shows that list. The add
 * button picks images and passes their paths to the view model. Confirm asks the view model to
 * save.
 */
package com.dorromex.youchelai.staff.edit

import com.dorromex.lib.extension.addItemOffsets
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R

import com.dorromex.youchelai.staff.databinding.StaffActivityEditCertificateBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.lib.route.ArgumentReader
class EditCertificateActivity : BaseDataBindingActivity<EditCertificateViewModel, StaffActivityEditCertificateBinding>() {
    companion object

    /**
     * Created with the activity and bound to the grid in initViews.
     */
    private val adapter = EditCertificateAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.recyclerView.run {
            // Two images per row, with bottom and right spacing added by the item offsets below.
            layoutManager = GridLayoutManager(this@EditCertificateActivity, 2)
            this@EditCertificateActivity.adapter.bindToRecyclerView(this)
            this.addItemOffsets(item = {
                it.bottom = Dimens.certificateItemSpacing()
                it.right = Dimens.certificateItemSpacing()
            })
            // Shows whatever viewModel.images holds at this point, so the arguments must already
            // be loaded into it.
            this@EditCertificateActivity.adapter.setNewData(viewModel.images)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).run {
            // Staff id from the "uid" argument, kept for the view model's save.
            viewModel.staffId = getInt("uid")
            viewModel.images.clear()
            // The list is cleared first so re-running initParams does not duplicate images; a
            // missing "certificate_list" argument throws.
            viewModel.images.addAll(this.getArrayList("certificate_list")!!)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.staff_activity_edit_certificate
    }

    override fun initData() {
        super.initData()

        binding.ibAdd.onClick {
            MediaPicker.pickMedia(
                MediaType.MEDIA_IMAGE,
                this,
                20
            ) {
                // Each picked item is reduced to its availablePath before the view model adds it
                // as a local image.
                viewModel.addLocalImages(it.map { it.availablePath })
            }
        }
        binding.btnConfirm.onClick {
            viewModel.save()
        }
    }
}
