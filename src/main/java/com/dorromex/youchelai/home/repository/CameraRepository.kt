/*
 * Builds the HTTP requests behind the home screen, the arrivals camera list and its filter, system
 * notices, the return-code switch, service sorting, invoice settings and the mini program's
 * settings and messages. Each function makes a new request for one path, adds its parameters and
 * returns a RequestInfo; the object holds no state between calls. Reads are paired with
 * ObjectParser for one object or ListParser for a JSON array, and writes end in asStringRequest,
 * which hands back the raw answer text. Several JSON writes build their body with the private
 * addEntity, which lays an entity's fields out as top-level body fields.
 */
package com.dorromex.youchelai.home.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.home.entity.HomeBadge
import com.dorromex.youchelai.home.entity.HomeMenuPage
import com.dorromex.youchelai.home.entity.SignInStatisticsData
import com.dorromex.youchelai.home.entity.SystemNoticePageEntity
import com.dorromex.youchelai.home.entity.ServiceSortEntity
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import com.dorromex.youchelai.home.entity.AppletMessageDetailEntity
import com.dorromex.youchelai.home.entity.AppletMessageListEntity
import com.dorromex.youchelai.shop.entity.AppletRegisterInfoEntity
import com.dorromex.youchelai.shop.entity.ExpiredCardConfEntity
import com.dorromex.lib.net.JsonRequest
import com.dorromex.youchelai.home.entity.AppletConfig
import com.dorromex.youchelai.home.entity.CameraFilterData
import com.dorromex.youchelai.home.entity.CameraFilterEntity
import com.dorromex.youchelai.home.entity.CameraListResult
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity
import com.dorromex.youchelai.home.entity.AppletThemeEntity
import com.dorromex.youchelai.shop.entity.MiniProgramEntity
import com.dorromex.youchelai.shop.entity.AdvertisePopEntity
import com.dorromex.youchelai.home.entity.InvoiceSettingEntity
import com.dorromex.lib.util.JsonUtil

/**
 * Requests of the home screen.
 */
