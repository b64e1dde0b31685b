/*
 * Top-anchored dialog listing three fixed card types with codes 0, 1 and 2. The "card_type"
 * argument decides which row is flagged selected. Tapping a row hands its code to the listener set
 * through setListener and dismisses, and tapping the root layout dismisses without a callback.
 */
package com.dorromex.youchelai.staff.choose

import android.os.Bundle
import android.view.Gravity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffDialogChooseCardTypeBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCardTypeBinding

/***
 * 选择卡类型弹框
 */
class ChooseCardTypeDialog : BaseDataBindingDialog<BaseViewModel, StaffDialogChooseCardTypeBinding>() {
    /**
     * Optional: with no listener, a row tap only dismisses the dialog.
     */
    private var listener: ((Int) -> Unit)? = null

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    private var cardType: Int = 0

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        cardType = ArgumentReader(this).getInt("card_type")
    }

    override fun getDialogGravity(): Int = Gravity.TOP

    override fun getLayoutId(): Int = R.layout.staff_dialog_choose_card_type

    private val adapter = CardTypeAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.rvContent.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ChooseCardTypeDialog.adapter
        }
        // Each entry's selected flag is true only when its type equals cardType, so a value
        // outside 0 to 2 marks no row.
        adapter.setNewData(
            arrayListOf(
                Entity("售卡提成", 0, cardType == 0),
                Entity("套餐卡", 1, cardType == 1),
                Entity("储值卡", 2, cardType == 2)
            )
        )
    }

    override fun initData() {
        super.initData()
        mBinding.flRoot.onClick{
            dismissSafely()
        }
        adapter.setOnItemClickBound { item, _ ->
            listener?.invoke(item.type)
            dismissSafely()
        }
    }

    companion object

    /**
     * One row: the label shown, the code sent to the listener, and whether the row is shown as the
     * current choice.
     */
    data class Entity(
        var title: String = "",
        var type: Int = 0,
        var isSelected: Boolean = false
    )

    class CardTypeAdapter :
        BaseDataBindingAdapter<Entity, StaffRecycleItemCardTypeBinding>(
            R.layout.staff_recycle_item_card_type
        ) {
        override fun convert(
            helper: DataBindingViewHolder<StaffRecycleItemCardTypeBinding>,
            item: Entity
        ) {
            super.convert(helper, item)
            // The selected flag drives both the title's selected state and the visibility of the
            // check icon, so the two always agree.
            with(helper.binding) {
                tvTitle.text = item.title
                tvTitle.isSelected = item.isSelected
                ivSelected.isVisible = item.isSelected
            }
        }
    }
}
