package com.dorromex.youchelai.coupon.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.constant.CouponStatusEnum
import com.dorromex.youchelai.common.extension.asStringRequest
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
}
