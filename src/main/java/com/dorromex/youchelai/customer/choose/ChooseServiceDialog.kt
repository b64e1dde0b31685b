/*
 * Bottom dialog that lets the user pick a warranty service in one or two steps. The service list
 * comes from the arguments. Tapping a service without specs returns it at once through the
 * listener set by setItemClickListener. A service with specs switches the dialog to a spec list,
 * whose confirm button writes the chosen spec into the service's specName before returning it.
 * selectedService and selectedSpec carry the choice between the two steps.
 */
package com.dorromex.youchelai.customer.choose

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.customer.databinding.CustomerDialogChooseServiceBinding as DialogChooseServiceBinding
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.hideViews

import com.dorromex.lib.extension.showViews
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.WarrantyCardServiceEntity
import com.dorromex.youchelai.common.constant.Dimens

class ChooseServiceDialog : DataBindingBottomDialog<BaseViewModel, DialogChooseServiceBinding>() {
    private var itemClickListener: ((WarrantyCardServiceEntity) -> Unit)? = null

    private var services = arrayListOf<WarrantyCardServiceEntity>()
    private var serviceAdapter = ChooseServiceAdapter()
    private var specAdapter = ChooseSpecAdapter()

    /**
     * Holds the service whose specs are on screen; it is replaced on each tap of a service that
     * has specs.
     */
    private var selectedService = WarrantyCardServiceEntity()
    /**
     * Kept when the user goes back to the service list, so the last chosen spec can carry over to
     * the next service picked.
     */
    private var selectedSpec = ""

    override fun getLayoutId(): Int = R.layout.customer_dialog_choose_service

    override fun getDialogHeight(): Int = Dimens.chooseServiceDialogHeight()

    override fun initParams(arguments: Bundle?) {
        super.initParams(arguments)

        // The list must be passed under "warranty_services"; a missing argument fails here through
        // the non-null assertion.
        services = ArgumentReader(this).getArrayList("warranty_services")!!
    }

    override fun initViews(arguments: Bundle?) {
        super.initViews(arguments)

        binding.layoutEmpty.tvEmpty.setText("暂无服务")
        binding.layoutEmpty.root.isVisible = services.isEmpty()

        binding.rvService.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = serviceAdapter
        }

        binding.rvSpec.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = specAdapter
        }

        serviceAdapter.setNewData(services)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        binding.ibClose.onClick{
            dismissSafely()
        }

        binding.tvBack.onClick{
            switchStep(true)
        }

        serviceAdapter.setOnItemClickBound { item, _ ->
            if (item.spec.isEmpty()) {
                itemClickListener?.invoke(item)
                dismissSafely()
            } else {
                selectedService = item
                switchStep(false)
                // Keeps the earlier spec when the newly tapped service also offers it, else falls
                // back to its first spec; for example, with "A" chosen before and specs ["B",
                // "C"], the selection becomes "B".
                if (selectedSpec.isEmpty() || selectedSpec !in item.spec) {
                    selectedSpec = item.spec.first()
                }
                specAdapter.selectedSpec = selectedSpec
                specAdapter.setNewData(item.spec)
            }
        }

        specAdapter.setOnItemClickBound { item, _ ->
            selectedSpec = item
            specAdapter.selectedSpec = item
            // Every row is rebound because each row's highlight is computed from selectedSpec at
            // bind time, so the previously chosen row would otherwise stay highlighted.
            specAdapter.notifyDataSetChanged()
        }

        binding.btnPositive.onClick{
            selectedService.specName = selectedSpec
            itemClickListener?.invoke(selectedService)
            dismissSafely()
        }
    }

    // true shows the service list, false shows the spec list with its bottom bar
    private fun switchStep(isFirst: Boolean) {
        binding.tvTitle.setText(if (isFirst) "选择服务" else "选择规格")
        if (isFirst) {
            showViews(binding.rvService)
            hideViews(binding.llBottom, binding.rvSpec, binding.tvBack)
        } else {
            hideViews(binding.rvService)
            showViews(binding.llBottom, binding.rvSpec, binding.tvBack)
        }
    }

    fun setItemClickListener(listener: (WarrantyCardServiceEntity) -> Unit) {
        itemClickListener = listener
    }

    companion object
}
