/*
 * Shows the billing dialogs on a caller's BaseView and builds the routes to the billing screens.
 * Dialogs get their arguments either in a bundle or through ServiceDialog.newInstance, and their
 * callback is set before showDialog puts them on the view's fragment manager. toConfirmOrder
 * passes its services through BillingListHolder.cards rather than the route. toImproveVehicleInfo
 * and toBillingServiceList turn a category index into that category's id, and put 0 when the index
 * is out of range. BillingPriceCalculator routes many of its calls here.
 */
package com.dorromex.youchelai.billing.tool

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.billing.choose.ServiceDialog
import com.dorromex.youchelai.billing.choose.SpecificationDialog
import com.dorromex.youchelai.billing.entity.AdjustOrderEntity
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.ImproveCommodityParam
import com.dorromex.youchelai.billing.improve.ImproveCommodityDialog
import com.dorromex.youchelai.billing.list.BillingListHolder
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity

/**
 * What the billing provider hands to other modules: its dialogs (shown on the caller's [BaseView])
 * and the routes of its screens, each with the arguments its screen reads.
 */
object BillingTool {
    /**
     * BILLING_SERVICE_LIST, CONFIRM_ORDER and IMPROVE_VEHICLE_INFO repeat constants of
     * BillingPriceCalculator with the same values, so a changed path has to be changed in both
     * objects.
     */
    private const val BILLING = "/billing/billing"
    private const val SERVICE_ITEMS = "/billing/serviceItems"
    private const val BILLING_SERVICE_LIST = "/billing/billingServiceList"
    private const val CONFIRM_ORDER = "/billing/confirmOrder"
    private const val IMPROVE_VEHICLE_INFO = "/billing/improveVehicleInfo"

    /** 服务项目页面的类名：首页据此找已打开的页面 */
    private const val SERVICE_ITEMS_SCREEN = "ServiceItemsActivity"

    /** 规格门店服务项目：服务的商品选择弹框，选好后把服务交给 [listener] */
    fun showSpecDialog(
        baseView: BaseView,
        service: BillingServiceEntity,
        vehicleInfo: TopVehicleInfoEntity,
        showLowerSwitch: Boolean,
        listener: (BillingServiceEntity) -> Unit
    ) {
        // The listener is attached before showDialog, so it is in place by the time a choice can
        // be made.
        ServiceDialog.newInstance(service, vehicleInfo, showLowerSwitch)
            .apply { setOnServiceChosenListener(listener) }
            .showDialog(baseView.getBaseFragmentManager())
    }

    /** 商品项目展示弹框：只含这一商品 [entity] 的服务（标题 [title]），选好后通知 [listener] */
    fun showProductDialog(
        baseView: BaseView,
        entity: BillingItemProductEntity,
        title: String,
        showLowerSwitch: Boolean,
        listener: () -> Unit
    ) {
        // The single product is wrapped in a new service named by title whose list holds only that
        // product, so that ServiceDialog can show a lone product the way it shows a service.
        val service = BillingServiceEntity().apply {
            c3Name = title
            list = arrayListOf(entity)
        }
        // The dialog gets a new, empty vehicle entity, and the chosen service is dropped, because
        // the listener is called with no arguments.
        ServiceDialog.newInstance(service, TopVehicleInfoEntity(), showLowerSwitch)
            .apply { setOnServiceChosenListener { listener() } }
            .showDialog(baseView.getBaseFragmentManager())
    }

