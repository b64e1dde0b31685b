/*
 * Bottom dialog that offers four coupon types in a list, with the first one preselected, and keeps
 * exactly one selected. TypeAdapter holds the selection state on its ItemData rows. The confirm
 * button reads the first selected row, passes its type to the listener given through
 * setOnResultListener, and then dismisses. The close button dismisses without a result.
 */
package com.dorromex.youchelai.coupon.choose

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.coupon.databinding.CouponDialogChooseCouponTypeBinding
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemChooseCouponTypeBinding
import com.dorromex.youchelai.common.tool.CouponTextHelper

/**
 * 创建优惠券 -> 选择类型
 */
class ChooseCouponTypeDialog : DataBindingBottomDialog<BaseViewModel, CouponDialogChooseCouponTypeBinding>() {
    /**
     * Optional; if it is unset, confirming still dismisses the dialog but reports nothing.
     */
    private var onResultListener: ((type: Int) -> Unit)? = null

    fun setOnResultListener(result: (type: Int) -> Unit) {
        onResultListener = result
    }

    private val typeAdapter = TypeAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvList.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = typeAdapter
            // Type numbers 1 to 4 are the values handed back to the listener; row 1 starts
            // selected, and no tap can clear the choice, so confirm always has a type to report.
            typeAdapter.setNewData(
                mutableListOf(
                    ItemData(1, "获得固定金额的代金券，扩大宣传，吸引顾客", true),
                    ItemData(2, "例：满减券满100元减20元，便于合理控制活动成本", false),
                    ItemData(3, "例：折扣券7.8折，最多优惠20元，便于合理控制活动成本", false),
                    ItemData(4, "指定服务一口价，多种营销方式获得更多顾客", false)
                )
            )
        }
    }

    override fun getLayoutId() = R.layout.coupon_dialog_choose_coupon_type

    override fun initData() {
        super.initData()
        binding.run {
            ibClose.onClick{
                dismissSafely()
            }
            btnPositive.onClick{
                // Only the first selected row counts; with no row selected the click does nothing
                // and the dialog stays open.
                typeAdapter.data.firstOrNull { it.isSelected }?.let {
                    onResultListener?.invoke(it.type)
                    dismissSafely()
                }
            }
        }
    }

    /**
     * Holds one row: type is passed to CouponTextHelper for its label and returned on confirm, and
     * isSelected is mutated in place by row taps.
     */
    data class ItemData(
        var type: Int = 0,
        var content: String = "",
        var isSelected: Boolean = false
    )

    class TypeAdapter() :
        BaseDataBindingAdapter<ItemData, CouponRecycleItemChooseCouponTypeBinding>(R.layout.coupon_recycle_item_choose_coupon_type) {
        @SuppressLint("NotifyDataSetChanged")
        override fun convert(helper: DataBindingViewHolder<CouponRecycleItemChooseCouponTypeBinding>, item: ItemData) {
            super.convert(helper, item)
            // Set again on every bind so it captures the current item. Tapping the selected row is
            // ignored, so a choice can't be cleared. Otherwise every row is cleared, this one is
            // set, and the whole list is redrawn to move the indicator.
            helper.itemView.setOnClickListener {
                if (item.isSelected) {
                    return@setOnClickListener
                }
                data.forEach {
                    it.isSelected = false
                }
                item.isSelected = true
                notifyDataSetChanged()
            }
            helper.binding.run {
                tvType.text = CouponTextHelper.getCouponTypeName(item.type)
                tvContent.text = item.content
                ivSelected.isSelected = item.isSelected
                // The divider is hidden below the last row.
                viewDriverLine.isVisible = helper.layoutPosition != data.lastIndex
            }
        }
    }
}
