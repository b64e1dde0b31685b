/*
 * Shows workstations as rows, each holding a nested list of camera devices. Clicks inside a nested
 * list go out through the stored listeners. Those listeners get the group row's position, and for
 * edits the whole device. The helper methods change one group's device data in place and refresh
 * only the affected row. The nested list is built once per row view and then only gets new data on
 * each bind. The device rows share one edit-mode flag with this adapter.
 */
package com.dorromex.youchelai.hardware.camera

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.util.ToastUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareStatusEnum
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationCameraGroupBinding
import com.dorromex.youchelai.hardware.entity.CameraPrinterEntity
import com.dorromex.youchelai.hardware.entity.StationCameraListEntity
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.hardware.tool.LiveAddressManager
import com.dorromex.lib.route.navigate

class StationCameraGroupAdapter : BaseDataBindingAdapter<StationCameraListEntity, HardwareRecycleItemStationCameraGroupBinding>(
    R.layout.hardware_recycle_item_station_camera_group
) {

    /**
     * Called with the group row position, the device's sn and its current state.
     */
    private var mOnModifyStatusListener: ((Int, String, Int) -> Unit)? = null

    private var mOnUnbindListener: ((Int, String) -> Unit)? = null

    private var mOnEditListener: ((Int, CameraPrinterEntity) -> Unit)? = null

    private var mOnItemClickListener: ((CameraPrinterEntity) -> Unit)? = null

    /**
     * The same instance is handed to every nested CameraPrinterAdapter as editMode, so setting it
     * also reaches the device rows.
     */
    var bindingMode: ObservableBoolean = ObservableBoolean(false)

    fun setOnItemClickListener2(listener: (CameraPrinterEntity) -> Unit) {
        mOnItemClickListener = listener
    }

    fun setOnEditListener(listener: (Int, CameraPrinterEntity) -> Unit) {
        mOnEditListener = listener
    }

    fun setOnUnbindListener(listener: (Int, String) -> Unit) {
        mOnUnbindListener = listener
    }

    fun setOnModifyStatusListener(listener: (Int, String, Int) -> Unit) {
        mOnModifyStatusListener = listener
    }

    /**
     * Matches on the entity's id field rather than on a position, then empties that group's device
     * list and redraws the row.
     */
    fun clearDevicesByStationId(id: Int) {
        val index = data.indexOfFirst { it.id == id }
        if (index == -1) return
        val item = data[index]
        item.devices.clear()
        notifyItemChanged(index)
    }

    /**
     * The id argument is used as the group row position for getViewByPosition. Nothing happens if
     * that row's nested list or its adapter cannot be found.
     */
    fun removeDeviceBySn(id: Int, sn: String) {
        val groupRv = getViewByPosition(id, com.dorromex.youchelai.hardware.R.id.rvCamera) as? RecyclerView ?: return
        val adapter = groupRv.adapter as? CameraPrinterAdapter ?: return
        val pos = adapter.data.indexOfFirst { it.sn == sn }
        if (pos != -1) adapter.remove(pos)
    }

    /**
     * Changes the device's state directly in the nested adapter's data, without rebinding the
     * whole group row.
     */
    fun updateDeviceState(id: Int, sn: String, status: Int) {
        val groupRv = getViewByPosition(id, com.dorromex.youchelai.hardware.R.id.rvCamera) as? RecyclerView ?: return
        val adapter = groupRv.adapter as? CameraPrinterAdapter ?: return
        val pos = adapter.data.indexOfFirst { it.sn == sn }
        if (pos == -1) return
        adapter.data[pos].state = status
        // Passing a payload asks for a partial rebind of only that device row.
        adapter.notifyItemChanged(pos, 1)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<HardwareRecycleItemStationCameraGroupBinding>,
        item: StationCameraListEntity
    ) {
        super.convert(helper, item)
        helper.addChildClickViewIds(R.id.btnUnbindAll)
        val binding = helper.binding
        binding.tvWorkstation.text = item.workstation
        // With bindingMode false, the label shows only for an empty group. For example, with 3
        // devices it is hidden, and with 0 it shows the empty message.
        binding.tvBindCount.isVisible = bindingMode.get() || item.devices.isEmpty()
        // In binding mode the text counts the bound devices, even when that count is 0. Otherwise
        // it says the workstation has no devices.
        binding.tvBindCount.text = if (bindingMode.get()) {
            "已绑定${item.devices.size}台设备"
        } else {
            "该工位下暂无设备"
        }
        binding.btnUnbindAll.isVisible = bindingMode.get() && item.devices.isNotEmpty()
        // A recycled row view already has its layout manager and adapter, so this setup runs once
        // per view. Without the check, each bind would add another item-offset decoration.
        if (binding.rvCamera.layoutManager == null) {
            binding.rvCamera.layoutManager = LinearLayoutManager(mContext)
            // Only the top offset of each row is set; the other offsets keep their defaults
            binding.rvCamera.addItemOffsets(item = {
                it.top = Dimens.itemSpacing()
            })

            val adapter = CameraPrinterAdapter().apply {
                editMode = bindingMode
                setOnItemClickBound { rowItem, _ ->
                    mOnItemClickListener?.invoke(rowItem)
                }
                setOnItemChildClick { view, childItem, _ ->
                    when (view.id) {
                        R.id.btnModifyStatus -> {
                            // helper.layoutPosition is read when the click happens, so it gives
                            // the row's current position rather than the one at bind time.
                            mOnModifyStatusListener?.invoke(helper.layoutPosition, childItem.sn, childItem.state)
                        }
                        R.id.btnUnbinding -> {
                            mOnUnbindListener?.invoke(helper.layoutPosition, childItem.sn)
                        }
                        R.id.btnEdit -> {
                            mOnEditListener?.invoke(helper.layoutPosition, childItem)
                        }
                        R.id.btnViewLive -> {
                            // Disabled devices get a toast instead of a live view. For other
                            // devices, navigation happens only if a navigator exists for the sn.
                            if (childItem.state == HardwareStatusEnum.DISABLED.status) {
                                ToastUtil.showResource(R.string.hardware_not_found_live_address)
                            } else {
                                LiveAddressManager.getLiveNavigator(childItem.sn)?.navigate(this@StationCameraGroupAdapter.mContext)
                            }
                        }
                    }
                }
            }
            // After this first setup, every later bind of this view only replaces the nested
            // list's data.
            adapter.bindToRecyclerView(binding.rvCamera)
        }
        (binding.rvCamera.adapter as CameraPrinterAdapter).setNewData(item.devices)
    }
}
