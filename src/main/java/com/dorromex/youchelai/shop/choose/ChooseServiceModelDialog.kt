/*
 * Shows the service models passed in the dialog arguments as a list and returns them on confirm.
 * initParams reads the "service_models" argument into serviceModels, initViews binds that list to
 * the adapter and chooses between the list and the empty tip, and initData wires the two buttons.
 * initViews depends on initParams having run first.
 */
package com.dorromex.youchelai.shop.choose

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseServiceModelBinding
import com.dorromex.youchelai.shop.entity.ServiceModelEntity

import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.extension.addItemOffsets
/**
 * 选择业务模式弹窗
 */
class ChooseServiceModelDialog : BaseDataBindingDialog<BaseViewModel, ShopDialogChooseServiceModelBinding>() {

    override fun getLayoutId() = R.layout.shop_dialog_choose_service_model

    /** 业务模式列表 */
    private var serviceModels = ArrayList<ServiceModelEntity>()

    /** 确认回调 */
    private var confirmListener: ((ArrayList<ServiceModelEntity>) -> Unit)? = null
    fun setConfirmListener(listener: (ArrayList<ServiceModelEntity>) -> Unit) {
        confirmListener = listener
    }

    /** 业务模式 Adapter */
    private val adapter = ServiceModelAdapter()

    /**
     * Neither an outside tap nor the back key closes the dialog, so only the cancel and confirm
     * buttons dismiss it.
     */
    override fun isOutsideCancelable() = false
    override fun isBackCancelable() = false

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // The argument must be present; if it is missing, the non-null assertion throws.
        serviceModels = ArgumentReader(this)
            .getArrayList("service_models")!!
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        // 列表项顶部间距
        binding.recyclerView.addItemOffsets{
            it.top = Dimens.listItemSpacing()
        }

        adapter.setNewData(serviceModels)

        binding.recyclerView.visibility = if (serviceModels.isEmpty()) View.GONE else View.VISIBLE
        binding.tvEmptyTip.visibility = if (serviceModels.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun initData() {
        super.initData()
        binding.btnCancel.onClick{
            dismissSafely()
        }
        binding.btnConfirm.onClick{
            // Passes a new list holding the adapter's current items, so the caller gets a list of
            // its own. With no listener set, confirm only dismisses.
            confirmListener?.invoke(ArrayList(adapter.data))
            dismissSafely()
        }
    }

    companion object
}
