/*
 * Builds the requests of the home module's own screens: vehicle counts, the business flag, the
 * current user, the business feed and its saved filter, and the key cabinet's main and advertising
 * settings. Each function makes a new request, adds HttpTool's headers and returns a RequestInfo,
 * parsed with ObjectParser or left as raw text by asStringRequest. Nothing is kept between calls.
 */
package com.dorromex.youchelai.home.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.home.entity.BusinessCountData
import com.dorromex.youchelai.home.entity.BusinessFilterEntity
import com.dorromex.youchelai.home.entity.CabinetMainConfigEntity
import com.dorromex.lib.util.JsonUtil
import org.json.JSONArray

/**
 * Requests of the home module's own screens: the shop's figures, the business feed and its filter,
 * the key-cabinet screen configuration.
 */
object HomeRepository {
    /** 车辆数量 of the kind [type] */
    fun getVehicleNumber(type: Int): RequestInfo<String> {
        // type is sent as text, and the count comes back as the raw answer string, not a number.
        return HttpUtil.get("v1/home/vehicleNumber")
            .addParam("type", type.toString())
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()
    }

    /** Whether the shop has business (经营) messages to show */
    fun getBusinessFlag(): RequestInfo<Boolean> {
        // The answer body is parsed into a Boolean.
        return HttpUtil.get("v1/home/businessFlag")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(Boolean::class.java)) }
    }

    /** 当前登录用户 */
    fun getCurrentUser(): RequestInfo<UserEntity> {
        return HttpUtil.get("v1/authUser/current")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(UserEntity::class.java)) }
    }

    /** 经营列表: one page of the businesses [businessNumbers] (JSON array text) with their counts */
    fun getBusinessNumbers(businessNumbers: String): RequestInfo<BusinessCountData> {
        // businessNumbers is passed unchanged as one query value, for example "[1,3]" to ask for
        // businesses 1 and 3.
        return HttpUtil.get("v1/home/business")
            .addParam("business_numbers", businessNumbers)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(BusinessCountData::class.java)) }
    }

    /** 经营筛选: the businesses the user chose to see */
    fun getBusinessFilter(): RequestInfo<BusinessFilterEntity> {
        // Returns the saved choice that updateBusinessFilter stores.
        return HttpUtil.get("v1/home/businessFilter")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(BusinessFilterEntity::class.java)) }
    }

    /** Stores the chosen businesses [data] (business numbers) */
    fun updateBusinessFilter(data: JSONArray): RequestInfo<String> {
        // data.toString() turns the business numbers into JSON text such as [1,3], which is sent
        // as the single form field data.
        return HttpUtil.putForm("v1/home/businessFilter")
            .addParam("data", data.toString())
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()
    }

    /** 钥匙柜主屏配置 */
    fun loadMainConfig(): RequestInfo<CabinetMainConfigEntity> {
        return HttpUtil.get("v1/cabinet/mainConfig")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CabinetMainConfigEntity::class.java)) }
    }

    fun saveMainConfig(config: CabinetMainConfigEntity): RequestInfo<String> {
        // config is serialized to one JSON string and sent as the text value of config. It is not
        // nested fields, so the body shape differs from CameraRepository's addEntity writes.
        return HttpUtil.putJson("v1/cabinet/mainConfig")
            .addParam("config", JsonUtil.gson.toJson(config))
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()
    }

    /** 钥匙柜广告配置 */
    fun saveAdvertiseConfig(config: CabinetMainConfigEntity): RequestInfo<String> {
        // Same body shape as saveMainConfig, sending the whole CabinetMainConfigEntity as a JSON
        // string, but to the advertising path.
        return HttpUtil.putJson("v1/cabinet/advertiseConfig")
            .addParam("config", JsonUtil.gson.toJson(config))
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()
    }
}
