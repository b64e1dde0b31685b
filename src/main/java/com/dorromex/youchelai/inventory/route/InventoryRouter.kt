package com.dorromex.youchelai.inventory.route

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.constant.InventoryStatusEnum
import com.dorromex.youchelai.inventory.constant.ProductStatusEnum
import com.dorromex.youchelai.inventory.entity.C3Service
import com.dorromex.youchelai.inventory.entity.FilterEntity
import com.dorromex.youchelai.inventory.entity.InventoryEntity
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import com.dorromex.youchelai.inventory.history.HistoryFragment
import com.dorromex.youchelai.inventory.entity.ScanResultEntity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.businessweak.view.fragmentManager
import com.dorromex.youchelai.inventory.choose.ChooseBrandDialog
import com.dorromex.youchelai.inventory.choose.ChooseCategoryDialog
import com.dorromex.youchelai.inventory.choose.ChooseProductDialog

/**
 * The inventory module's pages, by the route each is registered under (`ARouter$$Group$$inventory`)
 * and the extras each page reads.
 */
object InventoryRouter {

    /**
     * The simple class name of the inventory home, which the home screen looks for on the activity
     * stack before opening it again.
     */
    fun getTitle(): String = "InventoryActivity"

    /** The inventory home (product list and settings tabs). */
    fun toInventoryHome() = RouteNavigation("/inventory/list")

    /**
     * The inventory home with the product list's filters, as the list page reads them. The list
     * reads no refresh flag, so [needRefresh] is not passed on.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toInventoryList(
        type: InventoryProcessEnum,
        categoryList: ArrayList<C3Service>,
        brandList: ArrayList<FilterEntity>,
        ise: InventoryStatusEnum?,
        pse: ProductStatusEnum?,
        search: String,
        needRefresh: Int
    ) = RouteNavigation("/inventory/list")
        .putSerializable("process_type", type)
        .putParcelableArrayList("category_list", categoryList)
        .putParcelableArrayList("brand_list", brandList)
        .putSerializable("inventory_status_list", ise)
        .putSerializable("product_status_list", pse)
        .putString("search_text", search)

    /** The product list; [scanSource] and [showDialog] as the scan page reads them. */
    fun toInventoryProduct(scanSource: Boolean, type: InventoryProcessEnum, showDialog: Boolean) =
        RouteNavigation("/inventory/product/list")
            .putBoolean("scan_source", scanSource)
            .putSerializable("type", type)
            .putBoolean("is_show_dialog", showDialog)

    /** A scanned product, opened on the scan result page for the given process. */
    fun toInventoryInByScan(entity: ScanResultEntity, type: InventoryProcessEnum) =
        RouteNavigation("/inventory/scan/result")
            .putParcelable("result", entity)
            .putSerializable("type", type)

    /** The quotation rules of a category ([c1Id], [c3Id]), opened from [source]. */
    fun toInventoryRecordsPage(source: Int, c1Id: Int, c3Id: Int) =
        RouteNavigation("/inventory/quotation_rules")
            .putInt("source", source)
            .putInt("c1_id", c1Id)
            .putInt("c3_id", c3Id)

    /** One stock record, by its sn. */
    fun toInventoryDetail(inventorySn: String) =
        RouteNavigation("/inventory/withdrawal").putString("inventory_sn", inventorySn)

    /** 易损件设置 */
    fun consumablePartsPage() = RouteNavigation("/inventory/consumablePartsSetting")

    /**
     * 品牌管理. No route of the tables and no page of the tree manages brands, so there is none:
     * the settings row does nothing, as its caller allows.
     */
    fun brandManagementPage(): RouteNavigation? = null

    /** 报价规则, opened from [source] (0 the settings; 1 a web page, which gets the prices back). */
    fun quotationRulesPage(source: Int) =
        RouteNavigation("/inventory/quotation_rules").putInt("source", source)

    /** The record [inventorySn] shown again after it was saved. */
    fun detailPage(inventorySn: String): RouteNavigation? = toInventoryDetail(inventorySn)

    /**
     * The brand picker of the list's filter (`choose.ChooseBrandDialog`), shown over [fragment]
     * with the brands [selectedIds] already chosen; [onPicked] gets the new choice when it is
     * confirmed.
     */
    fun pickBrands(fragment: Fragment, selectedIds: List<Int>, onPicked: (ArrayList<FilterEntity>) -> Unit) =
        ChooseBrandDialog().showBrandDialog(fragment as BaseView, selectedIds, onPicked)

    /**
     * The category picker of the list's filter (`choose.ChooseCategoryDialog`), shown over
     * [fragment]: the categories from [level] down, those [selected] already ticked; [onPicked]
     * gets the ticked third-level categories when they are confirmed.
     */
    fun pickCategories(fragment: Fragment, level: Int, selected: ArrayList<C3Service>, onPicked: (ArrayList<C3Service>) -> Unit) =
        ChooseCategoryDialog().apply {
            arguments = bundleOf("type" to level, "selected_category" to selected)
            setOnConfirmListener(onPicked)
        }.showDialog((fragment as BaseView).fragmentManager)

