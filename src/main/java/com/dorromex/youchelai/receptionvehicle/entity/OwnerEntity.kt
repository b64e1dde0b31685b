package com.dorromex.youchelai.receptionvehicle.entity

/**
 * 车主信息（个人或单位）
 */
class OwnerEntity(
    var id: Int = 0,
    /** 姓名或单位名称 */
    var name: String = "",
    /** 证件号（单位为法人） */
    var idCert: String = "",
    /** 证件类型：1 个人，其他为单位 */
    var certType: Int = 0,
    /** 最后修改人 */
    var modifier: String = "",
    /** 最后修改时间 */
    var updateTime: String = ""
) : java.io.Serializable
