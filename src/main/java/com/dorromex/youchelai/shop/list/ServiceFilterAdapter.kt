/*
 * Builds a three-level service filter from nested RecyclerView adapters: each first-level row
 * holds a ServiceC2Adapter list, and each second-level row holds a ServiceC3Adapter in a flex
 * layout. Selection is kept on each item's selectedStatus, which the code reads as 2 for fully
 * chosen, 1 for partly chosen and any other value for not chosen. A tap writes the new status down
 * into all descendants. Change listeners pass a copy of the child list back up, so the parent can
 * recompute its own status and redraw its icon.
 */
package com.dorromex.youchelai.shop.list

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.lib.util.AnimUtils
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemFilterServiceC1Binding as ShopFilterC1Binding
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemFilterServiceC2Binding as ShopFilterC2Binding
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemFilterServiceC3Binding as ShopFilterC3Binding
import com.dorromex.youchelai.shop.entity.ServiceFilterItem
import com.dorromex.lib.util.DrawableHelper

class ServiceFilterAdapter :
  BaseDataBindingAdapter<ServiceFilterItem, ShopFilterC1Binding>(R.layout.shop_recycle_item_filter_service_c1) {
  /**
   * Only the first row bound after setExpanded(true) reads this flag, because convert clears it
   * right after using it.
   */
  private var expanded = false
  fun setExpanded(expanded: Boolean) {
    this.expanded = expanded
  }

  /**
   * Status 1 shows the half icon, 2 shows the chosen icon, and any other value shows the
   * not-chosen icon.
   */
  fun updateCheckIcon(holder: DataBindingViewHolder<ShopFilterC1Binding>, selectStatus: Int) {
    val binding = holder.binding
    binding.ivCheck.setImageResource(
        when (selectStatus) {
            1 -> R.drawable.construction_half_choose
            2 -> R.drawable.construction_chosen
            else -> R.drawable.construction_not_choose
        }
    )
  }

  override fun convert(helper: DataBindingViewHolder<ShopFilterC1Binding>, item: ServiceFilterItem) {
    super.convert(helper, item)
    val binding = helper.binding
    with(binding) {
      tvName.text = item.name
      if (expanded) {
        // Rows with no selection collapse. Partly or fully selected rows show their second level.
        rvC2.visibility = if (item.selectedStatus == 0) View.GONE else View.VISIBLE
        expanded = false
      }
      // 设置选中状态
      updateCheckIcon(helper, item.selectedStatus)
      // 点击展开/收起
      layoutTitle.setOnClickListener {
        // Visibility is kept only on the view and not on the item, so a recycled view keeps its
        // last open or closed state.
        rvC2.visibility = if (rvC2.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        AnimUtils.rotateArrow(ivArrow, rvC2.visibility == View.VISIBLE)
      }
      // 配置 C2 列表
      if (rvC2.layoutManager == null) {
        rvC2.layoutManager = LinearLayoutManager(mContext)
        rvC2.adapter = ServiceC2Adapter()
      }
      (rvC2.adapter as ServiceC2Adapter).apply {
          // The listener is set again on every bind, so it refers to the item and holder currently
          // bound.
          setOnChangeListener {
            item.node = it
            // The status is worked out from third-level statuses only. For example, children A
            // [2,2] and B [2,0] fail both checks and give 1. A child with a null node fails both
            // checks too, and so does a null item.node. An empty node list gives 2.
            item.selectedStatus =
                if (item.node?.all { c1 -> c1.node?.all { c2 -> c2.selectedStatus == 2 } == true } == true) {
                  // 一级全选
                  2
                } else if (item.node?.all { c2 -> c2.node?.all { c3 -> c3.selectedStatus == 0 } == true } == true) {
                  // 一级未选
                  0
                } else {
                  // 一级部分选中
                  1
                }
            updateCheckIcon(helper, item.selectedStatus)
          }
      }
      (rvC2.adapter as ServiceC2Adapter).setNewData(item.node)
      // C1 点击，控制整个一级全选/取消
      ivCheck.setOnClickListener {
        // Any status other than 2, including partial, becomes 2. Only 2 becomes 0.
        val newStatus = if (item.selectedStatus != 2) {
            2 // 选中
        } else {
            0 // 取消
        }
        item.selectedStatus = newStatus
        // The new status is written into both lower levels, so the nested adapters draw it when
        // the row is rebound.
        item.node?.forEach { c2 ->
            c2.selectedStatus = newStatus
            // 同步更新 C3
            c2.node?.forEach { c3 -> c3.selectedStatus = newStatus }
        }
        expanded = false
        // Rebinding the row runs convert again, which hands the updated item.node to the
        // second-level adapter through setNewData.
        notifyItemChanged(helper.layoutPosition)
      }
    }
  }

  class ServiceC2Adapter :
    BaseDataBindingAdapter<ServiceFilterItem, ShopFilterC2Binding>(R.layout.shop_recycle_item_filter_service_c2) {
    /**
     * Receives a new ArrayList holding this adapter's current items after any change.
     */
    private var listener: ((ArrayList<ServiceFilterItem>) -> Unit)? = null
    fun setOnChangeListener(listener: (ArrayList<ServiceFilterItem>) -> Unit) {
      this.listener = listener
    }

    /**
     * Partial and unselected states use the same gray stroke and text color and differ only in the
     * check icon.
     */
    fun updateC2Style(holder: DataBindingViewHolder<ShopFilterC2Binding>, selectStatus: Int) {
      val binding = holder.binding
      with(binding) {
        when (selectStatus) {
          1 -> {//部分
            ivCheck.setImageResource(R.drawable.construction_half_choose)
            layoutService.background = DrawableHelper.createStrokeDrawable(
              R.color.common_transparent,
              R.dimen.dp_20,
              R.color.common_gray_F2,
              R.dimen.dp_0_5
            )
            tvServiceName.setTextColorRes(R.color.common_gray_F2)
          }

          2 -> {//全选
            ivCheck.setImageResource(R.drawable.construction_chosen)
            layoutService.background = DrawableHelper.createStrokeDrawable(
              R.color.common_transparent,
              R.dimen.dp_20,
              R.color.common_green_12,
              R.dimen.dp_0_5
            )
            tvServiceName.setTextColorRes(R.color.common_green_12)
          }

          else -> {//未选
            ivCheck.setImageResource(R.drawable.construction_not_choose)
            layoutService.background = DrawableHelper.createStrokeDrawable(
              R.color.common_transparent,
              R.dimen.dp_20,
              R.color.common_gray_F2,
              R.dimen.dp_0_5
            )
            tvServiceName.setTextColorRes(R.color.common_gray_F2)
          }
        }
      }
    }

    override fun convert(helper: DataBindingViewHolder<ShopFilterC2Binding>, item: ServiceFilterItem) {
      super.convert(helper, item)
      val binding = helper.binding

      with(binding) {
        // 设置文本
        tvServiceName.text = item.name
        updateC2Style(helper, item.selectedStatus)
        // C2 点击，控制所有 C3
        layoutService.setOnClickListener {
          val newStatus = if (item.selectedStatus != 2) {
              2 // 选中
          } else {
              0 // 取消
          }
          item.selectedStatus = newStatus
          // Only third-level items are updated here. The parent learns about the change through
          // the listener call below.
          item.node?.forEach { c3 -> c3.selectedStatus = newStatus }

          notifyItemChanged(helper.layoutPosition)
          // The parent stores this copy as its item.node. The copy is a new list that holds the
          // same item objects.
          listener?.invoke(ArrayList(data))
        }
        if (binding.rvC3.layoutManager == null) {
          binding.rvC3.layoutManager = FlexboxLayoutManager(mContext)
          binding.rvC3.adapter = ServiceC3Adapter()
        }
        (binding.rvC3.adapter as ServiceC3Adapter).apply {
            setOnChangeListener {
              item.node = it
              // 更新二级状态（全/半/无）
              item.selectedStatus = when {
                item.node?.all { c3 -> c3.selectedStatus == 2 } == true -> 2
                item.node == null -> 1 // 没有 C3 时按部分选中处理
                item.node?.any { it.selectedStatus != 0 } == true -> 1
                else -> 0
              }
              // The style is redrawn in place without notifyItemChanged, so the third-level list
              // is not rebound.
              updateC2Style(helper, item.selectedStatus)
              listener?.invoke(ArrayList(data))
            }
        }
        (binding.rvC3.adapter as ServiceC3Adapter).setNewData(item.node)
      }
    }
  }

  class ServiceC3Adapter :
    BaseDataBindingAdapter<ServiceFilterItem, ShopFilterC3Binding>(R.layout.shop_recycle_item_filter_service_c3) {
    private var listener: ((ArrayList<ServiceFilterItem>) -> Unit)? = null

    fun setOnChangeListener(listener: (ArrayList<ServiceFilterItem>) -> Unit) {
      this.listener = listener
    }

    /**
     * Only status 2 is drawn as selected. Every other value uses the gray style.
     */
    fun updateC3Style(view: CustomTextView, selectStatus: Int) {
      if (selectStatus == 2) { // 选中
        view.setTextColorRes(R.color.common_green_12)
        view.background = DrawableHelper.createStrokeDrawable(
          R.color.common_transparent,
          R.dimen.dp_20,
          R.color.common_green_12,
          R.dimen.dp_0_5
        )
      } else { // 未选中
        view.setTextColorRes(R.color.common_gray_90)
        view.background = DrawableHelper.createStrokeDrawable(
          R.color.common_transparent,
          R.dimen.dp_20,
          R.color.common_gray_F2,
          R.dimen.dp_0_5
        )
      }
    }

    override fun convert(helper: DataBindingViewHolder<ShopFilterC3Binding>, item: ServiceFilterItem) {
      super.convert(helper, item)
      helper.binding.tvServiceName.text = item.name
      updateC3Style(helper.binding.tvServiceName, item.selectedStatus)
      // A tap moves 0 or 1 to 2 and 2 to 0. It then redraws only this view and reports the whole
      // list upward.
      helper.itemView.setOnClickListener {
        // 点击 C3 切换选中状态
        if (item.selectedStatus != 2) {
          item.selectedStatus = 2  // 点击选中
        } else {
          item.selectedStatus = 0  // 点击取消选中
        }

        // 更新显示
        updateC3Style(helper.binding.tvServiceName, item.selectedStatus)

        // 回调给 C2/父节点去计算整体状态
        listener?.invoke(ArrayList(data))
      }
    }
  }
}
