package com.dorromex.youchelai.hardware.tool

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.hardware.cabinet.DisableCabinetBoxDialog
import com.dorromex.youchelai.hardware.entity.CabinetBoxEntity

/** The key cabinet's actions on its detail page (设备详情). */
object CabinetManager {
    /**
     * Where 紧急开柜 of the cabinet [sn] with [boxCount] boxes goes. No route or page of the tree
     * opens a cabinet's boxes, so there is none: the caller navigates nowhere.
     */
    @Suppress("UNUSED_PARAMETER")
    fun urgentOpenNavigator(sn: String, boxCount: String): RouteNavigation? = null

    /** 启用/禁用 the boxes of the cabinet [sn]: [onResult] gets the boxes left disabled. */
    fun selectCabinetBoxes(
        activity: FragmentActivity,
        sn: String,
        boxes: ArrayList<CabinetBoxEntity>,
        onResult: (List<CabinetBoxEntity>) -> Unit,
    ) = DisableCabinetBoxDialog().apply {
        // The dialog toggles its own copies, so the page's boxes stay as loaded until it reloads.
        arguments = bundleOf("cabinet_sn" to sn, "cabinet_box_list" to ArrayList(boxes.map { it.copy() }))
        setOnResultCallback(onResult)
    }.showDialog(activity.supportFragmentManager)
}
