package com.dorromex.youchelai.staff.home

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.card.provider.ICardService

// What the staff member's home (StaffHomeActivity, StaffHomeViewModel) calls beside its bases'
// and the services' members, under the names it calls.

/** The home's data: the member's detail (with its tags and menu) and their figures. */
fun StaffHomeViewModel.refreshData() = loadPageData()

/** Spaces every row of this list: [offsets] sets each row's offsets. */
fun RecyclerView.addItemDecoration(offsets: (Rect) -> Unit) = addItemOffsets(item = offsets)

/** 售卡 (更多): the package cards' app (the card service's page). */
fun ICardService.packageCardPage(@Suppress("UNUSED_PARAMETER") source: Int): RouteNavigation? = getPackageCardRoute()

/** 开单 (更多): no page of the card service lists the orders a member made, so nothing opens. */
fun ICardService.billingOrderPage(@Suppress("UNUSED_PARAMETER") source: Int): RouteNavigation? = null

/** Whether the user may view the member's attendance ([StaffHomeViewModel.hasViewPermission]). */
val StaffHomeViewModel.viewPermission
    get() = hasViewPermission
