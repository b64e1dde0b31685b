package com.dorromex.youchelai.hardware.route

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.hardware.choose.ChooseStationNameDialog
import com.dorromex.youchelai.hardware.live.AbnormalPromptDialog

/** Where the work station records and the abnormal list lead. */
object StationNavigator {

    /**
     * A vehicle visit's own page. The tree names no page or route that shows one visit
     * ([recordId]), so there is none to open.
     */
    @Suppress("UNUSED_PARAMETER")
    fun routeOf(recordId: Int): RouteNavigation? = null

    /** The same visit's page, as the abnormal list asks for it (see [routeOf]). */
    fun stationDetails(recordId: Int): RouteNavigation? = routeOf(recordId)

    /** Picking another work station; [stationId] is marked, [onPicked] gets the one tapped. */
    fun pickStation(activity: FragmentActivity, stationId: Int, onPicked: (Int, String) -> Unit) =
        ChooseStationNameDialog().apply {
            arguments = bundleOf("station_id" to stationId)
            setSelectListener(onPicked)
        }.showDialog(activity.supportFragmentManager)

    /** What the abnormal kinds mean. */
    fun showAbnormalPrompt(fragment: Fragment) =
        AbnormalPromptDialog().showDialog(fragment.childFragmentManager)
}
