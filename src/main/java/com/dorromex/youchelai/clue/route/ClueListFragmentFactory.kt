package com.dorromex.youchelai.clue.route

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.clue.list.ClueListFragment

/**
 * The clue list page: the tab of the clue home (by list type) and the list of one vehicle. The
 * arguments are those `ClueListFragment.initParams` reads.
 */
object ClueListFragmentFactory {
    /**
     * A clue list of [type] (0, 1, 2: the clue home's tabs), searching [searchKeyword] from the
     * start; [showSearchLayout] shows the search bar and filter menu.
     */
    fun newInstance(type: Int, searchKeyword: String = "", showSearchLayout: Boolean = true): Fragment =
        ClueListFragment().apply {
            arguments = bundleOf(
                "type" to type,
                "search" to searchKeyword,
                "show_search_layout" to showSearchLayout
            )
        }
}
