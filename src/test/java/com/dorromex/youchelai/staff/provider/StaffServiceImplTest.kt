package com.dorromex.youchelai.staff.provider

import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.staff.commission.CommissionRankingActivity
import com.dorromex.youchelai.staff.face.FaceManagementActivity
import com.dorromex.youchelai.staff.list.StaffListActivity
import com.dorromex.youchelai.staff.reward.RewardRankingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The staff provider is found by its interface through the staff route tables, names the first page
 * of each staff app for the home screen and opens it; the personal info page reaches the face page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StaffServiceImplTest {
    @Test
    fun foundByInterface_namesAndOpensTheStaffApps() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val service = ServiceLocator.getService(IStaffService::class.java)!!
        assertEquals(
            listOf("CommissionRankingActivity", "RewardRankingActivity", "StaffListActivity"),
            listOf(service.getStaffPath(), service.getStaffListPath(), service.getStaffAddPath())
        )

        val opened = listOf(service.navigateToStaffRanking(), service.navigateToStaffList(), service.navigateToStaffRecords())
            .map {
                it.navigateContext(app)
                ShadowLooper.idleMainLooper()
                shadowOf(app).nextStartedActivity.component!!.className
            }
        assertEquals(
            listOf(CommissionRankingActivity::class.java.name, RewardRankingActivity::class.java.name, StaffListActivity::class.java.name),
            opened
        )

        service.navigateToUserStaff(UserEntity(uid = 7, shopInfo = ShopInfoEntity(sid = 3))).navigateContext(app)
        ShadowLooper.idleMainLooper()
        val face = shadowOf(app).nextStartedActivity
        assertEquals(FaceManagementActivity::class.java.name, face.component!!.className)
        assertEquals(7 to 3, face.getIntExtra("uid", 0) to face.getIntExtra("sid", 0))

        // No page of the tree asks for rights: the merchant settings' request opens nothing.
        assertNull(service.toPermissionApply(AppCodeEnum.MERCHANT_SETTING))
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
