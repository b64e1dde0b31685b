/*
 * Shows a bottom dialog where the user picks input configuration options from a three-column grid
 * and returns the picked ones through a listener. initParams must run before initViews, which
 * marks each option selected or not from the list read there. The adapter toggles the same row
 * objects in place on tap, so confirm in initData only has to filter the adapter's data.
 */
package com.dorromex.youchelai.shop.choose

import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.constant.CabinetOrderInputConfEnum
import com.dorromex.youchelai.shop.entity.CabinetOrderInputConfEntity
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseInputConfBinding
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemChooseInputConfBinding

class ChooseInputConfDialog : DataBindingBottomDialog<BaseViewModel, ShopDialogChooseInputConfBinding>() {
    override fun getLayoutId(): Int = R.layout.shop_dialog_choose_input_conf

    override fun getDialogHeight(): Int = Dimens.inputConfDialogHeight()

    /**
     * Receives only the rows still selected when confirm is tapped; if it is never set, confirm
     * just dismisses.
     */
    private var selectionListener: ((List<CabinetOrderInputConfEntity>) -> Unit)? = null

    private var selectedConfigs: ArrayList<CabinetOrderInputConfEntity> = arrayListOf()

    private val adapter = InputConfAdapter()

    fun setSelectionListener(listener: (List<CabinetOrderInputConfEntity>) -> Unit) {
        selectionListener = listener
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // The "config" argument must be present: a missing list makes the !! throw before any view
        // is built.
        selectedConfigs = ArgumentReader(this).getArrayList<CabinetOrderInputConfEntity>("config")!!
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        mBinding.list.layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.list.addItemOffsets(item = {
            it.right = Dimens.decorationRight()
            it.top = Dimens.decorationTop()
        })
        mBinding.list.adapter = adapter
        val list = CabinetOrderInputConfEnum.entries.map { config ->
            CabinetOrderInputConfEntity(config.type, 1)
        }
        // Restore the selection and required state passed in by the caller
        list.forEach { entity ->
            val sc = selectedConfigs.firstOrNull { it.type == entity.type }
            entity.isSelected = sc != null
            // Options not in the caller's list get their required value from orZero on a null,
            // while matched ones keep the caller's value.
            entity.required = sc?.required.orZero()
        }
        adapter.setNewData(ArrayList(list))
    }

    override fun initData() {
        super.initData()
        mBinding.btnConfirm.onClick{
            // Returns the dialog's own row objects, not the caller's, so their required values are
            // the ones copied in initViews.
            selectionListener?.invoke(adapter.data.filter { it.isSelected })
            dismissSafely()
        }
    }

    class InputConfAdapter :
        BaseDataBindingAdapter<CabinetOrderInputConfEntity, ShopRecycleItemChooseInputConfBinding>(R.layout.shop_recycle_item_choose_input_conf) {
        override fun convert(
            helper: DataBindingViewHolder<ShopRecycleItemChooseInputConfBinding>,
            item: CabinetOrderInputConfEntity
        ) {
            super.convert(helper, item)
            with(helper.binding) {
                val config = CabinetOrderInputConfEnum.entries.firstOrNull { it.type == item.type }
                config?.let {
                    titleTv.text = config.typeName
                    // PARKING_FLOOR and PARKING_TYPE hide the indicator, which also makes the
                    // click guard below ignore them; their restored selection state is never
                    // changed here, so if the caller passed them they come back selected.
                    ivSelected.isVisible = config != CabinetOrderInputConfEnum.PARKING_FLOOR && config != CabinetOrderInputConfEnum.PARKING_TYPE
                    updateSelection(helper, item.isSelected)
                    helper.itemView.setOnClickListener {
                        // Options without a selection indicator cannot be toggled
                        if (ivSelected.isGone) return@setOnClickListener
                        // Flipping the flag on the data item itself is what lets confirm see the
                        // change without a separate selection list.
                        item.isSelected = !item.isSelected
                        updateSelection(helper, item.isSelected)
                    }
                }
            }
        }

        /**
         * Keeps title and indicator in the same selected state, so both views change together when
         * a row is toggled or rebound.
         */
        fun updateSelection(
            holder: DataBindingViewHolder<ShopRecycleItemChooseInputConfBinding>,
            selected: Boolean
        ) {
            with(holder.binding) {
                titleTv.isSelected = selected
                ivSelected.isSelected = selected
            }
        }
    }
}
