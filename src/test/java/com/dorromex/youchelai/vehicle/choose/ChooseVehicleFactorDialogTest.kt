/*
 * Opens the factor picker through VehicleServiceImpl.openVehicleSpecialConfig on a test host, with
 * a callback that records what it hands back. The server provides a tree of one root with level-2
 * categories and level-3 models. The parent list shows categories and the child list shows the
 * models of the picked category; both lists are laid out by hand before their rows are read. The
 * first test confirms a checked model; the second confirms with no model checked and with a
 * category that has no models.
 */
package com.dorromex.youchelai.vehicle.choose

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleFactorEntity
import com.dorromex.youchelai.vehicle.provider.VehicleServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The model-factor picker as the provider opens it: only the car and SUV categories of the
 * served tree, the first picked when nothing was; the checked models of one category come back.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseVehicleFactorDialogTest : ServedTest() {
    @Test
    fun factors_showTheTwoCategories_andConfirmHandsBackTheCheckedModels() {
        // MPV has an empty model list and is not among the picker's categories.
        server.put(
            "api/v1/vehicle/factors",
            """[{"id":1,"name":"全部","level":1,"nodes":[
                {"id":12000,"name":"轿车","level":2,"nodes":[{"id":1201,"name":"紧凑型","level":3},{"id":1202,"name":"中型","level":3}]},
                {"id":13000,"name":"SUV","level":2,"nodes":[{"id":1301,"name":"小型SUV","level":3}]},
                {"id":14000,"name":"MPV","level":2,"nodes":[]}]}]"""
        )
        val host = open(TestHostActivity::class.java)
        var chosen: VehicleFactorEntity? = null
        // An empty entity means nothing was picked before, so the first category is picked.
        VehicleServiceImpl().openVehicleSpecialConfig(host, VehicleFactorEntity()) { chosen = it }
        ShadowLooper.idleMainLooper()
        val view = host.shown<ChooseVehicleFactorDialog>().requireView()
        val parents = view.findViewById<RecyclerView>(R.id.rvParent)
        val children = view.findViewById<RecyclerView>(R.id.rvChild)
        // Waits for the categories to load; a count of 2 shows that MPV is not listed.
        waitFor { parents.adapter?.itemCount == 2 }
        ShadowLooper.idleMainLooper()
        listOf(parents, children).forEach {
            it.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            it.layout(0, 0, 540, 1920)
        }
        fun text(list: RecyclerView, position: Int, id: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("轿车", "SUV"), listOf(text(parents, 0, R.id.tvCategory), text(parents, 1, R.id.tvCategory)))
        // The child list shows the models of 轿车, the first category.
        assertEquals(listOf("紧凑型", "中型"), listOf(text(children, 0, R.id.tvModel), text(children, 1, R.id.tvModel)))

        // Checks the second model, 中型.
        children.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        view.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(12000, chosen?.id)
        // The category comes back with only its checked model, 1202, and not 1201.
        assertEquals(listOf(1202), chosen?.nodes?.map { it.id })
    }

    @Test
    fun aCategoryWithoutModels_isNoChoice_andNothingComesBack() {
        // Here SUV's nodes are null rather than empty.
        server.put(
            "api/v1/vehicle/factors",
            """[{"id":1,"name":"全部","level":1,"nodes":[
                {"id":12000,"name":"轿车","level":2,"nodes":[{"id":1201,"name":"紧凑型","level":3}]},
                {"id":13000,"name":"SUV","level":2,"nodes":null}]}]"""
        )
        val host = open(TestHostActivity::class.java)
        var chosen: VehicleFactorEntity? = null
        VehicleServiceImpl().openVehicleSpecialConfig(host, VehicleFactorEntity()) { chosen = it }
        ShadowLooper.idleMainLooper()
        val dialog = host.shown<ChooseVehicleFactorDialog>()
        val view = dialog.requireView()
        val parents = view.findViewById<RecyclerView>(R.id.rvParent)
        // SUV is still listed even with no models, giving two category rows.
        waitFor { parents.adapter?.itemCount == 2 }
        ShadowLooper.idleMainLooper()
        parents.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        parents.layout(0, 0, 540, 1920)

        // Nothing checked, then the category without models picked: each confirm asks for a model.
        view.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        // The callback never ran, so nothing came back.
        assertEquals(null, chosen)
        parents.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Moves the clock a second forward, so this confirm comes a second after the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, chosen)
        // The picker is still attached after both refused confirms.
        assertTrue(dialog.isAdded)
    }
}
