package com.dorromex.youchelai.home.event

import com.dorromex.youchelai.shop.entity.IconEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory

/**
 * 首页事件
 */
object HomeEvent {
    /**
     * 任务通知阅读状态改变事件
     */
    val taskNoticeReadEvent by lazy { EventChannelFactory.create<Int>() }

    /**
     * 系统通知阅读状态改变事件
     */
    val systemNoticeReadEvent by lazy { EventChannelFactory.create<Int>() }

    /**
     * 小程序设置更改事件
     */
    val appletSettingChangedEvent by lazy { EventChannelFactory.create<Unit>() }

    /**
     * 发布或编辑小程序消息成功事件
     */
    val publishOrEditAppletMessageSuccessEvent by lazy { EventChannelFactory.create<Unit>() }

    /**
     * 打开应用事件
     */
    val openAppEvent by lazy { EventChannelFactory.create<Int>() }

    /**
     * 安装新应用事件
     */
    val installedNewAppEvent by lazy { EventChannelFactory.create<Unit>() }

    /**
     * 小程序首页服务导航事件
     */
    val mpHomeServiceNavEvent by lazy { EventChannelFactory.create<ArrayList<IconEntity>>() }

    /**
     * 还车码改变事件
     */
    val returnCodeChangedEvent by lazy { EventChannelFactory.create<Boolean>() }

    /**
     * 刷新接车相机配置的事件
     */
    val refreshApproachCameraConfigEvent by lazy { EventChannelFactory.create<Unit>() }

    /**
     * 接车超时状态改变事件
     */
    val overtimeEvent by lazy { EventChannelFactory.create<Unit>() }
}