    /** 自定义子服务项目：规格、技师和推荐项目，选好的服务（本服务在前）交给 [listener] */
    fun showMultiServiceDialog(
        baseView: BaseView,
        vehicleInfo: TopVehicleInfoEntity,
        service: BillingServiceEntity,
        listener: (ArrayList<BillingServiceEntity>) -> Unit
    ) {
        // The service and vehicle go in as the arguments billing_service and vehicle_info, and the
        // confirm listener is set before the dialog is shown.
        SpecificationDialog().apply {
            arguments = bundleOf("billing_service" to service, "vehicle_info" to vehicleInfo)
            setOnConfirmListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 改善商品项目：为服务填商品名、价格和数量；[afterOrdered] 为已下单后的修改 */
    fun showImproveCommodity(
        baseView: BaseView,
        vehicleInfo: TopVehicleInfoEntity,
        param: ImproveCommodityParam,
        afterOrdered: Boolean,
        listener: (BillingServiceEntity) -> Unit
    ) {
        ImproveCommodityDialog().apply {
            // afterOrdered is stored under is_after_ordered;
            // BillingPriceCalculator.improveCommodity passes false here on each call.
            arguments = bundleOf(
                "improve_commodity" to param,
                "is_after_ordered" to afterOrdered,
                "vehicle_info" to vehicleInfo
            )
            // The listener receives the filled-in BillingServiceEntity.
            setOnImproveListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 商品库存不足/已下架：商品 [item]，提示 [description]（[showNum] 时数量标为问题所在） */
    fun showErrorDialog(
        baseView: BaseView,
        item: BillingItemProductEntity,
        description: String,
        showNum: Boolean,
        onConfirm: () -> Unit
    ) {
        // The product goes in under commodity_info, the description under title and showNum under
        // is_show_num, and onConfirm is attached before the dialog is shown.
        com.dorromex.youchelai.billing.confirm.CommodityShortageDialog().apply {
            arguments = bundleOf("commodity_info" to item, "title" to description, "is_show_num" to showNum)
            setOnConfirm(onConfirm)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 开单首页：服务项目 */
    fun toBillingHome(): RouteNavigation = RouteNavigation(SERVICE_ITEMS)

    /** 服务项目，打开第 [defaultTabIndex] 页；[autoToServiceManagement] 时直接进服务管理 */
    fun toServiceItems(defaultTabIndex: Int, autoToServiceManagement: Boolean): RouteNavigation =
        RouteNavigation(SERVICE_ITEMS)
            .putInt("default_tab_index", defaultTabIndex)
            .putBoolean("auto_to_service_management", autoToServiceManagement)

    /**
     * Returns the screen class name held in SERVICE_ITEMS_SCREEN rather than a visible title.
     */
    fun getBillingTitle(): String = SERVICE_ITEMS_SCREEN

    /** 开单页（按车牌 [plateNo] 查车辆和服务分类） */
    fun getBillingFragment(plateNo: String): Fragment =
        RouteNavigation(BILLING).putString("plate_no", plateNo).getFragment()

    /** 订单预览：服务经 [BillingListHolder] 交给页面 */
    fun toConfirmOrder(
        vehicleInfo: TopVehicleInfoEntity,
        serviceList: ArrayList<BillingServiceEntity>,
        createType: Int,
        serviceContentType: Int,
        adjustOrder: AdjustOrderEntity?,
        couponCode: String
    ): RouteNavigation {
        // A copy of serviceList goes into the holder when the route is built.
        // BillingPriceCalculator's confirm-order routes write the same holder, so whichever route
        // was built last before navigating decides which services are handed over.
        BillingListHolder.cards = ArrayList(serviceList)
        // A null adjustOrder gives adjust_order as an empty string; otherwise adjust_order holds
        // the order's JSON text.
        return RouteNavigation(CONFIRM_ORDER)
            .putParcelable("vehicle_info", vehicleInfo)
            .putInt("report_id", createType)
            .putInt("inspection_type", serviceContentType)
            .putString("adjust_order", adjustOrder?.let { JsonUtil.toJson(it) } ?: "")
            .putString("coupon_code", couponCode)
    }

    /** 完善车辆信息，之后到分类 [index] 的服务 */
    fun toImproveVehicleInfo(
        categoryList: ArrayList<BillingServiceCategoryEntity>,
        index: Int,
        vehicleInfo: TopVehicleInfoEntity,
        isUseAdvancedModel: Boolean,
        specialType: Int
    ): RouteNavigation = RouteNavigation(IMPROVE_VEHICLE_INFO)
        .putParcelable("vehicle_info", vehicleInfo)
        .putParcelableArrayList("category_list", categoryList)
        .putInt("selected_category_id", categoryList.getOrNull(index)?.id ?: 0)
        .putBoolean("is_use_advanced_model", isUseAdvancedModel)
        .putInt("type", specialType)

    /** 开单项目列表，定位到分类 [index]，已加的自定义服务 [customServiceList] 一并带上 */
    fun toBillingServiceList(
        vehicleInfo: TopVehicleInfoEntity,
        categoryList: ArrayList<BillingServiceCategoryEntity>,
        index: Int,
        customServiceList: ArrayList<BillingServiceEntity>,
        isUseAdvancedModel: Int
    ): RouteNavigation = RouteNavigation(BILLING_SERVICE_LIST)
        .putParcelable("vehicle_info", vehicleInfo)
        .putParcelableArrayList("category_list", categoryList)
        .putInt("selected_category_id", categoryList.getOrNull(index)?.id ?: 0)
        .putParcelableArrayList("custom_service_list", customServiceList)
        .putInt("is_use_advanced_model", isUseAdvancedModel)
}
