/*
 * Checks the two-way mapping between business types and follow-up task types, and that the
 * background chosen for a name is stable.
 */
package com.dorromex.youchelai.common.tool

import com.dorromex.youchelai.business.constant.BusinessTypeEnum
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Test

class ExecutorBackgroundHelperTest {
    @Test
    fun everyBusinessHasItsFollowUpTaskAndBack() {
        assertEquals(TaskTypeEnum.MAINTENANCE_EXPIRATION_REMINDER, ExecutorBackgroundHelper.getExecutor(BusinessTypeEnum.MAINTENANCE))
        assertEquals(TaskTypeEnum.DETECTED_AS_UNREPAIRED, ExecutorBackgroundHelper.getExecutor(BusinessTypeEnum.DETECTED_UNREPAIRED))
        // Every business type must survive the round trip to its task type and back, so two
        // businesses sharing one task type would fail here.
        BusinessTypeEnum.entries.forEach {
            assertEquals(it, ExecutorBackgroundHelper.getBusinessType(ExecutorBackgroundHelper.getExecutor(it)))
        }
        // The same name always gets the same background.
        assertEquals(ExecutorBackgroundHelper.getBackgroundRes("张三"), ExecutorBackgroundHelper.getBackgroundRes("张三"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aClueFollowsUpNoBusiness() {
        ExecutorBackgroundHelper.getBusinessType(TaskTypeEnum.CLUE)
    }
}
