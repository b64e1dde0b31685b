/*
 * Opens the part page with a part built in the test and passed as the PART extra, reads the
 * symptom tags laid out in the list, picks one, and confirms. The part has symptoms but no image,
 * so confirming must leave the page open.
 */
package com.dorromex.youchelai.vehicle.beauty

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleBeautyEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * One part of a beauty inspection, opened with the part as its caller passes it: its symptoms are
 * shown as tags that a tap picks; without a photo the part is not handed back.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleBeautyPartActivityTest : ServedTest() {
    @Test
    fun part_showsItsSymptoms_andIsNotHandedBackWithoutAPhoto() {
        // Two symptoms, none selected, and no image given.
        val part = VehicleBeautyEntity.PartEntity(
            part = VehicleBeautyEntity.PartEntity.SymptomEntity(1, "前保险杠"),
            symptom = arrayListOf(
                VehicleBeautyEntity.PartEntity.SymptomEntity(11, "划痕"),
                VehicleBeautyEntity.PartEntity.SymptomEntity(12, "凹陷")
            )
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleBeautyPartActivity::class.java)
            .putExtra(VehicleBeautyPartActivity.PART, part)
        val activity = open(VehicleBeautyPartActivity::class.java, intent)
        // Runs posted work so the symptom adapter is filled before the list is laid out.
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.rvSymptoms)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        // Reads the laid-out children in order, which are the two tags.
        val tags = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName) }
        assertEquals(listOf("划痕", "凹陷"), tags.map { it.text.toString() })

        list.getChildAt(0).performClick()
        // A tap on a tag marks its name view as selected.
        assertTrue(tags[0].isSelected)
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        // Even with a symptom picked, having no photo keeps the page from finishing, so nothing is
        // handed back.
        assertFalse(activity.isFinishing)
    }
}
