/*
 * Checks two pages and two dialogs against the recording server. VehicleTagActivity loads the
 * vehicle's tags from vehicleTags by plate and shows each served section with its own tag list.
 * The same button on a tag deletes it in section type 1 and likes it in section type 2.
 * EditVehicleTagActivity loads tags from the tags path by its type, and its add button opens
 * EditVehicleTagDialog, whose confirm posts the typed name. With auto_show_add_dialog set, the tag
 * page opens AddTagDialog on the library's tags and posts the picked one to the vehicle.
 */
package com.dorromex.youchelai.vehicle.tag

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.vehicle.R
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowLooper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A vehicle's tags (/vehicle/customerTag, the plate as "plate_no"), in sections by who added them;
 * the tag library (/vehicle/editVehicleTag, its "type"). Opened to add, a vehicle's page offers the
 * library's tags and adds the one picked; the library's add button asks for a name and adds it.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleTagActivityTest : ServedTest() {
    /**
     * Lays a list out 1080 wide and up to 4000 high so its holders exist; it is called again after
     * each reload, because new rows get no holders until they are laid out.
     */
    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
    }

    @Test
    fun vehicleTags_showBySection_andMyTagsDelete() {
        // Section type 1 holds two tags and type 2 holds none, so the second row should show its
        // no-tag text.
        server.put(
            "api/v1/vehicle/vehicleTags",
            """[{"type":1,"list":[{"id":11,"name":"爱洗车","weight":3},{"id":12,"name":"新能源","weight":1}]},{"type":2,"list":[]}]"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleTagActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        val activity = open(VehicleTagActivity::class.java, intent)
        val sections = activity.findViewById<RecyclerView>(R.id.rvTagList)
        waitFor { (sections.adapter?.itemCount ?: 0) >= 2 }
        layout(sections)
        assertEquals("粤B12345", server.requests("api/v1/vehicle/vehicleTags").first().param("plate_no"))

        val mine = sections.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("我添加的", mine.findViewById<TextView>(R.id.tvType).text.toString())
        val tags = mine.findViewById<RecyclerView>(R.id.rvTag)
        layout(tags)
        // Each tag shows its name, a space and its weight, so 爱洗车 with weight 3 gives 爱洗车 3.
        assertEquals(
            listOf("爱洗车 3", "新能源 1"),
            (0..1).map { tags.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvTag).text.toString() }
        )
        val colleagues = sections.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, colleagues.findViewById<View>(R.id.tvNoTag).visibility)

        // A tag of my own section: its button deletes it.
        tags.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ibTag).performClick()
        waitFor { server.requests("api/v1/vehicle/vehicleTags").any { it.method == "DELETE" } }
        // The DELETE names the tag by its id, which is 12 for 新能源 at position 1.
        assertEquals("12", server.requests("api/v1/vehicle/vehicleTags").first { it.method == "DELETE" }.param("id"))
    }

    @Test
    fun aColleaguesTag_shownWhereMyTagWasBefore_isLikedNotDeleted() {
        server.put("api/v1/vehicle/vehicleTags", """[{"type":1,"list":[{"id":11,"name":"爱洗车","weight":3}]}]""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleTagActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        val activity = open(VehicleTagActivity::class.java, intent)
        val sections = activity.findViewById<RecyclerView>(R.id.rvTagList)
        waitFor { (sections.adapter?.itemCount ?: 0) >= 1 }
        layout(sections)
        fun tagButton(): View {
            val tags = sections.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rvTag)
            layout(tags)
            return tags.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.ibTag)
        }

        // My tag is deleted; the reloaded page has only a colleague's tag.
        server.put("api/v1/vehicle/vehicleTags", """[{"type":2,"list":[{"id":21,"name":"车队","weight":1}]}]""")
        // The reload's answer is served before the delete, so the GET that follows the DELETE
        // returns only the colleague's tag.
        tagButton().performClick()
        // Two GETs are expected: the first load and the reload after the delete.
        waitFor { server.requests("api/v1/vehicle/vehicleTags").count { it.method == "GET" } == 2 }
        // Each attempt lays the list out again, because the reloaded rows get holders only after a
        // new layout.
        waitFor { layout(sections); sections.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvType)?.text?.toString() == "同事添加的" }

        // The button at the same position now belongs to a section type 2 tag, so the click likes
        // it by its id, 21.
        tagButton().performClick()
        waitFor { server.requests("api/v1/vehicle/tagLike").isNotEmpty() }
        assertEquals("21", server.requests("api/v1/vehicle/tagLike").single().param("tag_id"))
        // Only tag 11 was ever deleted; the second click sent no DELETE.
        assertEquals(listOf("11"), server.requests("api/v1/vehicle/vehicleTags").filter { it.method == "DELETE" }.map { it.param("id") })
    }

    @Test
    fun tagLibrary_listsTheTagsOfItsType() {
        server.put(
            "api/v1/vehicle/tags",
            """[{"id":1,"name":"车队","employee_name":"李四"},{"id":2,"name":"网约车","employee_name":""}]"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), EditVehicleTagActivity::class.java)
            .putExtra("type", 2)
        val activity = open(EditVehicleTagActivity::class.java, intent)
        val list = activity.findViewById<RecyclerView>(R.id.rvTagList)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        layout(list)
        assertEquals("2", server.requests("api/v1/vehicle/tags").first().param("type"))
        assertEquals(
            listOf("车队", "网约车"),
            (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvGroup).text.toString() }
        )
        // 网约车 has an empty employee_name, so its content line is hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvContent).visibility)
    }

    @Test
    fun openedToAdd_theLibrarysTagsAreOffered_andThePickedOneIsAddedToTheVehicle() {
        server.put("api/v1/vehicle/vehicleTags", """[{"type":1,"list":[]},{"type":2,"list":[]}]""")
        server.put("api/v1/vehicle/tags", """[{"id":21,"name":"车队"},{"id":22,"name":"网约车"}]""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleTagActivity::class.java)
            .putExtra("plate_no", "粤B12345")
            .putExtra("auto_show_add_dialog", true)
        val activity = open(VehicleTagActivity::class.java, intent)
        // auto_show_add_dialog makes the page open the dialog itself, without any click.
        waitFor { activity.supportFragmentManager.fragments.any { it is AddTagDialog } }
        val view = activity.supportFragmentManager.fragments.filterIsInstance<AddTagDialog>().single().requireView()
        val tags = view.findViewById<RecyclerView>(R.id.rvTags)
        layout(tags)
        // getChildAt works here because the layout call attached both rows as children in order.
        assertEquals(listOf("车队", "网约车"), (0..1).map { tags.getChildAt(it).findViewById<TextView>(R.id.tvTag).text.toString() })
        // The offered tags are requested with type 3.
        assertEquals("3", server.requests("api/v1/vehicle/tags").first().param("type"))

        tags.getChildAt(1).performClick()
        view.findViewById<View>(R.id.btnAddTag).performClick()
        waitFor { server.requests("api/v1/vehicle/vehicleTags").any { it.method == "POST" } }
        val added = server.requests("api/v1/vehicle/vehicleTags").first { it.method == "POST" }
        // The POST carries the plate together with both the name and the id of the picked tag,
        // 网约车.
        assertEquals(listOf("粤B12345", "网约车", "22"), listOf(added.param("plate_no"), added.param("name"), added.param("tag_id")))
    }

    @Test
    fun theLibrarysAddButton_asksForAName_andAddsItToTheLibrary() {
        server.put("api/v1/vehicle/tags", "[]")
        val intent = Intent(ApplicationProvider.getApplicationContext(), EditVehicleTagActivity::class.java).putExtra("type", 2)
        val activity = open(EditVehicleTagActivity::class.java, intent)
        activity.findViewById<View>(R.id.ibAddTag).performClick()
        ShadowLooper.idleMainLooper()
        val view = activity.supportFragmentManager.fragments.filterIsInstance<EditVehicleTagDialog>().single().requireView()
        assertEquals("添加标签", view.findViewById<TextView>(R.id.tvTitle).text.toString())

        view.findViewById<EditText>(R.id.editText).setText("老司机")
        view.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/vehicle/tags").any { it.method == "POST" } }
        val added = server.requests("api/v1/vehicle/tags").first { it.method == "POST" }
        // The library's type, 2, is sent along with the typed name.
        assertEquals(listOf("2", "老司机"), listOf(added.param("type"), added.param("name")))
    }
}
