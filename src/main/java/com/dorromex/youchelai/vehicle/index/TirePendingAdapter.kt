package com.dorromex.youchelai.vehicle.index

import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.InspectProjectEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemPendingInspectBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.vehicle.entity.InspectPendingEntity

class TirePendingAdapter :
    BaseDataBindingAdapter<InspectPendingEntity, VehicleRecycleItemPendingInspectBinding>(R.layout.vehicle_recycle_item_pending_inspect) {

    private var selectable = false

    private var changeListener: ((InspectProjectEntity, Int) -> Unit)? = null

    private var selectListener: ((InspectProjectEntity) -> Unit)? = null

    /**
     * One inner adapter per created row, added in the order rows were first bound; refreshItem
     * looks for the item in each of them.
     */
    private var projectAdapters = ArrayList<ChooseTireProjectAdapter>()

    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemPendingInspectBinding>,
        item: InspectPendingEntity
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            // Types 1 and 2 have their own titles; any other value falls back to the
            // expired-maintenance title.
            tvTitle.text = when (item.type) {
                1 -> ResourcesUtil.getString2(R.string.vehicle_important_to_handle)
                2 -> ResourcesUtil.getString2(R.string.vehicle_suggest_to_handle)
                else -> ResourcesUtil.getString2(R.string.vehicle_expire_maintain)
            }
            // The inner list is set up only once per view holder, and a rebind only swaps its
            // data. The selectable flag is read here, so setSelectable affects only rows created
            // afterwards.
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(mContext)
                recyclerView.addItemOffsets(item = {
                    it.top = Dimens.itemSpacing()
                })
                recyclerView.adapter =
                    ChooseTireProjectAdapter(selectable).apply {
                        projectAdapters.add(this)
                        setOnItemChildClick { view, item, _ ->
                            when (view.id) {
                                R.id.btnChange -> {
                                    // layoutPosition is read when the click happens, so it gives
                                    // the row's current position rather than its position at
                                    // setup.
                                    changeListener?.invoke(item, helper.layoutPosition)
                                }
                                R.id.ivIsSelected -> {
                                    selectListener?.invoke(item)
                                }
                            }
                        }
                        setOnItemClickListener4 {
                            selectListener?.invoke(it)
                        }
                    }
            }
            (recyclerView.adapter as ChooseTireProjectAdapter).setNewData(item.list)
        }
    }

    fun setOnChangeListener(listener: (InspectProjectEntity, Int) -> Unit) {
        changeListener = listener
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    fun setOnSelectListener(listener: (InspectProjectEntity) -> Unit) {
        selectListener = listener
    }

    /** [setOnChangeListener] under the tyre index page's name: 选择、更换商品 of a project. */
    fun setProductBtnClickListener(listener: (InspectProjectEntity, Int) -> Unit) = setOnChangeListener(listener)

    /** [setOnSelectListener] under the tyre index page's name: a project checked or unchecked. */
    fun setOnItemChecked(listener: (InspectProjectEntity) -> Unit) = setOnSelectListener(listener)

    /** [setSelectable] from the vehicle's member flag (1: a member), as the tyre index page sets it. */
    fun setMember(member: Int) = setSelectable(member == 1)

    /** [refreshItem] under the tyre index page's name: the project changed in place is drawn again. */
    fun replaceItem(item: InspectProjectEntity, position: Int) = refreshItem(item, position)

    fun refreshItem(item: InspectProjectEntity, position: Int) {
        // Rows are recycled, so the inner list holding the item is found by its data, not position.
        projectAdapters.forEach { adapter ->
            val p = adapter.data.indexOf(item)
            // An item not in that row is ignored. The offset skips header views, and payload 1 is
            // passed on to a partial bind.
            if (p != -1) adapter.notifyItemChanged(p + adapter.headerLayoutCount, 1)
        }
    }
}

/** The adapter as the tyre index page makes it: rows created before [TirePendingAdapter.setMember] use [selectable]. */
fun TirePendingAdapter(selectable: Boolean) = TirePendingAdapter().apply { setSelectable(selectable) }
