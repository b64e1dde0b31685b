package com.dorromex.youchelai.hardware.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.CabinetDetailEntity
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity

/**
 * Requests of the key cabinets and their groups. The paths follow the naming of the app's other
 * requests ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object CabinetApi {
    /** A new cabinet group. */
    fun addGroup(group: CabinetGroupEntity): RequestInfo<String> =
        groupFields(HttpUtil.postJson("v1/cabinetGroup/add"), group).asStringRequest()

    /** The group [group]'s name, address and location. */
    fun updateGroup(group: CabinetGroupEntity): RequestInfo<String> =
        groupFields(HttpUtil.putJson("v1/cabinetGroup/update"), group)
            .addParam("id", group.id)
            .asStringRequest()

    private fun groupFields(request: com.dorromex.lib.net.JsonRequest, group: CabinetGroupEntity) =
        request.addParam("name", group.name)
            .addParam("address", group.address)
            .addParam("is_shop", group.isShop)
            .addParam("lon", group.longitude)
            .addParam("lat", group.latitude)

    /** The cabinet [sn] (a device of [type]) with its location and identity. */
    fun getDetail(type: HardwareTypeEnum, sn: String): RequestInfo<CabinetDetailEntity> =
        HttpUtil.get("v1/cabinet/detail")
            .addParam("type", type.type)
            .addParam("sn", sn)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CabinetDetailEntity::class.java)) }

    /** Adds the cabinet to the group its location names. */
    fun add(cabinet: CabinetDetailEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/cabinet/add").addFields(cabinet).asStringRequest()

    /** Saves the cabinet's location and identity. */
    fun update(cabinet: CabinetDetailEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/cabinet/update").addFields(cabinet).asStringRequest()
}
