/*
 * Bottom dialog listing applicable discount services, configured by the arguments "service_list"
 * and "all_service". When all_service is 1, only a header row is visible at first, and tapping it
 * expands or collapses the list. Otherwise the list shows directly with no header. The adapter's
 * mode is set from the same flag, so row text and spacing follow it.
 */
package com.dorromex.youchelai.card.detail

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.ApplicableDiscountService
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.card.databinding.CardDialogApplicableServiceBinding as DialogApplicableServiceBinding
import com.dorromex.youchelai.common.constant.Dimens

class ApplicableServiceDialog :
    DataBindingBottomDialog<BaseViewModel, DialogApplicableServiceBinding>() {

    @JvmField
    var serviceList = arrayListOf<ApplicableDiscountService>()

    /**
     * 为 1 时展示全部服务
     */
    @JvmField
    var allService = 0

    private val adapter = ApplicableServiceAdapter()

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.card_dialog_applicable_service
    }

    override fun getDialogHeight(): Int {
        return Dimens.dialogHeight()
    }

    /**
     * initViews uses the values read here. The "service_list" argument must be present, because
     * the non-null assertion throws when it is missing.
     */
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        val reader = ArgumentReader(this)
        serviceList = reader.getArrayList("service_list")!!
        allService = reader.getInt("all_service")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        // The header and the list start in opposite visibility, so in all-services mode the list
        // is hidden until the header is tapped.
        binding.llAllService.isVisible = allService == 1
        binding.recyclerView.isVisible = allService != 1
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter.apply {
            setMode(allService)
        }

        adapter.setNewData(serviceList)
    }

    override fun initData() {
        super.initData()

        binding.ibClose.onClick{
            dismissSafely()
        }

        binding.llAllService.setOnClickListener {
            // The arrow's rotation holds the expand state: 0 means collapsed. Each tap flips the
            // rotation, the list and the expand line together.
            if (binding.ivRightArrow.rotation == 0f) {
                binding.ivRightArrow.rotation = 180f
                binding.recyclerView.isVisible = true
                binding.ivExpandLine.isVisible = true
            } else {
                binding.ivRightArrow.rotation = 0f
                binding.recyclerView.isVisible = false
                binding.ivExpandLine.isVisible = false
            }
        }
    }
}
