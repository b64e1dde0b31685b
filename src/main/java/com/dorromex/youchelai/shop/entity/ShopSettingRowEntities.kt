package com.dorromex.youchelai.shop.entity

/** The data of the shop settings' 服务管理 row (the row shows no state of its own). */
class ServiceManageEntity

/** The data of the shop settings' 成长看板广告 row (the row shows no state of its own). */
class GrowthAdEntity
