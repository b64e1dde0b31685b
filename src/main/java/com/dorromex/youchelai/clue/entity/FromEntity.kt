package com.dorromex.youchelai.clue.entity

/** A source a sales lead can come from (线索来源), as the source picker lists it. */
data class FromEntity(
    var id: Int = 0,
    var name: String = "",
    var isSelected: Boolean = false
)
