/*
 * Shows the top-level categories as collapsible rows, each holding a FilterDetailsAdapter for its
 * nodes, which in turn shows each node's services. One services list, set through setServicesList,
 * is passed down to every row, so all three levels flip flags on the same service objects. Ticking
 * a category pushes its flag to its services and nodes, then reports the selected services through
 * the setOnCategoryListener callback. Node changes come back up only as a none, some or all icon
 * on the category.
 */
package com.dorromex.youchelai.construction.filter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.entity.CategoriesEntity
import com.dorromex.youchelai.construction.entity.NodeEntity
import com.dorromex.youchelai.construction.entity.ServicesEntity
import com.dorromex.youchelai.construction.databinding.ConstructionItemFilterFirstBinding

class FilterTitleAdapter :
    BaseDataBindingAdapter<CategoriesEntity, ConstructionItemFilterFirstBinding>(R.layout.construction_item_filter_first) {

    /**
     * Passed to each row's node adapter when the row binds, so it must be set before binding.
     */
    var services = ArrayList<ServicesEntity>()
        private set
    /**
     * Replaced on every bind, so it holds the nodes of whichever category was bound last.
     */
    var nodes = ArrayList<NodeEntity>()
        private set

    private var categoryListener: ((serviceList: ArrayList<ServicesEntity>) -> Unit)? = null


    override fun convert(
        helper: DataBindingViewHolder<ConstructionItemFilterFirstBinding>,
        item: CategoriesEntity
    ) {
        super.convert(helper, item)

        helper.binding.tvFilterFirst.text = item.name
        helper.addOnClickListener(R.id.clFirstFilter)

        val filterDetailsAdapter = FilterDetailsAdapter()
        helper.binding.rvSecondFilter.layoutManager = LinearLayoutManager(mContext)
        helper.binding.rvSecondFilter.adapter = filterDetailsAdapter
        nodes = item.nodes
        filterDetailsAdapter.setNewData(nodes)
        filterDetailsAdapter.setServicesList(services)

        // Every bind starts the row collapsed, so an expansion is lost when the row is rebound.
        helper.binding.rvSecondFilter.visibility = View.GONE
        helper.binding.ivFilterArrowIcon.setImageResource(R.drawable.common_arrow_down_white)

        setSelectionIcon(helper, item)
        // Overwrites each node's flag with the category's, so node choices made without ticking
        // the category are reset the next time this row binds.
        syncNodeSelection(item, filterDetailsAdapter)
        bindListeners(helper, item, filterDetailsAdapter)
    }

    fun setSelectionIcon(
        helper: DataBindingViewHolder<ConstructionItemFilterFirstBinding>,
        item: CategoriesEntity
    ) {
        if (item.isSelected) {
            helper.binding.cbItemFirst.setImageResource(R.drawable.construction_chosen)
        } else {
            helper.binding.cbItemFirst.setImageResource(R.drawable.construction_not_choose)
        }
    }

    fun bindListeners(
        helper: DataBindingViewHolder<ConstructionItemFilterFirstBinding>,
        item: CategoriesEntity,
        filterDetailsAdapter: FilterDetailsAdapter
    ) {
        filterDetailsAdapter.setOnNodeSelectedListener {
            // Only the icon changes; item.isSelected stays as it was.
            updateCategoryIcon(item, helper, it)
        }

        helper.binding.clFirstFilter.setOnClickListener {
            toggleExpand(helper, it)
        }


        helper.binding.cbItemFirst.onClick {
            item.isSelected = !item.isSelected
            setSelectionIcon(helper, item)
            // Every service under the category has just received the same flag. The filtered list
            // is therefore the services of every node when selecting and empty when deselecting.
            val serviceList = selectServices(item.isSelected, item)
            // Example: with nodes holding 2 and 3 services, the callback gets 5 entries when
            // selecting and 0 when deselecting.
            val serviceListBySelected = serviceList.filter { service -> service.isSelected }
            // Runs after the services are updated, so node rows rebinding after the refresh find
            // their services already carrying the node's flag.
            syncNodeSelection(item, filterDetailsAdapter)

            categoryListener?.invoke(serviceListBySelected as ArrayList<ServicesEntity>)
        }
    }

    fun setOnCategoryListener(listener: (serviceList: ArrayList<ServicesEntity>) -> Unit) {
        this.categoryListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun syncNodeSelection(entity: CategoriesEntity, adapter: FilterDetailsAdapter) {
        for (node in adapter.data) {
            node.isSelected = entity.isSelected
        }
        adapter.notifyDataSetChanged()
    }

    private fun updateCategoryIcon(
        entity: CategoriesEntity,
        helper: DataBindingViewHolder<ConstructionItemFilterFirstBinding>,
        node: NodeEntity
    ) {
        // Example: 4 nodes with 2 selected draws the half icon, 0 draws not chosen and 4 draws
        // chosen. With no nodes the count is 0, and the first branch wins.
        val filteredNode = entity.nodes.filter { it.isSelected }.size
        if (filteredNode == 0) {
            helper.binding.cbItemFirst.setImageResource(R.drawable.construction_not_choose)
        } else if (filteredNode == entity.nodes.size) {
            helper.binding.cbItemFirst.setImageResource(R.drawable.construction_chosen)
        } else {
            helper.binding.cbItemFirst.setImageResource(R.drawable.construction_half_choose)
        }
    }

    private fun toggleExpand(
        helper: DataBindingViewHolder<ConstructionItemFilterFirstBinding>,
        it: View
    ) {
        if (helper.binding.rvSecondFilter.visibility == View.VISIBLE) {
            helper.binding.rvSecondFilter.visibility = View.GONE
            helper.binding.ivFilterArrowIcon.setImageResource(R.drawable.common_arrow_down_white)
        } else {
            helper.binding.rvSecondFilter.visibility = View.VISIBLE
            helper.binding.ivFilterArrowIcon.setImageResource(R.drawable.common_arrow_up_white)
        }
    }

    // Applies the selection to the services of every node; the services of all nodes are returned
    fun selectServices(
        selected: Boolean,
        item: CategoriesEntity
    ): ArrayList<ServicesEntity> {
        var serviceList: ArrayList<ServicesEntity> = arrayListOf()
        // After each node the flag is rewritten over the whole accumulated list, so earlier
        // services are set again with the same result. Services whose c2Id matches no node keep
        // their flag, and a repeated node id adds its services twice.
        for (node in 0 until item.nodes.size) {
            serviceList.addAll(services.filter { it.c2Id == item.nodes[node].id })
            for (service in serviceList) {
                service.isSelected = selected
            }
        }

        return serviceList
    }

    fun setServicesList(servicesList: ArrayList<ServicesEntity>): ArrayList<ServicesEntity> {
        // Rows already bound keep the list they were given before this call.
        services = servicesList
        return servicesList
    }
}
