package com.dorromex.youchelai.inventory.route

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.constant.InventoryStatusEnum
import com.dorromex.youchelai.inventory.constant.ProductStatusEnum
import com.dorromex.youchelai.inventory.entity.C3Service
import com.dorromex.youchelai.inventory.entity.FilterEntity
import com.dorromex.youchelai.inventory.entity.ScanResultEntity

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
}