object CameraRepository {
    /** 首页菜单: the menu pages, page 0 being the dock. */
    fun getHomeMenu(): RequestInfo<ArrayList<HomeMenuPage>> {
        // also hands back the same builder after HttpTool.addRequestHeaders(it, true), so the
        // chain carries on to the parser. ListParser gives one HomeMenuPage per array element, and
        // page 0 is the dock.
        return HttpUtil.get("v1/home/menu")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(HomeMenuPage::class.java)) }
    }

    /** 应用角标: one badge count per app. */
    fun getHomeBadges(): RequestInfo<ArrayList<HomeBadge>> {
        // Each HomeBadge's homeMenuType is matched against a HomeAppEntity id to set that app's
        // num.
        return HttpUtil.get("v1/home/badge")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(HomeBadge::class.java)) }
    }

    /** 首页统计 */
    fun getSignInStatistics(): RequestInfo<SignInStatisticsData> {
        // Sections that are missing from the answer keep their -1 or 0 defaults from
        // SignInStatisticsData.
        return HttpUtil.get("v1/home/statistics")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(SignInStatisticsData::class.java)) }
    }

    /** 安装分类 [pid] 下的应用到首页 */
    fun loadCategory(pid: Int): RequestInfo<String> {
        // pid goes as a form field in text form. The answer comes back unparsed.
        return HttpUtil.putForm("v1/home/category")
            .addParam("pid", pid.toString())
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()
    }

    /** 系统公告列表 */
    fun fetchNoticeList(): RequestInfo<SystemNoticePageEntity> {
        // A single page of notices, parsed as a SystemNoticePageEntity.
        return HttpUtil.get("v1/home/notice")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(SystemNoticePageEntity::class.java)) }
    }

    /** 系统公告 [id] 标为已读 */
    fun markRead(id: Int): RequestInfo<String> {
        // The notice id is sent as a form field in text form.
        return HttpUtil.putForm("v1/home/notice/read")
            .addParam("id", id.toString())
            .asStringRequest()
    }

    /** 还车码开关 */
    fun getReturnCodeSwitch(): RequestInfo<Boolean> {
        // The answer body is parsed straight into a Boolean by ObjectParser.
        return HttpUtil.get("v1/shop/returnCode")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(Boolean::class.java)) }
    }

    /**
     * open is sent as the status form field: true gives "1" and false gives "0".
     */
    fun setReturnCodeSwitch(open: Boolean): RequestInfo<String> {
        return HttpUtil.putForm("v1/shop/returnCode")
            .addParam("status", if (open) "1" else "0")
            .asStringRequest()
    }

    /** 服务排序: the whole category tree (categories, services, projects) */
    fun request(): RequestInfo<ArrayList<ServiceSortEntity>> {
        // ListParser gives the top-level categories, each ServiceSortEntity holding the levels
        // below it.
        return HttpUtil.get("v1/service/sort")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ServiceSortEntity::class.java)) }
    }

    /** Stores the order [ids] of the nodes of [level] under [pid] */
    fun saveSort(level: Int, pid: Int, ids: ArrayList<Int>): RequestInfo<String> {
        // ids is the new order of the nodes of level under pid, so [5, 3, 8] asks for node 5 first
        // and node 8 last.
        return HttpUtil.putJson("v1/service/sort")
            .addParam("level", level)
            .addParam("pid", pid)
            .addParam("ids", ids)
            .asStringRequest()
    }

    /** 小程序注册推送设置 */
    fun request(info: PushInfoEntity): RequestInfo<String> {
        // This shares the name of the sort-tree request(). The PushInfoEntity argument picks this
        // overload, which saves the register push settings through addEntity.
        return HttpUtil.putJson("v1/applet/registerPush")
            .addEntity(info)
            .asStringRequest()
    }

    /** 小程序注册信息设置 */
    fun submitInfo(info: AppletRegisterInfoEntity): RequestInfo<String> {
        // The body holds the registration-field settings, each field under its serialized name.
        return HttpUtil.putJson("v1/applet/registerInfo")
            .addEntity(info)
            .asStringRequest()
    }

    /** 小程序服务到期提醒设置 */
    fun saveExpiredCardConfig(config: ExpiredCardConfEntity): RequestInfo<String> {
        // The expired-card page settings are sent as top-level JSON fields.
        return HttpUtil.putJson("v1/applet/expiredCard")
            .addEntity(config)
            .asStringRequest()
    }

    /** 小程序消息: page of the messages of [messageType] (1 已发布 / 0 定时) */
    fun getMessageList(messageType: Int): RequestInfo<AppletMessageListEntity> {
        // messageType is sent as text, so 1 becomes "1" for published messages and 0 becomes "0"
        // for scheduled ones. The parsed page also carries the push team and the unsent summary.
        return HttpUtil.get("v1/applet/message")
            .addParam("type", messageType.toString())
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(AppletMessageListEntity::class.java)) }
    }

    fun getAppletMessageDetail(messageId: Int): RequestInfo<AppletMessageDetailEntity> {
        // Gets one message by its id, sent as a query parameter in text form.
        return HttpUtil.get("v1/applet/message/detail")
            .addParam("id", messageId.toString())
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(AppletMessageDetailEntity::class.java)) }
    }

    fun addAppletMessage(entity: AppletMessageDetailEntity): RequestInfo<String> {
        // A new message is POSTed, while editAppletMessage PUTs the same body to the same path.
        return HttpUtil.postJson("v1/applet/message")
            .addEntity(entity)
            .asStringRequest()
    }

    fun editAppletMessage(entity: AppletMessageDetailEntity): RequestInfo<String> {
        // deleteMessage also goes through here, so a delete is an edit of the whole entity.
        return HttpUtil.putJson("v1/applet/message")
            .addEntity(entity)
            .asStringRequest()
    }

    /** The message goes back to the server with its delete flag set */
    fun deleteMessage(entity: AppletMessageDetailEntity): RequestInfo<String> = editAppletMessage(entity)

    /** 发票设置 */
    fun getCameraInfo(): RequestInfo<InvoiceSettingEntity> {
        // The answer is the invoice setting: enable and the list of addresses.
        return HttpUtil.get("v1/shop/invoiceSetting")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(InvoiceSettingEntity::class.java)) }
    }

    /** Stores whether invoices are sent ([enable] 1) and to which [emails] */
    fun updateCameraSettings(enable: Int, emails: List<String>): RequestInfo<String> {
        // enable and the address list go as JSON fields named enable and email. The list is passed
        // unchanged, so an empty list stores no addresses.
        return HttpUtil.putJson("v1/shop/invoiceSetting")
            .addParam("enable", enable)
            .addParam("email", emails)
            .asStringRequest()
    }

    /** 小程序主题 */
    fun fetchThemeList(): RequestInfo<ArrayList<AppletThemeEntity>> {
        // ListParser gives one AppletThemeEntity per array element.
        return HttpUtil.get("v1/applet/theme")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(AppletThemeEntity::class.java)) }
    }

    /** 发布小程序 with the settings of [entity] */
    fun publishMiniProgram(entity: MiniProgramEntity): RequestInfo<String> {
        // This PUTs to v1/applet/setting, the same path that createRequest reads with GET. The
        // body is the MiniProgramEntity flattened by addEntity.
        return HttpUtil.putJson("v1/applet/setting")
            .addEntity(entity)
            .asStringRequest()
    }

    /** 小程序弹窗广告 */
    fun saveAdvertisePop(entity: AdvertisePopEntity): RequestInfo<String> {
        // The popup ad settings go as top-level JSON fields.
        return HttpUtil.putJson("v1/applet/advertisePop")
            .addEntity(entity)
            .asStringRequest()
    }

    /**
     * 到店车辆: one page of the vehicles that arrived between [start] and [end] (seconds), of the
     * chosen customer kinds, businesses, contact states, groups, brands and entry kinds (empty: all).
     */
    fun getCameraList(
        customers: ArrayList<Int>,
        niches: ArrayList<Int>,
        contacts: ArrayList<Int>,
        groups: ArrayList<Int>,
        brands: ArrayList<String>,
        start: Long,
        end: Long,
        carEnters: ArrayList<Int>
    ): RequestInfo<CameraListResult> {
        // This read is POSTed with a JSON body. Each list is sent as given, and an empty list
        // means all. start and end are seconds, and brands are brand ids as strings.
        return HttpUtil.postJson("v1/camera/vehicleList")
            .addParam("customer", customers)
            .addParam("niche", niches)
            .addParam("contact", contacts)
            .addParam("group", groups)
            .addParam("brand", brands)
            .addParam("start_time", start)
            .addParam("end_time", end)
            .addParam("car_enter", carEnters)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CameraListResult::class.java)) }
    }

    /** 到店车辆筛选: the filter the user saved */
    fun getFilterData(): RequestInfo<CameraFilterData> {
        // The saved filter is read back with brands as id/name pairs and with the switch value.
        return HttpUtil.get("v1/camera/filter")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CameraFilterData::class.java)) }
    }

    /** Stores the chosen options of each filter and the chosen brands */
    fun saveFilterData(
        customer: ArrayList<CameraFilterEntity>,
        niche: ArrayList<CameraFilterEntity>,
        contact: ArrayList<CameraFilterEntity>,
        group: ArrayList<CameraFilterEntity>,
        brands: ArrayList<VehicleBrandEntity>,
        carEnters: ArrayList<CameraFilterEntity>
    ): RequestInfo<String> {
        // Each option list is cut down to its ids, so options with ids 2 and 5 send [2, 5]. Every
        // entry passed in is sent, including a 全部 option's -1. Brands become id/name maps with the
        // same shape as CameraFilterData.Brand, so getFilterData can read them back.
        return HttpUtil.putJson("v1/camera/filter")
            .addParam("customer", customer.map { it.id })
            .addParam("niche", niche.map { it.id })
            .addParam("contact", contact.map { it.id })
            .addParam("group", group.map { it.id })
            .addParam("brand", brands.map { mapOf("id" to it.brandId, "name" to it.brandName) })
            .addParam("car_enter", carEnters.map { it.id })
            .asStringRequest()
    }

    /** 到店车辆筛选开关: [switch] 1 on, 2 off */
    fun saveFilterSwitch(switch: Int): RequestInfo<String> {
        // switch is sent as a JSON number: 1 for on, 2 for off.
        return HttpUtil.putJson("v1/camera/filterSwitch")
            .addParam("switch", switch)
            .asStringRequest()
    }

    /** 小程序设置: every setting of the shop's mini program */
    fun createRequest(): RequestInfo<AppletConfig> {
        // Gson fills the nested sections of AppletConfig, and sections the answer leaves out keep
        // their default objects.
        return HttpUtil.get("v1/applet/setting")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(AppletConfig::class.java)) }
    }

    /** The fields of [entity] as the JSON body, by their serialized names */
    private fun JsonRequest.addEntity(entity: Any): JsonRequest = apply {
        // toJsonTree names each field by its SerializedName, and every top-level entry becomes one
        // body field with its JsonElement value, so nested objects stay nested. asJsonObject
        // throws IllegalStateException if the entity does not serialize to a JSON object.
        JsonUtil.gson.toJsonTree(entity).asJsonObject.entrySet().forEach { addParam(it.key, it.value) }
    }
}
