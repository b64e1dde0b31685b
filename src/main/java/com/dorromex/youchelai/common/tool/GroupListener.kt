package com.dorromex.youchelai.common.tool

import android.view.View

/**
 * The groups of a list for its sticky headers: the group of each row and the header view of a
 * group. Null for a position outside the data (a footer): such a row has no header.
 */
interface GroupListener {
    fun getGroupName(position: Int): String?

    fun getGroupView(position: Int): View?
}
