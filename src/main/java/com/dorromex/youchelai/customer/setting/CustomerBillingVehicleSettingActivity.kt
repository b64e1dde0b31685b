/*
 * Shows and edits a list of vehicle type ids (the companion constants 1, 2 and 3) for one source
 * value read from the launch arguments. The activity loads the saved list through its view model
 * and draws it as a row of text chips. The bottom dialog edits the list and posts the result back
 * to the same LiveData, which redraws the chips. The confirm button sends the list to be saved,
 * and the status layout's error button repeats the load.
 */
package com.dorromex.youchelai.customer.setting

import com.dorromex.lib.lifecycle.post
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.dialog.BottomSelectedDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.customer.R
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.customer.databinding.CustomerActivityBillingVehicleSettingBinding
import com.dorromex.youchelai.common.constant.Dimens

import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.DrawableHelper

class CustomerBillingVehicleSettingActivity :
    BaseDataBindingActivity<CustomerBillingVehicleSettingViewModel, CustomerActivityBillingVehicleSettingBinding>() {

    /**
     * Type ids used by both the dialog options and the chip labels; the loaded and saved lists
     * hold these values.
     */
    companion object {
        const val VEHICLE_APPLET = 1
        const val VEHICLE_CARD = 2
        const val VEHICLE_HISTORY = 3
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        // Both loadData and submit send this value with their requests.
        viewModel.type.set(ArgumentReader(this).getInt("source"))
    }

    override fun getLayoutId() = R.layout.customer_activity_billing_vehicle_setting

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun initData() {
        super.initData()

        mBinding.statusLayout.apply {
            setOnErrorLayoutButtonClick {
                // A retry repeats the same request, and its success callback switches the layout
                // back to content.
                viewModel.loadData()
            }
            setOnLayoutChangeListener {
                // Every status except 3 gets the gray rounded background
                if (it != 3) {
                    setBackground(DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10))
                }
            }
        }

        mBinding.clChooseType.onClick {
            showTypeSelectDialog()
        }

        mBinding.btnConfirm.onClick {
            viewModel.submit()
        }
    }

    override fun initListeners() {
        super.initListeners()

        // Starts the first load; the result arrives through selectedVehicleIds and is drawn by
        // renderVehicleTypes.
        viewModel.loadData()
    }

    fun showTypeSelectDialog() {
        // Each pair is a label resource id and a type id. The dialog's indices are positions in
        // this list, so its order decides which id each index maps to.
        val typeList = mutableListOf<Pair<Int, Int>>().apply {
            add(R.string.customer_applet_bound_vehicle to VEHICLE_APPLET)
            add(R.string.customer_card_bound_vehicle to VEHICLE_CARD)
            add(R.string.customer_consumption_history_vehicle to VEHICLE_HISTORY)
        }
        val selectedList = mutableListOf<Pair<Int, Int>>()
        // Keeps the options whose type id is in the current selection; for example, a selection of
        // [1, 3] keeps the applet and history pairs.
        typeList.forEach {
            if (viewModel.selectedVehicleIds.value?.contains(it.second) == true) {
                selectedList.add(it)
            }
        }
        BottomSelectedDialog.Builder(this)
            .titleRes(R.string.customer_billing_can_not_select_vehicle)
            .multiSelect(true)
            .selectedItemsByIndex(
                typeList.map { it.first }
            )
            .selectItems(
                selectedList.map { it.first.getString() }
            )
            .action { _, indexList, _ ->
                val data = ArrayList<Int>()
                // Maps the chosen indices back to type ids; for example, indices [0, 2] give [1,
                // 3]. Posting replaces the whole selection rather than adding to it.
                indexList.forEach {
                    data.add(typeList[it].second)
                }
                viewModel.selectedVehicleIds.post(data)
            }
            .build()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Every post to selectedVehicleIds, whether from loading or from the dialog, redraws the
        // chips.
        observe(viewModel.selectedVehicleIds, ::renderVehicleTypes)
    }

    fun renderVehicleTypes(list: List<Int>) {
        // Removes the old chips first so each render shows only the current list; an empty list
        // leaves the row empty.
        mBinding.mBillableTypeLayout.removeAllViews()
        list.forEach { id ->
            val tv = CustomTextView(this@CustomerBillingVehicleSettingActivity)
            tv.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            tv.setPadding(Dimens.itemSpacing(), tv.paddingTop, Dimens.itemSpacing(), tv.paddingBottom)
            // The cast holds because the params were just created as LinearLayout.LayoutParams,
            // which extend MarginLayoutParams.
            val params = tv.layoutParams as ViewGroup.MarginLayoutParams
            params.marginEnd = Dimens.itemSpacing()
            tv.layoutParams = params
            tv.background = DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_4)
            tv.setText(
                when (id) {
                    VEHICLE_APPLET -> R.string.customer_applet_bound_vehicle
                    VEHICLE_CARD -> R.string.customer_card_bound_vehicle
                    else -> R.string.customer_consumption_history_vehicle
                }
            )
            tv.setTextColorRes(R.color.common_black_1F)
            tv.gravity = Gravity.CENTER_VERTICAL
            // The size is given in raw pixels, so the value from Dimens is not scaled again as sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize())
            mBinding.mBillableTypeLayout.addView(tv)
        }
    }
}
