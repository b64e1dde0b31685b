package com.dorromex.youchelai.customer.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.customer.entity.CustomerDetailEntity
import com.dorromex.youchelai.customer.entity.CustomerEntity
import com.dorromex.youchelai.customer.entity.InvoiceRecordPage
import com.dorromex.youchelai.customer.entity.RFMGroupEntity
import com.dorromex.youchelai.customer.entity.BillingVehicleTypeEntity
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.customer.entity.CustomerListEntity
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.customer.entity.WarrantyCardConfigEntity
import com.dorromex.youchelai.customer.entity.WarrantyCardPageEntity
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.customer.entity.WarrantyOrderRequest
import com.dorromex.youchelai.customer.entity.CustomerPlatformStatisticEntity
import com.dorromex.youchelai.common.entity.VehicleEntity

/**
 * Requests of the customer module. The paths follow the naming of the app's other requests
 * ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object CustomerApi {
    /** 客户详情：按 [customerId]，没有 id 时按 [phone]；[type] 由调用方给出，原样带上 */
    fun fetchCustomerDetail(customerId: Int, phone: String, type: Int): RequestInfo<CustomerDetailEntity> =
        HttpUtil.get("v1/customer/detail")
            .addParam("customer_id", customerId)
            .addParam("phone", phone)
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CustomerDetailEntity::class.java)) }

    /** 按手机号和车牌找客户 */
    fun fetchCustomerByPhoneAndPlateNo(phone: String, plateNo: String): RequestInfo<CustomerEntity> =
        HttpUtil.get("v1/customer/byPhoneAndPlateNo")
            .addParam("phone", phone)
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CustomerEntity::class.java)) }

    /** 客户（小程序用户 [userId]）的开票记录，分页 */
    fun getInvoiceRecords(userId: Int): RequestInfo<InvoiceRecordPage> =
        HttpUtil.get("v1/customer/invoiceRecords")
            .addParam("user_id", userId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(InvoiceRecordPage::class.java)) }

    /** 客户的 RFM 分组（每组的值和人数） */
    fun rfmGroups(): RequestInfo<ArrayList<RFMGroupEntity>> =
        HttpUtil.get("v1/customer/rfmGroups")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(RFMGroupEntity::class.java)) }

    /** 电子质保卡，按车牌 [plateNo]、手机号 [phone] 和搜索词 [key] 筛选，分页 */
    fun warrantyCards(plateNo: String, phone: String, key: String): RequestInfo<WarrantyCardPageEntity> =
        HttpUtil.get("v1/warrantyCard/list")
            .addParam("plate_no", plateNo)
            .addParam("phone", phone)
            .addParam("key", key)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(WarrantyCardPageEntity::class.java)) }

    /** 质保卡配置：是否开启 [WarrantyCardConfigEntity.state] 和可选的质保卡 */
    fun fetchWarrantyCardConfig(): RequestInfo<WarrantyCardConfigEntity> =
        HttpUtil.get("v1/warrantyCard/config")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(WarrantyCardConfigEntity::class.java)) }

    /** 符合搜索词 [keyword] 和筛选 [ids]（会员、套餐卡…的类型码）的客户总数 */
    fun searchByIds(keyword: String, ids: ArrayList<Int>): RequestInfo<Int> =
        HttpUtil.get("v1/customer/count")
            .addParam("keyword", keyword)
            .addParam("types", JsonUtil.gson.toJson(ids))
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(Int::class.java)) }

    /** 按姓名或手机号搜客户（搜索框边输边搜） */
    fun searchCustomers(keyword: String): RequestInfo<CustomerListEntity> =
        HttpUtil.get("v1/customer/search")
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CustomerListEntity::class.java)) }

    /** 客户列表，按搜索词和筛选类型，分页 */
    fun searchPage(keyword: String, ids: ArrayList<Int>): RequestInfo<CustomerListEntity> =
        HttpUtil.get("v1/customer/list")
            .addParam("keyword", keyword)
            .addParam("types", JsonUtil.gson.toJson(ids))
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CustomerListEntity::class.java)) }

    /** 小程序客户列表，按搜索词和 RFM 分组 [rfm]（0 全部），分页；每页带总数 */
    fun searchAppletPage(keyword: String, rfm: Int): RequestInfo<CustomerListEntity> =
        HttpUtil.get("v1/customer/appletList")
            .addParam("keyword", keyword)
            .addParam("rfm", rfm)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CustomerListEntity::class.java)) }

    /** 门店（[type] 0）或商户（1）开单时不可选的车辆类型 */
    fun getBillingVehicleTypes(type: Int): RequestInfo<BillingVehicleTypeEntity> =
        HttpUtil.get("v1/customer/billingVehicleSetting")
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(BillingVehicleTypeEntity::class.java)) }

    /** 保存开单时不可选的车辆类型 [vehicleTypes] */
    fun saveBillingVehicleTypes(type: Int, vehicleTypes: List<Int>): RequestInfo<String> =
        HttpUtil.postJson("v1/customer/saveBillingVehicleSetting")
            .addParam("type", type)
            .addParam("vehicle_types", vehicleTypes)
            .asStringRequest()

    /** 开电子质保单 [request] */
    fun createWarrantyOrder(request: WarrantyOrderRequest): RequestInfo<String> =
        HttpUtil.postJson("v1/warrantyCard/createOrder")
            .addFields(request)
            .asStringRequest()

    /** 客户首页的车辆：手机号（或车牌）[plateNo] 的客户的车 */
    fun getVehicles(plateNo: String): RequestInfo<ArrayList<VehicleEntity>> =
        HttpUtil.get("v1/customer/vehicles")
            .addParam("phone", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(VehicleEntity::class.java)) }

    /** 客户的平台统计（订单、施工、预约、卡项、会员、应用）：按姓名 [name]、手机号 [phone] 和 [searchType] */
    fun fetchPlatformStatistics(name: String, phone: String, searchType: Int): RequestInfo<CustomerPlatformStatisticEntity> =
        HttpUtil.get("v1/customer/platformStatistics")
            .addParam("name", name)
            .addParam("phone", phone)
            .addParam("search_type", searchType)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CustomerPlatformStatisticEntity::class.java)) }

    /** 添加为门店客户：平台客户（手机号 [phone]）加入本门店 */
    fun joinShop(phone: String): RequestInfo<String> =
        HttpUtil.postJson("v1/customer/joinShop")
            .addParam("phone", phone)
            .asStringRequest()

    /** 电子质保单 [warrantyId] 的附件 [files]（都已上传，带地址），整份提交 */
    fun uploadAttachments(warrantyId: Int, files: List<com.dorromex.youchelai.customer.entity.UploadFileItem>): RequestInfo<String> =
        HttpUtil.postJson("v1/warrantyCard/attachments")
            .addParam("id", warrantyId)
            .addParam("attachments", JsonUtil.gson.toJsonTree(files))
            .asStringRequest()
}