    /**
     * The quantity (and purchase price) of one product, [entity], for the stock in/out/check [type]
     * (`choose.ChooseProductDialog`, shown over [fragment]). Once entered they are set on [entity]
     * itself (`currentNum`, `modifiedPrice` in hundredths) and [onDone] runs.
     */
    fun operate(fragment: Fragment, type: InventoryProcessEnum, entity: InventoryEntity, onDone: () -> Unit) =
        ChooseProductDialog().apply {
            arguments = bundleOf("process_type" to type, "product_info" to entity)
            setOnProductSelectedListener { onDone() }
        }.showDialog((fragment as BaseView).fragmentManager)

    /** A product's detail. No route of the tables and no page of the tree shows one: none. */
    @Suppress("UNUSED_PARAMETER")
    fun getDetailRoute(id: Int): RouteNavigation? = null

    /** A product's editing. No route of the tables and no page of the tree edits one: none. */
    @Suppress("UNUSED_PARAMETER")
    fun getEditRoute(id: Int): RouteNavigation? = null

    /** 新品入库 (a new product). No route of the tables and no page of the tree creates one: none. */
    fun getAddRoute(): RouteNavigation? = null

    /**
     * The bar-code scanner for the stock [type]; [scanSource] and [showDialog] as the scan page
     * reads them, with the products already chosen ([filterList]) during a stock operation.
     */
    fun getScanRoute(
        scanSource: Boolean,
        type: InventoryProcessEnum,
        showDialog: Boolean,
        filterList: ArrayList<InventoryEntity>? = null
    ) = RouteNavigation("/inventory/scan")
        .putBoolean("scan_source", scanSource)
        .putSerializable("type", type)
        .putBoolean("is_show_dialog", showDialog)
        .apply { filterList?.let { putParcelableArrayList("shopping_list", it) } }

    /** The stock records from [source] (0 the list's menu), on the tab of [type] (1 in, 2 out, 3 check). */
    fun getProcessRoute(source: Int, type: Int) =
        RouteNavigation("/inventory/history").putInt("source", source).putInt("type", type)

    /** The stock in/out/check of the chosen products [list], to be completed and sent. */
    fun getSubmitRoute(type: InventoryProcessEnum, list: ArrayList<InventoryEntity>) =
        RouteNavigation("/inventory/operate")
            .putSerializable("type", type)
            .putParcelableArrayList("inventory_list", list)

    /** The records tab of one kind ([type]: in, out, check). */
    fun processFragment(type: InventoryProcessEnum): Fragment =
        HistoryFragment().apply { arguments = bundleOf("type" to type) }

    /** The records' 新品 tab. No page of the tree lists new products: none (the records page shows an empty tab). */
    fun getCheckFragment(): Fragment? = null

    /** One stock record, by its sn ([toInventoryDetail]). */
    fun getDetailRoute(inventorySn: String): RouteNavigation? = toInventoryDetail(inventorySn)

    /** One stock record, by its sn ([toInventoryDetail]). */
    fun toInventoryDetailPage(inventorySn: String): RouteNavigation? = toInventoryDetail(inventorySn)

    /** The records' filter. */
    fun historyFilterRoute() = RouteNavigation("/inventory/filter")

    /**
     * The records the filter chose, as one list ([source] 1): of the kind [type] (-1 any), by
     * [operator], from [startTime] to [endTime] (seconds as text, "" open).
     */
    fun historyRoute(source: Int, type: Int, operator: String, startTime: String, endTime: String) =
        RouteNavigation("/inventory/history")
            .putInt("source", source)
            .putInt("type", type)
            .putString("operator", operator)
            .putString("start_time", startTime)
            .putString("end_time", endTime)

    /** The stock records from [source] (0 a stock operation's menu), on the tab of [type] (1 in, 2 out, 3 check). */
    fun toInventoryRecordList(source: Int, type: Int) = getProcessRoute(source, type)

    /** A scanned product's count, for the stock [type] ([toInventoryInByScan]). */
    fun resultNavigation(entity: ScanResultEntity, type: InventoryProcessEnum) = toInventoryInByScan(entity, type)

    /** The scanned products [list] to be completed as the stock [type] ([getSubmitRoute]). */
    fun submitNavigation(type: InventoryProcessEnum, list: ArrayList<InventoryEntity>) = getSubmitRoute(type, list)

    /**
     * What a code the shop does not stock ([barCode]) opens when the user goes on: a new product
     * with that code. No route of the tables and no page of the tree creates one: none.
     */
    @Suppress("UNUSED_PARAMETER")
    fun scanNavigation(barCode: String, type: InventoryProcessEnum): RouteNavigation? = null
}
