/*
 * Lists the nodes of one category, each with a checkbox icon and a nested flexbox list of the
 * services whose c2Id matches the node id. Services come from the list passed to setServicesList,
 * and the nested adapter holds those same objects, so flags written here are visible to every
 * other holder of that list. Selection flows both ways: ticking a node copies its flag down to its
 * services, while toggling a service recounts them and sets the node's flag and icon to none, some
 * or all. Each node change is reported through the listener from setOnNodeSelectedListener.
 */
package com.dorromex.youchelai.construction.filter

import android.annotation.SuppressLint
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.entity.NodeEntity
import com.dorromex.youchelai.construction.entity.ServicesEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.noober.background.drawable.DrawableCreator
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dorromex.youchelai.construction.databinding.ConstructionItemFilterSecondBinding

class FilterDetailsAdapter :
    BaseDataBindingAdapter<NodeEntity, ConstructionItemFilterSecondBinding>(R.layout.construction_item_filter_second) {

    /**
     * Holds the caller's list itself; convert reads it when a row binds, so it must be set before
     * rows bind.
     */
    private var services = ArrayList<ServicesEntity>()

    private var nodeListener: ((entity: NodeEntity) -> Unit)? = null

    override fun convert(
        helper: DataBindingViewHolder<ConstructionItemFilterSecondBinding>,
        item: NodeEntity
    ) {
        super.convert(helper, item)

        helper.binding.tvSecondFilter.text = item.name
        // A new nested adapter is made on every bind, so the listeners below belong to this row's
        // node and services only.
        val filterChildDetailsAdapter = FilterChildDetailsAdapter()
        helper.binding.rvThirdFilter.layoutManager = FlexboxLayoutManager(mContext)
        helper.binding.rvThirdFilter.adapter = filterChildDetailsAdapter
        val serviceList =
            services.filter { it.c2Id == item.id } as ArrayList<ServicesEntity>
        filterChildDetailsAdapter.setNewData(serviceList)

        // On bind, each service's flag is overwritten with the node's flag only when the node's
        // flag disagrees with whether any of its services is selected.
        if (item.isSelected != serviceList.any { it.isSelected }) {
            // Example: a selected node whose 3 services are all unselected makes all 3 selected;
            // an unselected node with 1 of 3 selected clears all 3. With no services, any() is
            // false and the sync has nothing to touch.
            syncChildSelection(item, filterChildDetailsAdapter)
        }

        // Only the chosen or not-chosen look is drawn on bind; the half icon appears only after a
        // service is toggled.
        if (item.isSelected) {
            setChosenStyle(helper)
        } else {
            setNotChosenStyle(helper)
        }

        helper.binding.cbItemSecond.onClick {
            item.isSelected = !item.isSelected

            if (item.isSelected) {
                setChosenStyle(helper)
            } else {
                setNotChosenStyle(helper)
            }

            // The listener fires before the services are synced, so at that moment their flags may
            // still differ from the node's.
            nodeListener?.invoke(item)
            syncChildSelection(item, filterChildDetailsAdapter)
        }

        // Updates this node's icon from how many of its services are selected
        filterChildDetailsAdapter.setOnSelectedListener {
            // Example: 3 services with 1 selected gives a count of 1, so the node becomes selected
            // but draws the half icon; 0 clears it and 3 draws it chosen.
            val serviceListBySelect = serviceList.filter { service -> service.isSelected }.size
            item.isSelected = serviceListBySelect != 0

            if (serviceListBySelect == 0) {
                setNotChosenStyle(helper)
            } else if (serviceListBySelect == serviceList.size) {
                setChosenStyle(helper)
            } else {
                setHalfChosenStyle(helper)
            }
            nodeListener?.invoke(item)
        }
    }

    fun setHalfChosenStyle(helper: DataBindingViewHolder<ConstructionItemFilterSecondBinding>) {
        val halfChoseDrawable = DrawableCreator.Builder()
            .setStrokeColor(ResourcesUtil.getColor(R.color.common_gray_F2))
            .setStrokeWidth(CommonUtil.dip2px(mContext, 0.5f).toFloat())
            .setCornersRadius(CommonUtil.dip2px(mContext, 20f).toFloat())
            .build()
        helper.binding.cbItemSecond.setImageResource(R.drawable.construction_half_choose)
        helper.binding.tvSecondFilter.setTextColor(ResourcesUtil.getColor(R.color.common_white))
        helper.binding.clFilterSecondLayout.background = halfChoseDrawable
    }

    fun setNotChosenStyle(helper: DataBindingViewHolder<ConstructionItemFilterSecondBinding>) {
        val unChoseDrawable = DrawableCreator.Builder()
            .setStrokeColor(ResourcesUtil.getColor(R.color.common_gray_F2))
            .setStrokeWidth(CommonUtil.dip2px(mContext, 0.5f).toFloat())
            .setCornersRadius(CommonUtil.dip2px(mContext, 20f).toFloat())
            .build()
        helper.binding.tvSecondFilter.setTextColor(ResourcesUtil.getColor(R.color.common_white))
        helper.binding.clFilterSecondLayout.background = unChoseDrawable
        helper.binding.cbItemSecond.setImageResource(R.drawable.construction_not_choose)
    }

    fun setChosenStyle(helper: DataBindingViewHolder<ConstructionItemFilterSecondBinding>) {
        val chosenDrawable = DrawableCreator.Builder()
            .setStrokeColor(ResourcesUtil.getColor(R.color.common_green_12))
            .setCornersRadius(CommonUtil.dip2px(mContext, 20f).toFloat())
            .setStrokeWidth(CommonUtil.dip2px(mContext, 0.5f).toFloat())
            .build()
        helper.binding.cbItemSecond.setImageResource(R.drawable.construction_chosen)
        helper.binding.tvSecondFilter.setTextColor(ResourcesUtil.getColor(R.color.common_green_12))
        helper.binding.clFilterSecondLayout.background = chosenDrawable
    }

    fun setOnNodeSelectedListener(listener: (entity: NodeEntity) -> Unit) {
        this.nodeListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun syncChildSelection(entity: NodeEntity, adapter: FilterChildDetailsAdapter) {
        for (child in adapter.data) {
            child.isSelected = entity.isSelected
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns the same list it was given.
     */
    fun setServicesList(servicesList: ArrayList<ServicesEntity>): ArrayList<ServicesEntity> {
        services = servicesList
        return servicesList
    }
}
