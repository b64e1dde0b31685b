/*
 * Resolves the billing, card and reception-vehicle providers through ServiceLocator by their
 * interfaces, under the app's own Application class. It checks that the routes their members build
 * open the expected activities. assertOpens takes a route, the activity class it should open and
 * the extras it should carry. openedBy returns the intent a route opens, for a check that
 * assertOpens cannot express.
 */
package com.dorromex.youchelai.billing.provider

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.billing.confirm.ConfirmOrderActivity
import com.dorromex.youchelai.billing.improve.ImproveVehicleInfoActivity
import com.dorromex.youchelai.billing.list.BillingServiceListActivity
import com.dorromex.youchelai.billing.service.ServiceItemsActivity
import com.dorromex.youchelai.card.choose.ChooseCardActivity
import com.dorromex.youchelai.card.detail.CardDetailActivity
import com.dorromex.youchelai.card.list.CardListWithStatusActivity
import com.dorromex.youchelai.card.list.DepositCardActivity
import com.dorromex.youchelai.card.provider.ICardService
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.provider.assertOpens
import com.dorromex.youchelai.common.provider.openedBy
import com.dorromex.youchelai.order.detail.OrderDetailActivity
import com.dorromex.youchelai.receptionvehicle.contact.AddContactActivity
import com.dorromex.youchelai.receptionvehicle.mileage.AddMileageActivity
import com.dorromex.youchelai.receptionvehicle.mileage.MileageAndMaintenanceActivity
import com.dorromex.youchelai.receptionvehicle.provider.IReceptionVehicleService
import com.dorromex.youchelai.receptionvehicle.tire.TireSizeActivity
import com.dorromex.youchelai.vehicle.basis.VehicleBasisInfoActivity
import com.dorromex.youchelai.vehicle.detail.VehicleDetailActivity
import com.dorromex.youchelai.vehicle.enter.EnterRecordActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The billing, card and reception-vehicle providers, found by their interfaces as callers find
 * them: each navigation member opens its page with the extras the page reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingCardReceptionProvidersTest {
    /**
     * Only the plate is set, and the vehicle-detail, edit and history routes are expected to pass
     * it on as "plate_no".
     */
    private val vehicle = TopVehicleInfoEntity(plateNo = "粤B12345")

    @Test
    fun billingService_opensTheBillingPages() {
        // The !! makes a missing registration fail here rather than at the first member call.
        val service = ServiceLocator.getService(IBillingService::class.java)!!
        // The positional arguments map to named extras: 1 to "default_tab_index" and true to
        // "auto_to_service_management".
        assertOpens(service.toServiceItems(1, true), ServiceItemsActivity::class.java, "default_tab_index" to 1, "auto_to_service_management" to true)
        assertOpens(service.toConfirmOrder(vehicle, arrayListOf(), couponCode = "Q1"), ConfirmOrderActivity::class.java, "vehicle_info" to vehicle, "coupon_code" to "Q1")
        assertOpens(service.toImproveVehicleInfo(arrayListOf(), 2, vehicle, true), ImproveVehicleInfoActivity::class.java, "vehicle_info" to vehicle, "is_use_advanced_model" to true)
        assertOpens(service.toBillingServiceList(vehicle, arrayListOf(), arrayListOf(), 0), BillingServiceListActivity::class.java, "vehicle_info" to vehicle)
        // Of the six arguments, 31 goes to "scroll_to_c3_id", 2 to "item_id", "{}" to "card" and
        // the last true to "unbound_vehicle". All of them land on the same list activity as the
        // other list routes.
        assertOpens(
            service.vehicleNavigator(vehicle, 31, 2, true, "{}", true), BillingServiceListActivity::class.java,
            "scroll_to_c3_id" to 31, "item_id" to 2, "card" to "{}", "unbound_vehicle" to true
        )
        // getBillingRoute also opens the service list, carrying the vehicle.
        assertOpens(service.getBillingRoute(arrayListOf(), 3, vehicle, false), BillingServiceListActivity::class.java, "vehicle_info" to vehicle)
    }

    @Test
    fun cardService_opensTheCardPages() {
        val service = ServiceLocator.getService(ICardService::class.java)!!
        assertOpens(service.cardListNavigation(), CardListWithStatusActivity::class.java)
        assertOpens(service.toCardList(2), CardListWithStatusActivity::class.java, "card_type" to 2)
        assertOpens(service.cardRechargeNavigation(), DepositCardActivity::class.java)
        assertOpens(service.cardDetailNavigation("C1"), CardDetailActivity::class.java, "card_no" to "C1")
        // The selected-cards extra is compared as an empty list.
        assertOpens(service.selectCardNavigation(1, arrayListOf()), ChooseCardActivity::class.java, "card_type" to 1, "selected_cards" to arrayListOf<Any>())
        // The order route puts the order number inside the "h5_data" string as a quoted JSON
        // value, so the check only looks for its presence.
        val order = openedBy(service.cardOrderRoute("N1"))!!
        assertTrue(order.component!!.className == OrderDetailActivity::class.java.name && order.getStringExtra("h5_data")!!.contains("\"N1\""))
    }

    @Test
    fun receptionVehicleService_opensTheVehiclePages() {
        val service = ServiceLocator.getService(IReceptionVehicleService::class.java)!!
        assertOpens(service.navigateToVehicleDetail(vehicle), VehicleDetailActivity::class.java, "plate_no" to "粤B12345")
        assertOpens(service.navigateToVehicleEdit(vehicle), VehicleBasisInfoActivity::class.java, "plate_no" to "粤B12345")
        // The contact's name and phone are passed on as extras along with the plate.
        assertOpens(service.navigateToAddContact("粤B12345", 1, "张三", "138"), AddContactActivity::class.java, "plate_no" to "粤B12345", "name" to "张三", "phone" to "138")
        assertOpens(service.navigateToVehicleHistory("粤B12345", true), EnterRecordActivity::class.java, "plate_no" to "粤B12345")
        assertOpens(service.toEditMileage(vehicle), AddMileageActivity::class.java, "vehicle_info" to vehicle)
        assertOpens(service.toMileageRecord("粤B12345"), MileageAndMaintenanceActivity::class.java, "plate_no" to "粤B12345")
        // Tire-size editing receives the whole vehicle rather than its plate.
        assertOpens(service.toImproveTireInfo(vehicle, true), TireSizeActivity::class.java, "vehicle_info" to vehicle)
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
