/*
 * Bottom dialog for submitting a complaint with a text reason and optional images, backed by
 * ComplaintViewModel. The complaint id comes from the dialog arguments, and the submit button
 * gathers the chosen image paths. The view model then either submits straight away or uploads the
 * images first. When it posts a result message, the dialog notifies its confirm listener and
 * closes itself.
 */
package com.dorromex.youchelai.staff.reward

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.widget.ChooseImageAdapter
import com.dorromex.youchelai.staff.R

import com.dorromex.youchelai.staff.databinding.DialogComplaintBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.extension.addItemOffsets
class ComplaintDialog : DataBindingBottomDialog<ComplaintViewModel, DialogComplaintBinding>() {
    override fun getLayoutId() = R.layout.staff_dialog_complaint

    private val imageAdapter = ChooseImageAdapter(
        this,
        MediaType.MEDIA_IMAGE
    )


    private var confirmListener: ((ComplaintDialog) -> Unit)? = null

    override fun initListeners() {
        super.initListeners()
        binding.btnSubmit.onClick {
            // Only slots with a non-empty availablePath count, so empty picker slots are dropped
            // before choosing a path below.
            viewModel.pictures = ArrayList(imageAdapter.data.filter {
                it.availablePath.isNotEmpty()
            }.map { it.availablePath })

            if (viewModel.reason.get()?.isEmpty() == true) {
                showToast(R.string.staff_input_complaint_reason)
            } else if (viewModel.pictures.isEmpty()) {
                viewModel.submitComplaint()
            } else {
                viewModel.uploadPictures()
            }
        }
        binding.ivClose.onClick {
            dismiss()
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        viewModel.complaintId = ArgumentReader(this).getInt("id")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.recyclePicture.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        imageAdapter.bindToRecyclerView(binding.recyclePicture)
        binding.recyclePicture.addItemOffsets(item = {
            it.right = Dimens.pictureSpacing()
        })
        imageAdapter.resetData(5, Dimens.pictureSize(), false)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Any message posted by submitComplaint's success path lands here; the listener runs
        // before dismiss so it still receives the open dialog.
        observe(viewModel.messageLiveData) {
            confirmListener?.invoke(this)
            dismiss()
        }
    }

    fun setConfirmListener(listener: (ComplaintDialog) -> Unit) {
        confirmListener = listener
    }
}
