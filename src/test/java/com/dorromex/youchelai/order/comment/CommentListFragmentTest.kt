package com.dorromex.youchelai.order.comment

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.route.OrderRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import stub.server.ServerStandIn
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorromex.youchelai.application.Application

/**
 * The reviews list of the reviews app (made by the order router as the app's tabs make it): the
 * served reviews show with their text and the shop's reply, and a review kind picked above the list
 * asks again for that kind only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentListFragmentTest : ServedTest() {
    @Test
    fun reviews_showServed_andAKindIsAskedFor() {
        server.put(
            "api/v1/comment/list",
            """{"list":[
                 {"order_sn":"S1","plate_no":"粤B12345","star":5,"content":"洗得很干净","services":["洗车","打蜡"],"reply":"谢谢惠顾","sub_evaluation":[{"name":"服务","star":5}]},
                 {"order_sn":"S2","plate_no":"粤C54321","star":2,"content":"","services":[],"reply":""}],
               "page":1,"total_page":1}"""
        )
        val host = open(TestHostActivity::class.java)
        val fragment = OrderRouter.createCommentListFragment(arrayListOf(3), 0) as CommentListFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.adapter.data.size == 2 }
        assertEquals("3", server.requests("api/v1/comment/list").last().param("shop_ids"))

        val list = fragment.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 6000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("洗得很干净", first.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals("谢谢惠顾", first.findViewById<TextView>(R.id.tvReply).text.toString())
        assertEquals("共2项服务", first.findViewById<TextView>(R.id.tvServicesNum).text.toString())
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertFalse(second.findViewById<View>(R.id.clReply).isShown)

        val kinds = fragment.requireView().findViewById<RadioGroup>(R.id.rgType)
        (kinds.getChildAt(3) as RadioButton).isChecked = true
        waitFor { server.requests("api/v1/comment/list").lastOrNull()?.param("type") == "3" }
        assertEquals("3", server.requests("api/v1/comment/list").last().param("type"))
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
