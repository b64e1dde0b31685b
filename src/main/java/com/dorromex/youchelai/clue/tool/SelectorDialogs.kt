package com.dorromex.youchelai.clue.tool

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.clue.choose.ChooseFromDialog
import com.dorromex.youchelai.clue.choose.ChooseServiceDialog
import com.dorromex.youchelai.clue.entity.FromEntity
import com.dorromex.youchelai.common.entity.ServiceItemEntity

/** The clue list filter's pickers, shown over [Fragment]s of the clue module. */
object SelectorDialogs {
    /** 线索来源: the sources, [fromId] preselected; [onSelected] gets the confirmed source. */
    fun showClueFromPicker(fromId: Int, fragment: Fragment, onSelected: (FromEntity) -> Unit) {
        ChooseFromDialog().apply {
            arguments = bundleOf("from_id" to fromId)
            setOnItemSelectedListener(onSelected)
        }.showDialog(fragment.childFragmentManager)
    }

    /**
     * 相关服务: the services of [shop], those of [selectedIds] checked; [onSelected] gets the
     * checked services (possibly none).
     */
    fun showServicePicker(
        selectedIds: List<Int>,
        shop: Int,
        fragment: Fragment,
        onSelected: (ArrayList<ServiceItemEntity>) -> Unit
    ) {
        ChooseServiceDialog().apply {
            arguments = bundleOf("services" to ArrayList(selectedIds), "shop" to shop)
            setSelectListener(onSelected)
        }.showDialog(fragment.childFragmentManager)
    }
}
