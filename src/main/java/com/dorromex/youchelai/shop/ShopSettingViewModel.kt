/*
 * Builds a fixed, ordered list of shop setting rows and fills some of them with server data. The
 * init block seeds every row with a title resource, a default or placeholder data object and a
 * numeric code. loadSetting fetches the shop setting, and onSettingLoaded then replaces the data
 * of seven rows through updateItemData, matching each row by its title, before posting
 * refreshEvent. Because the list is an ObservableArrayList, each replacement reaches listeners as
 * an item change, and refreshEvent follows only after all seven rows are updated.
 */
package com.dorromex.youchelai.shop

import androidx.annotation.StringRes
import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.entity.AppletBusinessStateEntity
import com.dorromex.youchelai.shop.entity.AppletCabinetConfigEntity
import com.dorromex.youchelai.shop.entity.CabinetMainConfigEntity
import com.dorromex.youchelai.shop.entity.CameraPushStatusEntity
import com.dorromex.youchelai.shop.entity.CameraReplayStateEntity
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import com.dorromex.youchelai.shop.entity.WashAutoBillingConfigEntity
import com.dorromex.youchelai.vehicle.entity.EditVehicleTagEntity
import com.dorromex.youchelai.vehicle.entity.VehicleGroupEntity
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.shop.api.ShopApi
import com.dorromex.youchelai.common.entity.AppletSettingItem
import com.dorromex.youchelai.shop.entity.GrowthAdEntity
import com.dorromex.youchelai.shop.entity.ServiceManageEntity
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.shop.entity.ShopSettingEntity

class ShopSettingViewModel : BaseViewModel() {

    /**
     * Row order here is display order. Rows are found later by their title resource, so each title
     * must stay unique or updateItemData will only ever touch the first match.
     */
    val settingItems = ObservableArrayList<AppletSettingItem>()


    /**
     * Rows start with default-constructed entities so the list can render before loadSetting
     * returns. Rows seeded with Any() are never replaced by onSettingLoaded and keep that
     * placeholder.
     */
    init {
        settingItems.add(AppletSettingItem(R.string.shop_basic_info, ShopInfoEntity(), 1))
        settingItems.add(AppletSettingItem(R.string.shop_service_management, ServiceManageEntity(), 2))
        settingItems.add(AppletSettingItem(R.string.shop_vehicle_grouping, VehicleGroupEntity(), 2))
        settingItems.add(
            AppletSettingItem(
                R.string.shop_vehicle_label_library,
                EditVehicleTagEntity(),
                2
            )
        )
        settingItems.add(
            AppletSettingItem(
                R.string.shop_vehicle_wash_auto_billing,
                WashAutoBillingConfigEntity(),
                2
            )
        )
        settingItems.add(AppletSettingItem(R.string.shop_station_management, Any(), 2))
        settingItems.add(
            AppletSettingItem(
                R.string.shop_camera_recognition_vehicle,
                CameraPushStatusEntity(),
                3
            )
        )
        settingItems.add(
            AppletSettingItem(
                R.string.shop_applet_suspend_business,
                AppletBusinessStateEntity(),
                1,
                "小程序设置"
            )
        )
        settingItems.add(
            AppletSettingItem(
                R.string.shop_applet_appointment_order_setting,
                Any(),
                2
            )
        )
        settingItems.add(
            AppletSettingItem(
                R.string.shop_applet_follow_message,
                PushInfoEntity(),
                2
            )
        )
        settingItems.add(
            AppletSettingItem(
                R.string.shop_applet_enable_cabinet,
                AppletCabinetConfigEntity(),
                2
            )
        )
        settingItems.add(
            AppletSettingItem(
                R.string.shop_camera_show_live_and_playback,
                CameraReplayStateEntity(),
                3
            )
        )
        settingItems.add(
            AppletSettingItem(
                R.string.home_cabinet_main,
                CabinetMainConfigEntity(),
                4,
                "钥匙柜设置"
            )
        )
        settingItems.add(
            AppletSettingItem(R.string.shop_growth_kanban_bottom_nav, Any(), 1, "增收大屏设置")
        )
        settingItems.add(AppletSettingItem(R.string.shop_growth_kanban_ads, GrowthAdEntity(), 3))
    }

    /**
     * Loading is shown on start and dismissed on finish, whatever the outcome. execute may return
     * null, and only a non-null result is handed to addDisposable.
     */
    fun loadSetting() {
        ShopApi.getShopSetting()
            .onStart(::showLoading)
            .onFinish(::hideLoading)
            .onSuccess(::onSettingLoaded)
            .onFailed(::onLoadError)
            .execute()
            ?.let { addDisposable(it) }
    }


    /**
     * Wraps dismissLoading so it can be passed to onFinish as a no-argument function reference.
     */
    private fun hideLoading() {
        dismissLoading()
    }

    /**
     * Three flags from the response (suspend, allDayPush, isOpenPlayback) are wrapped in new
     * entities, while the other four fields are stored as returned. refreshEvent is posted last so
     * observers see all seven rows already updated.
     */
    private fun onSettingLoaded(data: ShopSettingEntity) {
        updateItemData(R.string.shop_applet_follow_message, data.shopFollow)
        updateItemData(R.string.home_cabinet_main, data.cabinetAdvertise)
        updateItemData(R.string.shop_applet_enable_cabinet, data.appletCabinetConfig)
        updateItemData(R.string.shop_vehicle_wash_auto_billing, data.vehicleWashState)
        updateItemData(R.string.shop_applet_suspend_business, AppletBusinessStateEntity(data.suspend))
        updateItemData(R.string.shop_camera_recognition_vehicle, CameraPushStatusEntity(data.allDayPush))
        updateItemData(R.string.shop_camera_show_live_and_playback, CameraReplayStateEntity(data.isOpenPlayback))

        refreshEvent.post(Unit)
    }

    /**
     * Forwards the failure code and message unchanged to showError, and the list keeps its
     * previous data.
     */
    private fun onLoadError(code: Int, message: String) {
        showError(code, message)
    }

    /**
     * Returns without effect when no row has the given title. Replacing the element with a copy,
     * instead of mutating it, makes ObservableArrayList report a change at that index; for
     * example, updating shop_applet_follow_message replaces index 9 and leaves the other rows
     * untouched.
     */
    private fun updateItemData(@StringRes title: Int, data: Any?) {
        val index = settingItems.indexOfFirst { it.title == title }
        if (index != -1) {
            settingItems[index] = settingItems[index].copy(data = data)
        }
    }
}
