package com.dorromex.youchelai.order.comment

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.lib.route.PageNavigation
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.order.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The reviews in tabs (no route or caller: opened by class): the first tab asks for the user's
 * shop's reviews, the second for all shops'; the search button opens the reviews' search and the
 * title's right icon closes the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentListActivityTest : ServedTest() {
    @After
    fun logOut() = UserManager.saveUser(null)

    @Test
    fun tabsAskForTheShopsAndAllReviews_searchOpens_closeFinishes() {
        UserManager.saveUser(UserEntity(token = "t-1", uid = 7, shopInfo = ShopInfoEntity(sid = 3)))
        server.put("api/v1/comment/list", """{"list":[{"order_sn":"S1","star":5,"content":"好"}],"page":1,"total_page":1}""")
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        PageNavigation(CommentListActivity::class.java).navigate(app)
        val intent = shadowOf(app).nextStartedActivity
        val screen = open(CommentListActivity::class.java, intent)
        assertEquals(listOf("本店评价", "全部门店"), texts(screen.findViewById(R.id.linearLayout)))
        fun shopIds() = server.requests("api/v1/comment/list").map { it.param("shop_ids") }
        waitFor { "3" in shopIds() }
        assertTrue("3" in shopIds())

        screen.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        waitFor { shopIds().any { it.isNullOrEmpty() } }
        assertTrue(shopIds().any { it.isNullOrEmpty() })

        screen.findViewById<View>(R.id.ibSearch).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(CommentSearchActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        screen.findViewById<View>(R.id.tabVisit).findViewById<View>(com.dorromex.youchelai.common.R.id.ibRight).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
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
