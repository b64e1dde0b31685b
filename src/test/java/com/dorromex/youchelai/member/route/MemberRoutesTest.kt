/*
 * Checks the member module's routing: the IMemberService found through ServiceLocator builds a
 * route to the member centre for a plate, and five named /member/ routes each start an activity in
 * the grade package. Each route is navigated from the application context, then the main looper is
 * idled and the next started intent is taken from Robolectric's shadow of the application.
 */
package com.dorromex.youchelai.member.route

import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.member.MemberCentreActivity
import com.dorromex.youchelai.member.provider.IMemberService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The member group's routes reach their screens under the app's start, and other modules find the
 * member service through the router.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberRoutesTest {
    private val server = ServerStandIn.shared()

    @Test
    fun memberService_opensTheMemberCentreOfAPlate_andTheLevelRoutesOpenTheirScreens() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val service = ServiceLocator.getService(IMemberService::class.java)!!
        service.toMemberCentre("", "粤B12345", false).navigateContext(app)
        // Runs any start the navigation posted. nextStartedActivity is read only after this.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MemberCentreActivity::class.java.name, started.component?.className)
        assertEquals("粤B12345", started.getStringExtra("plate_no"))

        listOf("editGrade", "equity", "upgradeCondition", "upgradePackage", "chooseCoupon").forEach { name ->
            RouteNavigation("/member/$name").navigateContext(app)
            ShadowLooper.idleMainLooper()
            // Checks only the package prefix, so a route passes if it starts any activity in the
            // grade package. The route name is the failure message.
            assertEquals(name, true, shadowOf(app).nextStartedActivity?.component?.className?.startsWith("com.dorromex.youchelai.member.grade."))
        }
        server.reset()
    }
}
