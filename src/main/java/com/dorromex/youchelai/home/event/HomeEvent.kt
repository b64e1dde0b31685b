package com.dorromex.youchelai.home.event

import com.dorromex.youchelai.shop.entity.IconEntity
import event.EventBus

/**
 * 首页事件
 */
object HomeEvent {
    /**
     * 任务通知阅读状态改变事件
     */
    val taskNoticeReadEvent by lazy { EventBus.newEvent<Int>() }

    /**
     * 系统通知阅读状态改变事件
     */
    val systemNoticeReadEvent by lazy { EventBus.newEvent<Int>() }

    /**
     * 小程序设置更改事件
     */
    val appletSettingChangedEvent by lazy { EventBus.newEvent<Unit>() }

    /**
     * 发布或编辑小程序消息成功事件
     */
    val publishOrEditAppletMessageSuccessEvent by lazy { EventBus.newEvent<Unit>() }

    /**
     * 打开应用事件
     */
    val openAppEvent by lazy { EventBus.newEvent<Int>() }

    /**
     * 安装新应用事件
     */
    val installedNewAppEvent by lazy { EventBus.newEvent<Unit>() }

    /**
     * 小程序首页服务导航事件
     */
    val mpHomeServiceNavEvent by lazy { EventBus.newEvent<ArrayList<IconEntity>>() }

    /**
     * 还车码改变事件
     */
    val returnCodeChangedEvent by lazy { EventBus.newEvent<Boolean>() }

    /**
     * 刷新接车相机配置的事件
     */
    val refreshApproachCameraConfigEvent by lazy { EventBus.newEvent<Unit>() }
}
