package com.dorromex.youchelai.staff.list

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.lib.route.ActivityNavigator
import com.dorromex.youchelai.common.dialog.ChooseShopDialog
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation
import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.youchelai.staff.databinding.StaffIncludeStaffListHeaderBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemStaffBinding
import com.dorromex.youchelai.staff.entity.StaffEntity

// What the staff app's list tabs (StaffListFragment, CommissionRankingFragment) call beside the
// page forms' members: the shop picker, opening a page that has no route, and the signed-in
// user's card above the list.

/**
 * 选择门店 (the title's shop name): common's shop chooser with "全部员工" first, [shopId] ticked;
 * [onSelect] gets the shop tapped (id 0 for all).
 */
fun MediaPicker.selectShop(fragment: Fragment, shopId: Int, onSelect: (ShopBasicEntity) -> Unit) =
    ChooseShopDialog().apply {
        arguments = bundleOf("selected_sid" to shopId)
        setSelectListener(onSelect)
    }.showDialog(fragment.childFragmentManager)

/** Opens [page] (a page without a route, by class) from [fragment]; a null page opens nothing. */
fun ActivityNavigator.navigate(page: ScreenNavigation?, fragment: Fragment) = page?.navigate(fragment)

/** The card of the signed-in user above the list: the list header's own row. */
val StaffIncludeStaffListHeaderBinding.staffItem: StaffRecycleItemStaffBinding
    get() = includeMine

/** The staff member the row shows (the row's `staff` variable). */
var StaffRecycleItemStaffBinding.entity: StaffEntity?
    get() = staff
    set(value) {
        staff = value
    }
