/*
 * Shows a bottom dialog with three order types in a three-column grid, where each row toggles on
 * tap, and passes the chosen type codes back through a callback when the positive button is
 * pressed. initParams must run before initViews, because the rows' starting checked states come
 * from the selected_types argument read there. The adapter rows and the confirm handler share the
 * same TypeItem objects, so taps change them in place and confirming reads them back. The close
 * button dismisses without calling the callback.
 */
package com.dorromex.youchelai.coupon.choose

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.coupon.databinding.CouponDialogChooseOrderTypeBinding
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemChooseOrderTypeBinding
import com.dorromex.youchelai.common.constant.Dimens

class ChooseOrderTypeDialog :
    DataBindingBottomDialog<BaseViewModel, CouponDialogChooseOrderTypeBinding>() {

    /**
     * If this is never set, confirming only dismisses the dialog and returns no result.
     */
    private var resultCallback: ((ArrayList<Int>) -> Unit)? = null

    var selectedTypes = ArrayList<Int>()

    private val adapter = TypeAdapter()

    override fun getDialogHeight(): Int = Dimens.dialogHeight

    override fun getLayoutId(): Int = R.layout.coupon_dialog_choose_order_type

    fun setResultCallback(result: (ArrayList<Int>) -> Unit) {
        resultCallback = result
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The selected_types argument must be present and hold Int codes, because a missing value
        // throws at the non-null assertion below.
        val serializable = ArgumentReader(this).getSerializable("selected_types")
        @Suppress("UNCHECKED_CAST")
        selectedTypes = serializable!! as ArrayList<Int>
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.rvOrderType.run {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = this@ChooseOrderTypeDialog.adapter
            val data = ArrayList<TypeItem>()
            // A row starts checked when its code is in selectedTypes, so a list holding only the
            // APPOINTMENT code checks just the second row; codes outside these three get no row
            // and are dropped on confirm.
            data.add(TypeItem(OrderTypeEnum.CABINET.type, selectedTypes.find { it == OrderTypeEnum.CABINET.type } != null))
            data.add(TypeItem(OrderTypeEnum.APPOINTMENT.type, selectedTypes.find { it == OrderTypeEnum.APPOINTMENT.type } != null))
            data.add(TypeItem(OrderTypeEnum.SHOP_BILLING.type, selectedTypes.find { it == OrderTypeEnum.SHOP_BILLING.type } != null))
            this@ChooseOrderTypeDialog.adapter.setNewData(data)
        }
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.ibClose.onClick{
            dismissSafely()
        }

        mBinding.btnPositive.onClick{
            resultCallback?.let {
                // The result keeps adapter row order rather than the order of selectedTypes and is
                // an empty list when nothing is checked.
                val list = adapter.data.filter { it.isSelected }.map { it.type }
                it.invoke(ArrayList(list))
            }

            dismissSafely()
        }
    }

    class TypeAdapter :
        BaseDataBindingAdapter<TypeItem, CouponRecycleItemChooseOrderTypeBinding>(R.layout.coupon_recycle_item_choose_order_type) {
        override fun convert(helper: DataBindingViewHolder<CouponRecycleItemChooseOrderTypeBinding>, item: TypeItem) {
            super.convert(helper, item)
            helper.binding.run {
                // The label is null when no enum entry has this type code.
                tvType.text = OrderTypeEnum.values().find { it.type == item.type }?.typeName
                selected = item.isSelected
            }
            // The tap changes the shared item and sets the binding directly, so no adapter refresh
            // is needed.
            helper.itemView.setOnClickListener {
                item.isSelected = !item.isSelected
                helper.binding.selected = item.isSelected
            }
        }
    }

    data class TypeItem(val type: Int = 0, var isSelected: Boolean = false) {
        override fun toString(): String = "IntWrapper(type=$type, isSelected=$isSelected)"
    }

    companion object
}
