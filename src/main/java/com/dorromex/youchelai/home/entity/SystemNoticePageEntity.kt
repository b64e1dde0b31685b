package com.dorromex.youchelai.home.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/**
 * 系统公告列表的一页
 */
class SystemNoticePageEntity : BaseListEntity<SystemNoticeEntity>()
