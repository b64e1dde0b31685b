package com.dorromex.youchelai.record.entity

/** 打开查询记录的参数：车牌 [plateNo]（空为全部车辆） */
class QueryRecordParam(var plateNo: String = "")
