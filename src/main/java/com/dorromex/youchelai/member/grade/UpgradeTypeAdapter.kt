/*
 * Shows a list of selectable type items. Each load method builds a fixed set of named items from
 * string resources, all unselected, and replaces the adapter data. Full and payload binds both go
 * through bindItem, which sets the name, selected state, clickability and width. The clicked and
 * fullWidth constructor flags are read on each bind, so changing them affects only rows bound
 * afterwards.
 */
package com.dorromex.youchelai.member.grade

import com.dorromex.youchelai.member.entity.SelectableItem

import android.view.ViewGroup

import androidx.core.view.updateLayoutParams

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.member.R

import com.dorromex.youchelai.common.constant.Dimens

import com.dorromex.youchelai.member.databinding.MemberRecycleItemUpgradeTypeBinding as ItemUpgradeTypeBinding

class UpgradeTypeAdapter(
    var clicked: Boolean = true,
    var fullWidth: Boolean = false
) : BaseDataBindingAdapter<SelectableItem, ItemUpgradeTypeBinding>(R.layout.member_recycle_item_upgrade_type) {


    override fun convert(
        helper: DataBindingViewHolder<ItemUpgradeTypeBinding>,
        item: SelectableItem
    ) {
        super.convert(helper, item)
        item.run { bindItem(helper, this) }
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<ItemUpgradeTypeBinding>,
        item: SelectableItem,
        payloads: List<Any>
    ) {
        // Any payload rebinds the whole row the same way as a full bind.
        super.convertPayload(helper, item, payloads)
        item.run { bindItem(helper, this) }
    }

    fun createItem(name: String): SelectableItem {
        return SelectableItem().apply {
            this.name = name
            // isClicked is not set here, so it keeps SelectableItem's default.
            isSelected = false
        }
    }

    fun bindItem(holder: DataBindingViewHolder<ItemUpgradeTypeBinding>, item: SelectableItem) {
        holder.binding.run {
            tvName.text = item.name
            // Selection goes through the binding variable so the layout's expressions draw it.
            setSelected(item.isSelected)
            // A row is clickable only when both the adapter-wide clicked flag and the item allow it.
            clType.isClickable = this@UpgradeTypeAdapter.clicked && item.isClicked
            clType.run {
                updateLayoutParams<ViewGroup.LayoutParams> {
                    // Set on every bind in both branches, since a recycled row would otherwise
                    // keep the width from its previous use.
                    this.width = if (fullWidth) Dimens.wideItemWidth() else Dimens.defaultItemWidth()
                }
            }
        }
    }

    fun loadEnjoyTypes() {
        val entityList = arrayListOf<SelectableItem>()
        entityList.add(createItem(getString(R.string.member_enjoy_integral)))
        entityList.add(createItem(getString(R.string.member_exclusive_member_price)))
        entityList.add(createItem(getString(R.string.member_exclusive_package)))
        entityList.add(createItem(getString(R.string.member_gift_service)))
        // Replaces the whole list, so any earlier selection is lost; positions follow add order,
        // from 0 to 3.
        setNewData(entityList)
    }

    fun loadBuyTypes() {
        val entityList = arrayListOf<SelectableItem>()
        entityList.add(createItem(getString(R.string.member_direct_buy)))
        entityList.add(createItem(getString(R.string.member_single_buy_full)))
        entityList.add(createItem(getString(R.string.member_total_full)))
        entityList.add(createItem(getString(R.string.member_consumer_service_category)))
        setNewData(entityList)
    }

    fun loadSendTypes() {
        val entityList = arrayListOf<SelectableItem>()
        entityList.add(createItem(getString(R.string.member_send_score)))
        entityList.add(createItem(getString(R.string.member_send_coupon)))
        // Only two types here, at positions 0 and 1.
        setNewData(entityList)
    }

}
