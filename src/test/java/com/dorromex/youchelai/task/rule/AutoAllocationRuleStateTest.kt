/*
 * Builds a clue rule with auto set and two executors and starts it through TaskNavigator's rule
 * navigation from the application context. It then opens the started intent as
 * AutoAllocationRuleActivity. The page must reflect the rule it was given: the auto radio checked
 * and the executors' names in one line.
 */
package com.dorromex.youchelai.task.rule

import android.widget.RadioButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.TaskExecutorEntity
import com.dorromex.youchelai.task.entity.TaskRuleEntity
import com.dorromex.youchelai.task.route.TaskNavigator
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/** The assignment rule page shows the rule it is given: auto or not, and its executors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoAllocationRuleStateTest : ServedTest() {

    @Test
    fun showsTheRulesAutoStateAndExecutors() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val rule = TaskRuleEntity(type = 2, isAuto = 1, users = arrayListOf(TaskExecutorEntity(1, "王小明"), TaskExecutorEntity(2, "李四")))
        // Navigating from the application records the intent on the application's shadow, which is
        // where it is read next.
        TaskNavigator.ruleNavigation(TaskTypeEnum.CLUE, rule).navigate(app)
        ShadowLooper.idleMainLooper()
        // Passing the captured intent lets the page read the rule from the same extras that the
        // navigation built.
        val page = open(AutoAllocationRuleActivity::class.java, shadowOf(app).nextStartedActivity)
        ShadowLooper.idleMainLooper()
        // isAuto 1 checks rbAuto and leaves rbAuto2 unchecked.
        assertEquals(listOf(true, false), listOf(R.id.rbAuto, R.id.rbAuto2).map { page.findViewById<RadioButton>(it).isChecked })
        // Each executor's name is wrapped in 【】, and the names are joined in list order with no
        // separator.
        assertEquals("【王小明】【李四】", page.findViewById<TextView>(R.id.tvExecutors).text.toString())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
