/*
 * Bottom sheet for choosing how the home icon navigation is laid out, shown as a two-column grid
 * of IconNavLayoutAdapter tiles. initParams reads the option list and the current layout value
 * from the arguments. initViews then preselects the option whose value list equals the current
 * one, falling back to the first option. Confirm sends the chosen option's value list to the
 * listener and dismisses.
 */
package com.dorromex.youchelai.home.modify

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.AppletHomeIconLayoutEnum
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.home.databinding.HomeDialogModifyIconNavLayoutBinding

class ModifyIconNavLayoutDialog :
    BaseBottomSheetDialog<BaseViewModel, HomeDialogModifyIconNavLayoutBinding>() {
    private var selectListener: ((List<Int>) -> Unit)? = null

    private var layoutList: ArrayList<AppletHomeIconLayoutEnum> = arrayListOf()
    /**
     * This default holds only until initParams replaces it with the "layout_value" argument.
     */
    private var layoutValue: List<Int> = AppletHomeIconLayoutEnum.ONE_ONE_TWO.value

    private val layoutAdapter = IconNavLayoutAdapter()

    fun setOnLayoutSelectedListener(listener: (List<Int>) -> Unit) {
        selectListener = listener
    }

    override fun getDialogHeight(): Int {
        return -1
    }

    override fun getLayoutId(): Int {
        return R.layout.home_dialog_modify_icon_nav_layout
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        ArgumentReader(this).run {
            layoutList = getSerializable("layout_list")!! as java.util.ArrayList<AppletHomeIconLayoutEnum>
            layoutValue = getSerializable("layout_value")!! as List<Int>
        }
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.rvLayouts.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvLayouts.adapter = layoutAdapter
        binding.rvLayouts.addItemOffsets(item = {
            it.right = Dimens.dp_10
            it.bottom = Dimens.dp_10
        })

        // The match compares whole lists element by element. When nothing matches, takeIf turns -1
        // into null before orZero is applied, so the grid never starts at -1. For example, a value
        // matching no option selects index 0.
        layoutAdapter.selectedPosition =
            layoutList.indexOfFirst { it.value == layoutValue }.takeIf {
                it != -1
            }.orZero()
        layoutAdapter.setNewData(layoutList)
    }

    override fun initData() {
        super.initData()
        binding.btnConfirm.onClick(block = ::onConfirmClick)
    }

    private fun onConfirmClick(view: View) {
        // The adapter's own data is indexed directly, so the selected index must lie within it.
        val value = layoutAdapter.data[layoutAdapter.selectedPosition].value
        selectListener?.invoke(value)
        dismissSafely()
    }

    companion object
}
