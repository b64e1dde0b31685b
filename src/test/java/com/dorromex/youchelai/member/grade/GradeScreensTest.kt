/*
 * Opens each level screen with MemberRouter's extras and checks two things: what it restores from
 * those extras or from served JSON, and what it hands back. Hand-backs go through MemberEvent
 * LiveEvents, collected by caught() around the confirming click. A refusal is checked through an
 * empty hand-off, the latest toast and an activity that stays open. Money values are hundredths of
 * the shown unit: a price of 50000 shows as 500, and 600 typed becomes 60000.
 */
package com.dorromex.youchelai.member.grade

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.AddedCardEntity
import com.dorromex.youchelai.member.entity.ConditionsEntity
import com.dorromex.youchelai.member.entity.EquityEntity
import com.dorromex.youchelai.member.entity.EquityServiceEntity
import com.dorromex.youchelai.member.entity.UpgradePackageEntity
import com.dorromex.youchelai.member.event.MemberEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The member level screens (level editor, its equities, upgrade conditions and upgrade gifts),
 * started with the extras MemberRouter puts on their routes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GradeScreensTest : ServedTest() {

    /**
     * Returns null when no toast has been shown or when its view is not a TextView.
     */
    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    private fun intent(type: Class<*>) = Intent(ApplicationProvider.getApplicationContext(), type)

    /** Collects what [channel] hands on while [block] runs. */
    private fun <T> caught(channel: com.dorromex.youchelai.common.event.LiveEvent<T>, block: () -> Unit): List<T> {
        val seen = arrayListOf<T>()
        val observer = androidx.lifecycle.Observer<T> { seen += it }
        // observeForever delivers without a lifecycle owner. The finally block removes the
        // observer even if block throws, so it never collects in a later test.
        channel.observeForever(observer)
        try {
            block()
            // Idling after block lets emissions posted to the main looper reach the observer
            // before it is removed.
            ShadowLooper.idleMainLooper()
        } finally {
            channel.removeObserver(observer)
        }
        // The emissions come back in the order they arrived, and the list is empty when nothing
        // was handed on.
        return seen
    }

    @Test
    fun gradeDetail_showsTheServedLevel() {
        server.put(
            "api/v1/member/grade",
            """{"id":3,"name":"金卡会员","color":2,"level":2,
                "condition_list":[{"type":1,"price":50000},{"type":2,"price":30000}],
                "growth_proportion":{"money":1000,"growth":2},"growth_value":500,"validity":24,
                "upgrade_package_list":[{"type":1,"value":100}],
                "equity":{"score":"1.5","is_member_price":true,"combo":0,
                    "service":[{"type":4,"id":9,"name":"精洗","num":2},{"type":4,"id":10,"name":"打蜡","num":1}]},
                "status":1,"unavailable_time":{"weekend":1,"holiday":1,"periods":[]}}"""
        )
        // A param_source of 2 with a param_id of 3 opens an existing level, which is fetched by
        // that id.
        val activity = open(EditGradeActivity::class.java, intent(EditGradeActivity::class.java)
            .putExtra("param_source", 2).putExtra("param_id", 3))
        val binding = activity.binding
        waitFor { binding.etGradeName.text.isNotEmpty() }

        assertEquals("3", server.requests("api/v1/member/grade").single().param("id"))
        assertEquals("金卡会员", binding.etGradeName.text.toString())
        // growth_proportion, with money 1000 and growth 2, reads as 每消费10元获得2成长值.
        assertEquals("每消费10元获得2成长值", binding.tvProportion.text.toString())
        assertEquals("500", binding.etGrowth.text.toString())
        // A validity of 24 months reads as 2年.
        assertEquals("2年", binding.tvGrowthValidity.text.toString())
        // A status of 1 reads as 生效中.
        assertEquals("生效中", binding.statusTv.text.toString())
        assertEquals(2, binding.rvConditions.adapter!!.itemCount)
        assertEquals(1, binding.rvCondition.adapter!!.itemCount)
        assertEquals(2, binding.rvSend.adapter!!.itemCount)
        assertEquals(View.VISIBLE, binding.rvConditions.visibility)
        // A detail is read-only until 编辑 is tapped.
        assertEquals(View.GONE, binding.btnSave.visibility)
        assertFalse(binding.etGradeName.isEnabled)
    }

    @Test
    fun newGrade_isNotSavedWithoutAName() {
        // level_name lists the names already taken, and 银卡会员 is used below.
        server.put("api/v1/member/addedCard", """{"prev_growth_level":1,"prev_growth_value":100,"next_growth_value":500,"level_name":["银卡会员"]}""")
        val activity = open(EditGradeActivity::class.java, intent(EditGradeActivity::class.java).putExtra("param_source", 1))
        waitFor { server.requests("api/v1/member/addedCard").isNotEmpty() && activity.viewModel.addedCard.value != null }
        // A new level, opened with param_source 1 and no id, requests the added card with id 0.
        assertEquals("0", server.requests("api/v1/member/addedCard").single().param("id"))

        activity.binding.btnSave.performClick()
        ShadowLooper.idleMainLooper()
        // An empty name is refused with a toast that mentions 等级名称.
        assertTrue(latestToast().orEmpty().contains("等级名称"))

        // A name the card already uses is refused too.
        activity.binding.etGradeName.setText("银卡会员")
        // One second passes before the second save click.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.binding.btnSave.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("等级名称已存在", latestToast())
        // Neither save sent a saveGrade request.
        assertTrue(server.requests("api/v1/member/saveGrade").isEmpty())
    }

    @Test
    fun upgradeConditions_restoreTheGivenOnes_andHandBackTheEdited() {
        server.put("api/v1/member/serviceCategories", """[{"id":1,"name":"洗车","child":[]},{"id":2,"name":"保养","child":[]}]""")
        val activity = open(UpgradeConditionsActivity::class.java, intent(UpgradeConditionsActivity::class.java)
            .putParcelableArrayListExtra("param_conditions_list", arrayListOf(ConditionsEntity(type = 1, price = 50000), ConditionsEntity(type = 3, price = 100000, time = 6)))
            .putExtra("param_added_data", AddedCardEntity(prevGrowthLevel = 1)))
        val binding = activity.binding
        // Prices show in the larger unit: 50000 as 500 and 100000 as 1000, and the type 3 time of
        // 6 appears as months.
        assertEquals("500", binding.etDirect.text.toString())
        assertEquals("1000", binding.etTotalPrice.text.toString())
        assertEquals("6", binding.etTotalMonth.text.toString())
        assertEquals(View.VISIBLE, (binding.etDirect.parent as View).visibility)
        // No type 2 condition was given, so the single-purchase field stays hidden.
        assertEquals(View.GONE, (binding.etSingleConsume.parent as View).visibility)

        binding.etDirect.setText("600")
        val handed = caught(MemberEvent.upgradeConditionsEvent) { binding.btnConfirm.performClick() }

        // The edited 600 becomes 60000, and the type 3 condition comes back unchanged after it.
        assertEquals(listOf(1 to 60000, 3 to 100000), handed.single().map { it.type to it.price })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun upgradeConditions_aSinglePurchaseOutsideTheNeighbouringLevelsIsRefused() {
        val activity = open(UpgradeConditionsActivity::class.java, intent(UpgradeConditionsActivity::class.java)
            .putParcelableArrayListExtra("param_conditions_list", arrayListOf(ConditionsEntity(type = 2, price = 5000)))
            .putExtra("param_added_data", AddedCardEntity(prevGrowthLevel = 1, preSingleConsume = 3000, nextSingleConsume = 8000)))
        val binding = activity.binding
        assertEquals("50", binding.etSingleConsume.text.toString())

        // 80 means 8000, equal to the upper bound, and is refused because it is not below it.
        binding.etSingleConsume.setText("80")
        val handed = caught(MemberEvent.upgradeConditionsEvent) { binding.btnConfirm.performClick() }

        assertTrue(handed.isEmpty())
        assertEquals("单次消费金额需大于¥30且小于¥80", latestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun equity_handsBackTheChosenEquities() {
        val activity = open(EquityActivity::class.java, intent(EquityActivity::class.java)
            .putParcelableArrayListExtra("param_equity_entity", arrayListOf(EquityEntity(score = "2"), EquityEntity(isMemberPrice = true)))
            .putExtra("rule_has_been_set", true))
        // A score of "2" shows as 2倍.
        assertEquals("2倍", activity.binding.tvIntegralTimes.text.toString())
        assertEquals(View.VISIBLE, activity.binding.llEnjoyIntegral.visibility)

        val handed = caught(MemberEvent.upgradeEquityEvent) { activity.binding.btnConfirm.performClick() }

        val equities = handed.single()
        // The second equity, built without a score, comes back with "0.0", and the order of the
        // two is kept.
        assertEquals(listOf("2", "0.0"), equities.map { it.score })
        assertEquals(listOf(false, true), equities.map { it.isMemberPrice })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun equity_aComboServiceWithoutACountIsNotHandedBack() {
        // The combo service has a num of 0.
        val activity = open(EquityActivity::class.java, intent(EquityActivity::class.java)
            .putParcelableArrayListExtra("param_equity_entity", arrayListOf(EquityEntity(combo = 1, service = arrayListOf(EquityServiceEntity(type = 3, id = 5, name = "洗车", num = 0)))))
            .putExtra("rule_has_been_set", true))

        val handed = caught(MemberEvent.upgradeEquityEvent) { activity.binding.btnConfirm.performClick() }

        assertTrue(handed.isEmpty())
        // The refusal toast is the member_combo_service_remark string.
        assertEquals(activity.getString(R.string.member_combo_service_remark), latestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun equity_aCountOfTenIsKept() {
        val activity = open(EquityActivity::class.java, intent(EquityActivity::class.java)
            .putParcelableArrayListExtra("param_equity_entity", arrayListOf(
                EquityEntity(combo = 1, service = arrayListOf(EquityServiceEntity(type = 3, id = 5, name = "洗车", num = 1))),
                EquityEntity(service = arrayListOf(EquityServiceEntity(type = 4, id = 9, name = "精洗", num = 1)))))
            .putExtra("rule_has_been_set", true))
        // layOut with 3000 binds the first row of each list before it is edited.
        layOut(activity.window.decorView, 3000)

        // The count is typed into the etInputNum inside each first row's numOperating view.
        listOf(activity.binding.recycleCombo, activity.binding.recycleSendService).forEach { list ->
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.numOperating).findViewById<EditText>(R.id.etInputNum).setText("10")
        }
        ShadowLooper.idleMainLooper()

        // Both counts reach the viewModel as 10. Since both are 10, the check does not depend on
        // which list feeds which.
        assertEquals(listOf(10, 10), (activity.viewModel.unlimitedItems + activity.viewModel.limitedItems).map { it.num })
    }

    @Test
    fun upgradePackage_needsTheScore_thenHandsBackThePackages() {
        val activity = open(UpgradePackageActivity::class.java, intent(UpgradePackageActivity::class.java)
            .putParcelableArrayListExtra("param_upgrade_package", arrayListOf(UpgradePackageEntity(type = 1, value = 100)))
            .putExtra("rule_has_been_set", true))
        val binding = activity.binding
        // The given package, of type 1 and value 100, is restored into the score field.
        assertEquals("100", binding.etScore.text.toString())
        assertEquals(View.VISIBLE, binding.llScore.visibility)
        assertEquals(View.GONE, binding.llCoupon.visibility)

        // An emptied score is refused with a toast, and the activity stays open.
        binding.etScore.setText("")
        binding.btnConfirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请输入赠送的积分", latestToast())
        assertFalse(activity.isFinishing)

        binding.etScore.setText("200")
        // One second passes before the second confirm click.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val handed = caught(MemberEvent.upgradePackageEvent) { binding.btnConfirm.performClick() }
        // The typed 200 replaces the earlier 100 on the type 1 package.
        assertEquals(listOf(1 to 200), handed.single().map { it.type to it.value })
        assertTrue(activity.isFinishing)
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
