package com.dorromex.youchelai.hardware.tool

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.dorromex.youchelai.hardware.camera.EditStationDialog
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.youchelai.hardware.list.StationReorderActivity

/** The work-station list's dialog and sub-page (工位管理). */
object StationDialogHelper {
    /** The name and service types of [station] (an empty one to add); [onConfirm] gets it filled in. */
    fun showStationEditDialog(activity: FragmentActivity, station: StationCameraGroupEntity, onConfirm: (StationCameraGroupEntity) -> Unit) =
        EditStationDialog().apply {
            arguments = bundleOf("station" to station)
            setOnConfirmListener(onConfirm)
        }.showDialog(activity.supportFragmentManager)

    /** Reordering [stations] by drag (the page has no route; it reads them under "sort_list"). */
    fun toStationReorder(stations: ArrayList<StationCameraGroupEntity>) = ReorderPage(stations)

    class ReorderPage(private val stations: ArrayList<StationCameraGroupEntity>) {
        fun navigate(context: Context) {
            context.startActivity(Intent(context, StationReorderActivity::class.java).putParcelableArrayListExtra("sort_list", stations))
        }
    }
}
