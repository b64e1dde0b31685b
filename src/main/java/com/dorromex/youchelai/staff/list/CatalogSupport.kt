package com.dorromex.youchelai.staff.list

import android.view.View
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation
import com.dorromex.youchelai.common.widget.StickyDecoration
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.staff.entity.CatalogC1Item

// What the catalogs (CatalogListActivity, CatalogFragment, CardCatalogActivity, their adapters) and
// the shell's ranking tab (CommissionRankingFragment) call beside their bases' members, under the names they call.

/** Opens a catalog node's page from [fragment]. */
fun ScreenNavigation.navByLeaf(fragment: Fragment) = navigate(fragment)

fun CatalogViewModel.getCatalogType() = catalogType

/** Whether the categories' settings may be edited (their arrow and their "设置" when unset). */
fun CatalogC1Adapter.setEditable(editable: Boolean) {
    this.editable = editable
}

/** A project row (a service's child) tapped: [listener] gets the project, its service as parent. */
fun CatalogServiceAdapter.setOnSubItemClickListener(listener: (CatalogC1Item) -> Unit) = onItemClick(listener)

/** The state the status layout shows (content, loading, empty, error). */
fun StatusLayout.getCurrentLayoutType() = currentLayoutType

/** The title and its triangle tapped ([delay]: debounced). */
fun TitleLayout.setOnTitleClick(delay: Boolean, listener: (View) -> Unit) = setClickListener(delay, listener)

/** The triangle beside the title. */
val TitleLayout.triangleButton
    get() = getTriangleButton()

/** A group header tapped: [listener] gets its position (and name). */
fun StickyDecoration.Builder.setOnClickListener(listener: (Int, String) -> Unit) = setOnGroupClickListener(listener)

/** The paged list of the card catalog. */
fun BaseDataBindingPagingActivity<*, *, *, *>.getRecyclerView() = recyclerView

/** Loads the card catalog again from its first page (a setting saved). */
fun BaseDataBindingPagingActivity<*, *, *, *>.refreshData() = refreshList()
