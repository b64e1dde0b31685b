package com.dorromex.youchelai.clue.entity

/** A clue state the list filter offers ([type] is the state's code); the filter menu flips [isSelected]. */
class ClueStateEntity(
    var name: String = "",
    var type: Int = 0,
    var isSelected: Boolean = false
)
