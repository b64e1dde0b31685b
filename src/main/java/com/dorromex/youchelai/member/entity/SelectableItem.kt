/*
 * Holds one option; isSelected and isClicked are kept as separate flags.
 */
package com.dorromex.youchelai.member.entity

/**
 * 等级条件、权益、赠送方式里的一个可选项（名称、是否选中、是否可点）
 */
class SelectableItem {
    var name: String = ""

    var isSelected: Boolean = false

    /** 可点时用户可以改选中状态；只读展示时为 false */
    var isClicked: Boolean = true
}
