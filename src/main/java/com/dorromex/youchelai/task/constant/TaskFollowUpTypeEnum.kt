/*
 * Follow-up visit methods, each pairing a numeric type code with its display name.
 */
package com.dorromex.youchelai.task.constant

enum class TaskFollowUpTypeEnum(val type: Int, val typeName: String) {
    // 当面拜访
    FACE_TO_FACE(1, "当面拜访"),

    // 电话拜访
    PHONE(2, "电话拜访"),

    // 聊天软件拜访
    CHAT_SOFTWARE(3, "聊天软件拜访"),

    // 其他
    OTHER(4, "其他")
}
