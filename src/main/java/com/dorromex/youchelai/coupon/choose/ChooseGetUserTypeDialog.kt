/*
 * Bottom dialog for picking any number of customer types as coupon recipients, shown in a
 * three-column grid. initParams reads the current selection from the arguments. initViews then
 * builds one IntWrapper per CustomerTypeEnum value, marked selected when its type is in that list,
 * and each tap toggles its row. Confirm hands a fresh list of the selected types to the result
 * listener and dismisses, while close dismisses with no result.
 */
package com.dorromex.youchelai.coupon.choose

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.customer.constant.CustomerTypeEnum
import com.dorromex.youchelai.coupon.databinding.CouponDialogChooseOrderTypeBinding
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemChooseOrderTypeBinding
import com.dorromex.youchelai.common.constant.Dimens

class ChooseGetUserTypeDialog : DataBindingBottomDialog<BaseViewModel, CouponDialogChooseOrderTypeBinding>() {
    companion object

    private var selectedTypes: ArrayList<Int> = ArrayList()

    private var onResultListener: ((ArrayList<Int>) -> Unit)? = null

    fun setOnResultListener(result: (ArrayList<Int>) -> Unit) {
        onResultListener = result
    }

    private val userTypeAdapter = UserTypeAdapter()

    @Suppress("UNCHECKED_CAST")
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // The arguments must carry selected_types as an ArrayList<Int>; a missing entry makes the
        // !! throw here.
        selectedTypes = ArgumentReader(this).getSerializable("selected_types")!! as ArrayList<Int>
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.run {
            // The layout is shared with an order-type dialog, so the title is set here.
            tvTitle.setText(R.string.coupon_recipient)
            rvList.layoutManager = GridLayoutManager(requireContext(), 3)
            rvList.adapter = userTypeAdapter
            userTypeAdapter.setNewData(ArrayList(CustomerTypeEnum.values().map {
                IntWrapper(it.type, selectedTypes.contains(it.type))
            }))
        }
    }

    override fun getLayoutId() = R.layout.coupon_dialog_choose_order_type

    override fun getDialogHeight(): Int {
        return Dimens.dialogHeight
    }

    override fun initData() {
        super.initData()
        binding.run {
            ibClose.onClick{
                dismissSafely()
            }
            btnPositive.onClick{
                // The list follows enum order rather than the order of selected_types, and it can
                // be empty when nothing is selected.
                onResultListener?.invoke(ArrayList(userTypeAdapter.data.filter { it.isSelected }.map { it.type }))
                dismissSafely()
            }
        }
    }

    class UserTypeAdapter : BaseDataBindingAdapter<IntWrapper, CouponRecycleItemChooseOrderTypeBinding>(R.layout.coupon_recycle_item_choose_order_type) {
        override fun convert(helper: DataBindingViewHolder<CouponRecycleItemChooseOrderTypeBinding>, item: IntWrapper) {
            super.convert(helper, item)
            helper.binding.run {
                // Looks up the label by type; a type with no matching enum value leaves the text
                // null.
                tvType.text = CustomerTypeEnum.values().firstOrNull { it.type == item.type }?.typeName
                setSelected(item.isSelected)
                // A tap updates the row's model and binding directly without notifying the
                // adapter, and confirm reads the state from these same IntWrapper objects.
                helper.itemView.setOnClickListener {
                    item.isSelected = !item.isSelected
                    helper.binding.setSelected(item.isSelected)
                }
            }
        }
    }
    /**
     * Holds one customer type and whether it is picked; the flag starts from selected_types and is
     * flipped in place by row taps.
     */
    data class IntWrapper(
        var type: Int = 0, // 类型
        var isSelected: Boolean = false // 是否选中
    )
}
