package com.dorromex.youchelai.hardware.entity

/**
 * The edge boxes the box picker (camera/BoxSelectedDialog) offers: the picker shows and hands back
 * each one as a [CabinetGroupEntity] (its `id` and `name`).
 */
class BoxListResult(var list: ArrayList<CabinetGroupEntity> = arrayListOf())
