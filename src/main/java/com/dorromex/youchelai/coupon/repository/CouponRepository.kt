package com.dorromex.youchelai.coupon.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.constant.CouponStatusEnum
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.coupon.entity.CouponCategoryListEntity
import com.dorromex.youchelai.coupon.entity.CouponEntity
import com.dorromex.youchelai.coupon.entity.CouponListEntity
import com.dorromex.youchelai.coupon.entity.EntityCouponCodeEntity

/**
 * Requests of the shop's coupons. The paths follow the naming of the app's other requests
 * ("v1/<thing>/<action>"); the real server's paths are not known. Later pages add "page" (the
 * paging helper does).
 */
object CouponRepository {
    /**
     * 领券：为客户 [uid] 领取券 [couponId]（开单时可用但客户尚未领取的券），答复领到的券码。猜测的路径
     */
    fun receiveCouponForCustomer(couponId: Int, uid: Int): RequestInfo<String> =
        HttpUtil.postJson("v1/coupon/receive")
            .addParam("coupon_id", couponId)
            .addParam("uid", uid)
            .asStringRequest()

    /**
     * 门店的券：[couponType] 券类型，[couponStatus] 状态，[isSpecialEquity] 1 只看特殊权益，[isEntity] 1 只看实体券，
     * [isElectronic] 只看电子券（有券码的），[keyword] 按名称搜索
     */
    fun fetchCouponList(
        couponType: Int,
        couponStatus: CouponStatusEnum,
        isSpecialEquity: Int,
        isEntity: Int,
        isElectronic: Boolean,
        keyword: String
    ): RequestInfo<CouponCategoryListEntity> =
        HttpUtil.get("v1/coupon/list")
            .addParam("coupon_type", couponType)
            .addParam("status", couponStatus.status)
            .addParam("is_special_equity", isSpecialEquity)
            .addParam("is_entity", isEntity)
            .addParam("is_electronic", isElectronic.toInt())
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CouponCategoryListEntity::class.java)) }

    /** 可发放的券（会员等级礼包选券） */
    fun getCouponList(): RequestInfo<CouponListEntity> =
        HttpUtil.get("v1/coupon/available")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CouponListEntity::class.java)) }

    /** 按券码查券：是否可用于这辆车（[vehicleInfo]）和本单已选的服务（[services]，按三级分类 id） */
    fun search(
        vehicleInfo: TopVehicleInfoEntity,
        code: String,
        services: ArrayList<BillingServiceEntity>
    ): RequestInfo<CouponEntity> =
        HttpUtil.get("v1/coupon/search")
            .addParam("code", code)
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("c3_ids", services.joinToString(",") { it.c3Id.toString() })
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CouponEntity::class.java)) }

    /** 一位客户领到的券：按客户 [customerId]、手机号 [phone] 或小程序用户 [appletUid]（未知的为 0 / ""） */
    fun listCustomerCoupons(customerId: Int, phone: String, appletUid: Int): RequestInfo<CouponListEntity> =
        HttpUtil.get("v1/coupon/customer")
            .addParam("customer_id", customerId)
            .addParam("phone", phone)
            .addParam("applet_uid", appletUid)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CouponListEntity::class.java)) }

    /** 车牌 [plateNo] 名下可用的券（门店券页） */
    fun loadCouponsByPlate(plateNo: String): RequestInfo<ArrayList<com.dorromex.youchelai.common.entity.CouponEntity>> =
        HttpUtil.get("v1/coupon/plate")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(com.dorromex.youchelai.common.entity.CouponEntity::class.java)) }

    /** 实物券 [couponId] 的券码，和上次发送用的邮箱 */
    fun requestEntityCouponCodes(couponId: Int): RequestInfo<EntityCouponCodeEntity> =
        HttpUtil.get("v1/coupon/entityCodes")
            .addParam("coupon_id", couponId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(EntityCouponCodeEntity::class.java)) }

    /** 把实物券 [couponId] 的券码发到邮箱 [email] */
    fun sendEntityCouponCodes(couponId: Int, email: String): RequestInfo<String> =
        HttpUtil.postJson("v1/coupon/sendCodes")
            .addParam("coupon_id", couponId)
            .addParam("email", email)
            .asStringRequest()

    /** 按券码 [code] 查券：能否用于车牌 [plateNo]、本单的服务 [services] 和订单类型 [orderType] */
    fun searchCoupon(
        plateNo: String,
        services: ArrayList<com.dorromex.youchelai.coupon.entity.AvailableCouponParam>,
        orderType: Int,
        code: String
    ): RequestInfo<com.dorromex.youchelai.common.entity.CouponEntity> =
        HttpUtil.get("v1/coupon/search")
            .addParam("code", code)
            .addParam("plate_no", plateNo)
            .addParam("order_type", orderType)
            .addParam("services", com.dorromex.lib.util.JsonUtil.toJson(services))
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.common.entity.CouponEntity::class.java)) }

    /** 券 [id] 的详情（编辑页） */
    fun getCoupon(id: Int): RequestInfo<com.dorromex.youchelai.coupon.entity.CouponDetailEntity> =
        HttpUtil.get("v1/coupon/detail")
            .addParam("id", id)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.coupon.entity.CouponDetailEntity::class.java)) }

    /** 新建券 [entity] */
    fun addCoupon(entity: com.dorromex.youchelai.coupon.entity.CouponDetailEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/coupon/add").addFields(entity).asStringRequest()

    /** 保存券 [entity] 的修改（按它的 id） */
    fun editCoupon(entity: com.dorromex.youchelai.coupon.entity.CouponDetailEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/coupon/edit").addFields(entity).asStringRequest()

    /** 删除券 [id] */
    fun deleteCoupon(id: Int): RequestInfo<String> =
        HttpUtil.postJson("v1/coupon/delete").addParam("id", id).asStringRequest()

    /** 券 [id] 的领取状态改为 [state]（1 发放中，2 暂停发放） */
    fun receiveCoupon(id: Int, state: Int): RequestInfo<String> =
        HttpUtil.postJson("v1/coupon/state")
            .addParam("id", id)
            .addParam("get_state", state)
            .asStringRequest()

    /** 券状态 [status] 在场景 [scene] 下的文字 */
    fun getCouponStatusText(status: Int, scene: Int): RequestInfo<String> =
        HttpUtil.get("v1/coupon/statusText")
            .addParam("status", status)
            .addParam("scene", scene)
            .asStringRequest()

    /** 车辆 [vehicleInfo] 的订单可用的券：本单的商品 [products]，券类型 [couponType] */
    fun getCouponList(
        vehicleInfo: TopVehicleInfoEntity,
        products: ArrayList<com.dorromex.youchelai.coupon.entity.CouponSelectItem>,
        couponType: Int
    ): RequestInfo<ArrayList<CouponEntity>> =
        HttpUtil.get("v1/coupon/usable")
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("coupon_type", couponType)
            .addParam("services", com.dorromex.lib.util.JsonUtil.toJson(products))
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(CouponEntity::class.java)) }

    /**
     * 开单可用的优惠券：车辆 [vehicleInfo]，本单的服务 [params]（价格、数量），订单类型 [orderType]，门店 [companyId]，
     * 联系人手机号 [phone]
     */
    fun getOrderCoupons(
        vehicleInfo: TopVehicleInfoEntity,
        params: ArrayList<com.dorromex.youchelai.coupon.entity.AvailableCouponParam>,
        orderType: Int,
        companyId: Int,
        phone: String
    ): RequestInfo<ArrayList<com.dorromex.youchelai.common.entity.CouponEntity>> =
        HttpUtil.get("v1/coupon/usable")
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("order_type", orderType)
            .addParam("services", com.dorromex.lib.util.JsonUtil.toJson(params))
            .addParam("company_id", companyId)
            .addParam("phone", phone)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(com.dorromex.youchelai.common.entity.CouponEntity::class.java)) }
}
