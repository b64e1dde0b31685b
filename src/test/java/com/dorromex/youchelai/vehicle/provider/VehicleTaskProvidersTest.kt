/*
 * Finds IVehicleService and TaskService through the locator and feeds each navigation member's
 * result to assertOpens. assertOpens checks the target activity and every listed extra. Routed
 * arguments such as the plate become the extras named here. openVehicleDetail receives two
 * numbers, but only the plate is checked. The maintenance manual is the one case that goes through
 * the H5 page, so its check reads the h5_data text instead of a named extra.
 */
package com.dorromex.youchelai.vehicle.provider

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.youchelai.common.provider.assertOpens
import com.dorromex.youchelai.common.provider.openedBy
import com.dorromex.youchelai.h5.view.H5Activity
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.TaskRuleEntity
import com.dorromex.youchelai.task.list.RelatedTaskListActivity
import com.dorromex.youchelai.task.rule.AutoAllocationRuleActivity
import com.dorromex.youchelai.vehicle.basis.VehicleBasisInfoActivity
import com.dorromex.youchelai.vehicle.beauty.VehicleBeautyInspectionActivity
import com.dorromex.youchelai.vehicle.beauty.VehicleBeautyInspectionOrderActivity
import com.dorromex.youchelai.vehicle.choose.ChooseTireSpecificationsActivity
import com.dorromex.youchelai.vehicle.detail.VehicleDetailActivity
import com.dorromex.youchelai.vehicle.enter.EnterRecordActivity
import com.dorromex.youchelai.vehicle.group.EditVehicleGroupActivity
import com.dorromex.youchelai.vehicle.operation.VehicleOperationActivity
import com.dorromex.youchelai.vehicle.scan.ScanPlateNoVinActivity
import com.dorromex.youchelai.vehicle.tag.EditVehicleTagActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The vehicle and task providers, found by their interfaces as callers find them: each navigation
 * member opens its page with the extras the page reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleTaskProvidersTest {
    @Test
    fun vehicleService_opensTheVehiclePages() {
        val service = ServiceLocator.getService(IVehicleService::class.java)!!
        // This pair is reused as the plate extra for most of the pages below.
        val plate = "plate_no" to "粤B12345"
        assertOpens(service.toVehicleBasisInfo("粤B12345"), VehicleBasisInfoActivity::class.java, plate)
        // This opens the same basis page as the line above, with need_re_input_vin set; verifying
        // differs from viewing only by this flag.
        assertOpens(service.toVerifyVehicle("粤B12345"), VehicleBasisInfoActivity::class.java, plate, "need_re_input_vin" to true)
        assertOpens(service.openVehicleDetail("粤B12345", 3, 4), VehicleDetailActivity::class.java, plate)
        assertOpens(service.openVehicleHistory("粤B12345"), EnterRecordActivity::class.java, plate)
        assertOpens(service.openVehicleSetting("粤B12345"), VehicleOperationActivity::class.java, plate)
        // The type is passed through unchanged; the check is only that 1 arrives.
        assertOpens(service.toScanPlateNoVin(1), ScanPlateNoVinActivity::class.java, "type" to 1)
        // The enum's first constant is enough, since the test only checks that it is passed on
        // together with the spec string.
        assertOpens(service.openTireSpec(TireTypeEnum.values()[0], "205/55R16"), ChooseTireSpecificationsActivity::class.java, "tire_type" to TireTypeEnum.values()[0], "tire_specification" to "205/55R16")
        assertOpens(service.toVehicleBeautyInspection("粤B12345", "O1"), VehicleBeautyInspectionActivity::class.java, plate, "order_id" to "O1")
        assertOpens(service.getVehicleInspectionRoute(), VehicleBeautyInspectionOrderActivity::class.java)
        assertOpens(service.toVehicleLabelLibrary(1), EditVehicleTagActivity::class.java, "type" to 1)
        assertOpens(service.getGroupSettingRoute(), EditVehicleGroupActivity::class.java)
        // The entity has only a plate set, and the check is that the plate appears somewhere in
        // the h5_data text.
        val manual = openedBy(service.toMaintenanceManual(TopVehicleInfoEntity(plateNo = "粤B12345"), H5Entrance.values()[0]))!!
        assertEquals(H5Activity::class.java.name, manual.component!!.className)
        assertTrue(manual.getStringExtra("h5_data")!!.contains("粤B12345"))
    }

    @Test
    fun taskService_opensTheRulePageAndAVehiclesTasks() {
        val service = ServiceLocator.getService(TaskService::class.java)!!
        // A default rule is used, and the task_rule extra is checked against it.
        val rule = TaskRuleEntity()
        assertOpens(service.getRuleNavigator(TaskTypeEnum.VEHICLE_INSURANCE, rule), AutoAllocationRuleActivity::class.java, "task_type" to TaskTypeEnum.VEHICLE_INSURANCE, "task_rule" to rule)
        // Here task_type is an Int, unlike the enum that is passed to the rule page.
        assertOpens(service.taskList(10, "粤B12345"), RelatedTaskListActivity::class.java, "task_type" to 10, "plate_no" to "粤B12345")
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
