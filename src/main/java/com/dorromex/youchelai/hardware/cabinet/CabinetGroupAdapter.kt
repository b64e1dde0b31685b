/*
 * Renders cabinet groups as list rows, and each row holds a nested list of cabinets driven by its
 * own CabinetInfoAdapter. convert fills the group header. Once per row view, it also builds the
 * nested list and routes the list's child clicks out through the callbacks set by the setOn
 * methods, adding the group's row position. removeCabinetBySn, updateCabinetStatus and
 * removeGroupById change rows in place, finding cabinets by sn and groups by id. The editMode
 * ObservableBoolean is handed to each nested adapter when that adapter is built.
 */
package com.dorromex.youchelai.hardware.cabinet

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import com.dorromex.youchelai.hardware.entity.CabinetInfoEntity
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCabinetGroupBinding as CabinetGroupBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

class CabinetGroupAdapter :
    BaseDataBindingAdapter<CabinetGroupEntity, CabinetGroupBinding>(R.layout.hardware_recycle_item_cabinet_group) {

    /**
     * Callbacks receive the group's layout position first. This is the same position that
     * removeCabinetBySn and updateCabinetStatus take.
     */
    private var onEditClick: ((Int, CabinetInfoEntity) -> Unit)? = null
    private var onUnbindClick: ((Int, String) -> Unit)? = null
    private var onModifyStatusClick: ((Int, String, Int) -> Unit)? = null
    private var onItemClick: ((CabinetInfoEntity) -> Unit)? = null

    /**
     * Read with get() at bind time only and never observed, so a change shows only after rows are
     * rebound. setEditMode replaces the object, and nested adapters built earlier keep the one
     * they were given.
     */
    private var editMode = ObservableBoolean(false)

    override fun convertPayload(helper: DataBindingViewHolder<CabinetGroupBinding>, item: CabinetGroupEntity, payloads: List<Any>) {
        super.convertPayload(helper, item, payloads)
        // The first payload must be an Int: another type throws ClassCastException, and an empty
        // list throws NoSuchElementException. Payload 1 refreshes only name and address, leaving
        // the nested list and edit controls untouched; other values do nothing.
        val payload = payloads.first() as Int

        when (payload) {
            1 -> {
                bindGroupInfo(helper, item)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<CabinetGroupBinding>, item: CabinetGroupEntity) {
        super.convert(helper, item)
        // These header buttons go through the base adapter's child-click handling, not through the
        // callbacks held in this class.
        helper.addChildClickViewIds(R.id.ibEdit, R.id.ibDelete, R.id.ibSort)
        helper.binding.run {
            bindGroupInfo(helper, item)
            // Outside edit mode, the count line appears only for an empty group and shows the
            // no-devices text. In edit mode it always shows, and 3 cabinets give 已绑定3台设备.
            tvBindCount.isVisible = editMode.get() || item.cabinets.isEmpty()
            tvBindCount.text = if (editMode.get()) "已绑定${item.cabinets.size}台设备" else "该分组下暂无设备"
            ibEdit.isVisible = editMode.get()
            ibDelete.isVisible = editMode.get()
            ibSort.isVisible = editMode.get()
            // A null layout manager marks a fresh row view. The nested adapter, spacing decoration
            // and click wiring are therefore set up once per view, so recycled rows do not stack
            // decorations.
            if (rvCabinets.layoutManager == null) {
                rvCabinets.layoutManager = LinearLayoutManager(mContext)
                rvCabinets.addItemOffsets(item = { it.top = Dimens.itemSpacing() })
                CabinetInfoAdapter().apply {
                    setEditMode(this@CabinetGroupAdapter.editMode)
                    setOnItemClickBound { item, _ ->
                        onItemClick?.invoke(item)
                    }
                    setOnItemChildClick { v, data, position ->
                        when (v.id) {
                            R.id.btnModifyStatus -> {
                                // helper.layoutPosition is read when the click happens, not at
                                // setup, so it reports the group's current row even after rows
                                // above it were added or removed.
                                onModifyStatusClick?.invoke(helper.layoutPosition, data.sn, data.status)
                            }

                            R.id.btnUnbinding -> {
                                onUnbindClick?.invoke(helper.layoutPosition, data.sn)
                            }

                            R.id.btnEdit -> {
                                onEditClick?.invoke(helper.layoutPosition, data)
                            }
                        }
                    }
                }.bindToRecyclerView(rvCabinets)
            }
            (rvCabinets.adapter as CabinetInfoAdapter).run {
                // Runs on every bind, including on recycled views, so the nested list always shows
                // this group's cabinets and shop type.
                setShopType(item.isShop)
                setNewData(item.cabinets)
            }
        }
    }

    fun bindGroupInfo(holder: DataBindingViewHolder<CabinetGroupBinding>, item: CabinetGroupEntity) {
        holder.binding.run {
            tvName.text = item.name
            tvAddress.text = item.address
        }
    }

    /**
     * Reaches the nested list through the group's row view. If that view is unavailable or lacks a
     * CabinetInfoAdapter, nothing changes. Only the first cabinet with this sn is removed, and an
     * unknown sn is ignored.
     */
    fun removeCabinetBySn(position: Int, sn: String) {
        (getViewByPosition(position, R.id.rvCabinets) as? RecyclerView)?.run {
            (adapter as? CabinetInfoAdapter)?.run {
                val index = this.data.indexOfFirst { it.sn == sn }
                if (index != -1) {
                    remove(index)
                }
            }
        }
    }

    fun updateCabinetStatus(position: Int, sn: String, status: Int) {
        (getViewByPosition(position, R.id.rvCabinets) as? RecyclerView)?.run {
            (adapter as? CabinetInfoAdapter)?.run {
                val index = this.data.indexOfFirst { it.sn == sn }
                if (index != -1) {
                    data[index].status = status
                    // The status is written into the item object itself, so a later full bind
                    // shows it too. Payload 1 makes CabinetInfoAdapter redraw only the status
                    // badge and button.
                    notifyItemChanged(index, 1)
                }
            }
        }
    }

    fun removeGroupById(id: Int) {
        // Only the first group with this id is removed, and an absent id leaves the list
        // unchanged.
        data.indexOfFirst { it.id == id }
            .run {
                if (this != -1) {
                    this@CabinetGroupAdapter.remove(this)
                }
            }
    }

    fun setOnModifyStatusClick(listener: (Int, String, Int) -> Unit) {
        onModifyStatusClick = listener
    }

    fun setOnEditClick(listener: (Int, CabinetInfoEntity) -> Unit) {
        onEditClick = listener
    }

    fun setEditMode(observableBoolean: ObservableBoolean) {
        editMode = observableBoolean
    }

    fun setOnUnbindClick(listener: (Int, String) -> Unit) {
        onUnbindClick = listener
    }

    fun setOnItemClick(listener: (CabinetInfoEntity) -> Unit) {
        onItemClick = listener
    }
}
