/*
 * Opens the level screens with the extras they expect and works their pickers. These are the color
 * chooser, the combo count dialog, the coupon chooser, the gift-service tree and the
 * service-category wheels. Most pickers are DialogFragments, reached through shownDialog(). What a
 * picker hands back is checked in one of two ways. One is the opening activity's viewModel and
 * views. The other is a MemberEvent LiveEvent, observed only around the confirming click and then
 * removed.
 */
package com.dorromex.youchelai.member.grade

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.constant.MemberColorEnum
import com.dorromex.youchelai.member.entity.EquityEntity
import com.dorromex.youchelai.member.entity.EquityServiceEntity
import com.dorromex.youchelai.member.entity.PackageCouponEntity
import com.dorromex.youchelai.member.event.MemberEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The choosers and dialogs of the level screens, opened the way those screens open them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GradeDialogsTest : ServedTest() {

    /**
     * These intents carry no extras, and each test adds the ones its screen reads.
     */
    private fun intent(type: Class<*>) = Intent(ApplicationProvider.getApplicationContext(), type)

    private fun layOut(view: View) = layOut(view, 3000)

    private fun shownDialog(activity: FragmentActivity): View {
        // Idling lets a dialog that was shown through a posted transaction attach. The last
        // DialogFragment is the most recently added one. requireView() fails if it has no view,
        // and last() fails if there is no dialog at all.
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
    }

    @Test
    fun gradeColor_offersOnlyTheColorsNoLevelUses_andTheExplanationOpens() {
        // Colors 1 and 3 are served, and the chooser must leave them out.
        server.put("api/v1/member/addedCard", """{"prev_growth_level":1,"prev_growth_value":100,"next_growth_value":500,"color":[1,3]}""")
        val activity = open(EditGradeActivity::class.java, intent(EditGradeActivity::class.java).putExtra("param_source", 1))
        waitFor { activity.viewModel.addedCard.value?.color?.isNotEmpty() == true }

        activity.binding.clColor.performClick()
        val colors = shownDialog(activity).findViewById<RecyclerView>(R.id.rvColors)
        val offered = (colors.adapter as GradeColorAdapter).data.map { it.colorNum }
        // The offered list keeps the enum's order: every MemberColorEnum color except 1 and 3.
        assertEquals(MemberColorEnum.entries.map { it.color } - listOf(1, 3), offered)
        layOut(colors)
        colors.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // Tapping the first offered row picks GOLD, so GOLD is the first enum color other than 1
        // and 3.
        assertEquals(MemberColorEnum.GOLD.color, activity.viewModel.color.get())

        // One second passes on the main looper clock before the next click on this screen.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.binding.tvGrowthTitle.performClick()
        val explanation = shownDialog(activity).findViewById<TextView>(R.id.tvContent)
        // The growth title opens an explanation whose text starts with 成长值.
        assertTrue(explanation.text.startsWith("成长值"))
    }

    @Test
    fun combo_choosingTwoOfThreeServices() {
        // Three services of type 3 are placed in one equity with a combo of 3.
        val combo = arrayListOf(1, 2, 3).map { EquityServiceEntity(type = 3, id = it, name = "服务$it", num = 1) }
        val activity = open(EquityActivity::class.java, intent(EquityActivity::class.java)
            .putParcelableArrayListExtra("param_equity_entity", arrayListOf(EquityEntity(combo = 3, service = ArrayList(combo))))
            .putExtra("rule_has_been_set", true))
        // With a combo of 3, the screen starts with cbUnlimited checked.
        assertTrue(activity.binding.cbUnlimited.isChecked)

        activity.binding.cbCombined.performClick()
        val dialog = shownDialog(activity)
        // The combo dialog shows the number of services, which is 3.
        assertEquals("3", dialog.findViewById<TextView>(R.id.tvServiceNum).text.toString())
        dialog.findViewById<EditText>(R.id.etNum).setText("2")
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()

        // Three services with 2 chosen reads as 3项服务任选2项, and the chosen count is also kept as
        // selectedIndex.
        assertEquals("3项服务任选2项", activity.binding.tvComboRemark.text.toString())
        assertEquals(2, activity.viewModel.selectedIndex)
        assertTrue(activity.binding.cbCombined.isChecked)
    }

    @Test
    fun chooseCoupon_handsBackTheCouponsWithACount() {
        server.put(
            "api/v1/coupon/available",
            """{"list":[{"id":1,"name":"洗车券","type":1,"discount":{"price":1000}},
                {"id":2,"name":"保养券","type":1,"discount":{"price":5000}}],"page":1,"total_page":1}"""
        )
        // Coupon 2 is already chosen with a count of 3, while the row tapped below is coupon 1.
        val activity = open(ChooseCouponActivity::class.java, intent(ChooseCouponActivity::class.java)
            .putParcelableArrayListExtra("param_coupon_list", arrayListOf(PackageCouponEntity(id = 2, num = 3))))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        layOut(activity.window.decorView)
        // The first served row is coupon 1, and its btnChoose adds it with a count of 1.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnChoose).performClick()
        ShadowLooper.idleMainLooper()

        val handed = arrayListOf<List<CouponEntity>>()
        val observer = androidx.lifecycle.Observer<List<CouponEntity>> { handed += it }
        // The observer is added only after choosing, so the single hand-off it catches is the one
        // btnConfirm sends. It is removed right afterwards so that it does not keep collecting in
        // later tests.
        MemberEvent.couponChosenEvent().observeForever(observer)
        activity.binding.btnConfirm.performClick()
        ShadowLooper.idleMainLooper()
        MemberEvent.couponChosenEvent().removeObserver(observer)

        // The newly chosen coupon 1 comes first with a count of 1, followed by the earlier coupon
        // 2, which keeps its count of 3.
        assertEquals(listOf(1 to 1, 2 to 3), handed.single().map { it.id to it.num })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun chooseService_aGiftServiceKeepsTheFirstChosenItem() {
        val activity = openGiftServicePicker()
        var dialog = shownDialog(activity)
        val c3 = dialog.findViewById<RecyclerView>(R.id.rvC3Service)
        // Opening the picker sent exactly one serviceTree request, with type 1 and all 0.
        val request = server.requests("api/v1/member/serviceTree").single()
        assertEquals("1" to "0", request.param("type") to request.param("all"))
        // A tap on the second third-level service.
        val c3Adapter = c3.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        // The item listener is called directly at position 1, service 112, so the list need not be
        // laid out.
        c3Adapter.onItemClickListener!!.onItemClick(c3Adapter, c3, 1)
        ShadowLooper.idleMainLooper()
        dialog = shownDialog(activity)
        // Service 112's two items appear in the fourth-level list.
        assertEquals(2, dialog.findViewById<RecyclerView>(R.id.rvC4Service).adapter!!.itemCount)
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()

        val gift = activity.viewModel.limitedItems.single()
        // Only the first of 112's two items, 内饰清洁, is kept on the gift.
        assertEquals(Triple(4, 112, "精致洗车"), Triple(gift.type, gift.id, gift.name))
        assertEquals(listOf("内饰清洁"), gift.itemList.map { it.itemName })
        // addedColorNums holds the service id 112.
        assertEquals(listOf(112), activity.viewModel.addedColorNums)
    }

    @Test
    fun chooseService_aServiceWithoutItemsTakesNoneOfAnothers() {
        val activity = openGiftServicePicker()
        val dialog = shownDialog(activity)
        val c3 = dialog.findViewById<RecyclerView>(R.id.rvC3Service)
        val c3Adapter = c3.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        // The second service's items are shown, then back to the services and the first, which has none.
        c3Adapter.onItemClickListener!!.onItemClick(c3Adapter, c3, 1)
        ShadowLooper.idleMainLooper()
        // tvBack returns from the items to the services, so the next tap lands on service 111.
        dialog.findViewById<View>(R.id.tvBack).performClick()
        c3Adapter.onItemClickListener!!.onItemClick(c3Adapter, c3, 0)
        // The dialog view found before the taps is reused, since the dialog stays open throughout.
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()

        val gift = activity.viewModel.limitedItems.single()
        // Service 111 has no child items, and none of 112's items carry over to it.
        assertEquals(111 to emptyList<String>(), gift.id to gift.itemList.map { it.itemName })
    }

    /** The level page with its gift-service picker open on the served tree (two washes, the second with two items). */
    private fun openGiftServicePicker(): EquityActivity {
        // The tree has one category, 美容, with one subcategory, 洗车. Under 洗车, service 111 has no
        // items and service 112 has two.
        server.put(
            "api/v1/member/serviceTree",
            """[{"id":1,"name":"美容","child":[{"id":11,"name":"洗车","child":[
                {"id":111,"name":"普通洗车","pricing":1,"child":[]},
                {"id":112,"name":"精致洗车","pricing":1,"icon":"","child":[{"id":1121,"name":"内饰清洁"},{"id":1122,"name":"轮毂清洁"}]}]}]}]"""
        )
        val activity = open(EquityActivity::class.java, intent(EquityActivity::class.java)
            .putParcelableArrayListExtra("param_equity_entity", arrayListOf<EquityEntity>())
            .putExtra("rule_has_been_set", true))

        // The picker is opened directly on the activity rather than through a view click.
        activity.showServiceSelector(true, 1)
        // The picker is ready once its third-level list holds both washes.
        waitFor { (shownDialog(activity).findViewById<RecyclerView>(R.id.rvC3Service).adapter?.itemCount ?: 0) == 2 }
        return activity
    }

    @Test
    fun serviceCategory_aWholeCategoryBecomesAServiceCondition() {
        // Category 1 has one child and category 2 has none.
        server.put("api/v1/member/serviceCategories", """[{"id":1,"name":"洗车","child":[{"id":11,"name":"精洗"}]},{"id":2,"name":"保养","child":[]}]""")
        val activity = open(UpgradeConditionsActivity::class.java, intent(UpgradeConditionsActivity::class.java)
            .putParcelableArrayListExtra("param_conditions_list", arrayListOf<com.dorromex.youchelai.member.entity.ConditionsEntity>())
            .putExtra("param_added_data", com.dorromex.youchelai.member.entity.AddedCardEntity(prevGrowthLevel = 1)))
        // The wait ends once the viewModel's oldServices is set.
        waitFor { activity.viewModel.oldServices.value != null }
        layOut(activity.window.decorView)
        // 消费指定服务 is the fourth way to upgrade.
        activity.binding.typeLayout.rvType.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        activity.binding.flChooseService.performClick()
        val dialog = shownDialog(activity)
        // The wheels open on the first category and on 全部 for its children, so confirming picks
        // the whole 洗车 category.
        assertEquals("洗车", dialog.findViewById<com.cncoderx.wheelview.WheelView>(R.id.c1WheelView).currentItem.toString())
        assertEquals("全部", dialog.findViewById<com.cncoderx.wheelview.WheelView>(R.id.c2WheelView).currentItem.toString())
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        // Confirming adds one service row.
        assertEquals(1, activity.binding.rvService.adapter!!.itemCount)

        val handed = arrayListOf<ArrayList<com.dorromex.youchelai.member.entity.ConditionsEntity>>()
        val observer = androidx.lifecycle.Observer<ArrayList<com.dorromex.youchelai.member.entity.ConditionsEntity>> { handed += it }
        MemberEvent.upgradeConditionsEvent.observeForever(observer)
        // The observer is registered before the one-second idle and the confirm, and removed once
        // they are done.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.binding.btnConfirm.performClick()
        ShadowLooper.idleMainLooper()
        MemberEvent.upgradeConditionsEvent.removeObserver(observer)

        val condition = handed.single().single()
        // The condition comes back as type 4 and carries only the first-level category, id 1.
        assertEquals(4, condition.type)
        assertEquals(listOf(1 to "洗车"), condition.service.map { it.c1Id to it.c1Name })
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            // shared() must have run before the first test of this class creates the Application.
            stub.server.ServerStandIn.shared()
        }
    }
}
