/*
 * Looks up the shop and hardware navigation services through ServiceLocator by their interfaces.
 * assertOpens then checks each route against the activity and the extras the test names. No server
 * data is registered: the tests only build routes and compare them.
 */
package com.dorromex.youchelai.shop.provider

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.provider.assertOpens
import com.dorromex.youchelai.hardware.HardwareActivity
import com.dorromex.youchelai.hardware.cabinet.CabinetActivity
import com.dorromex.youchelai.hardware.camera.CameraPrinterActivity
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.detail.DeviceDetailActivity
import com.dorromex.youchelai.hardware.list.StationManagementActivity
import com.dorromex.youchelai.hardware.live.ShopLiveActivity
import com.dorromex.youchelai.hardware.provider.IHardwareService
import com.dorromex.youchelai.shop.ShopActivity
import com.dorromex.youchelai.shop.ShopSettingActivity
import com.dorromex.youchelai.shop.applet.AppletCabinetConfigActivity
import com.dorromex.youchelai.shop.cabinet.AdvertiseConfigActivity
import com.dorromex.youchelai.shop.cases.ConstructionCasesActivity
import com.dorromex.youchelai.shop.equity.SpecialEquityActivity
import com.dorromex.youchelai.shop.kanban.KBSettingActivity
import com.dorromex.youchelai.shop.kanban.KanbanAdsActivity
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The shop and hardware providers, found by their interfaces as callers find them: each navigation
 * member opens its page with the extras the page reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopHardwareProvidersTest {
    @Test
    fun shopService_opensTheShopPages() {
        // `!!` fails the test if no IShopService implementation is registered.
        val service = ServiceLocator.getService(IShopService::class.java)!!
        assertOpens(service.toShopManage(), KBSettingActivity::class.java)
        assertOpens(service.toSpecialEquity(1), SpecialEquityActivity::class.java, "default_index" to 1)
        assertOpens(service.toShopApp(2), ShopActivity::class.java, "default_index" to 2)
        // A shop detail route opens ShopActivity with the sid and a default_index of 0.
        assertOpens(service.toShopDetail(3), ShopActivity::class.java, "sid" to 3, "default_index" to 0)
        assertOpens(service.toShopCreate(), ConstructionCasesActivity::class.java)
        assertOpens(service.toShopSetting(3, "{}"), ShopSettingActivity::class.java, "flow" to 3, "json" to "{}")
        // With a null second argument, only the "source" extra is expected.
        assertOpens(service.toAdvertiseConfig(3, null), AdvertiseConfigActivity::class.java, "source" to 3)
        // Only the target class is checked here; no extras are named.
        assertOpens(service.toCabinetShop(3), AppletCabinetConfigActivity::class.java)
        assertOpens(service.toGrowthKanbanAds(1), KanbanAdsActivity::class.java, "source" to 1)
        // The tree has no SMS page of its own: nothing is handed out.
        assertNull(service.toSms())
    }

    @Test
    fun hardwareService_opensTheHardwarePages() {
        // `!!` fails the test if no IHardwareService implementation is registered.
        val service = ServiceLocator.getService(IHardwareService::class.java)!!
        val camera = HardwareTypeEnum.SHOP_LIVE_CAMERA
        assertOpens(service.toHardWare(), HardwareActivity::class.java)
        // toHardwareByType carries editable true, while configRoute passes on the flag it is
        // given, here false. Both open CameraPrinterActivity.
        assertOpens(service.toHardwareByType(camera), CameraPrinterActivity::class.java, "hardware_type" to camera, "editable" to true)
        assertOpens(service.configRoute(camera, false), CameraPrinterActivity::class.java, "hardware_type" to camera, "editable" to false)
        // The serial number and the type travel as the "sn" and "type" extras of the detail page.
        assertOpens(service.toHardwareBySn(camera, "SN1"), DeviceDetailActivity::class.java, "sn" to "SN1", "type" to camera)
        assertOpens(service.toCabinetHome(), CabinetActivity::class.java)
        assertOpens(service.toWorkstationHome(), ShopLiveActivity::class.java)
        assertOpens(service.workstationListRoute(), StationManagementActivity::class.java)
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Starts the shared server before the application for these tests is created.
            ServerStandIn.shared()
        }
    }
}
