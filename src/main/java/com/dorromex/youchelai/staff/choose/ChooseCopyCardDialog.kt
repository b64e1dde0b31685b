/*
 * Full-height dialog that shows a paging list of card catalog items inside an end-side drawer. The
 * drawer opens once the view is laid out. Choosing an item passes it to the listener and closes
 * the drawer, and the dialog dismisses itself whenever the drawer finishes sliding shut.
 */
package com.dorromex.youchelai.staff.choose

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.staff.entity.CardCatalogData
import com.dorromex.youchelai.staff.entity.CardCatalogItem
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BasePagingDialog
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffDialogChooseCardCommissionBinding

/***
 * 选择要复制的卡
 */
class ChooseCopyCardDialog :
    BasePagingDialog<CopyCardViewModel, StaffDialogChooseCardCommissionBinding, CardCatalogData, CardCatalogItem>() {

    private var listener: ((CardCatalogItem) -> Unit)? = null

    fun setListener(listener: (CardCatalogItem) -> Unit) {
        this.listener = listener
    }

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        viewModel.pageIndex.set(ArgumentReader(this).getInt("card_type"))
    }

    override fun createAdapter(): LibBaseAdapter<CardCatalogItem, *> = CopyCardAdapter()

    override fun isWrappedInBottomSheet(): Boolean = false

    override fun getLayoutId(): Int = R.layout.staff_dialog_choose_card_commission

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Posting defers the open until the view is attached and measured, so the drawer slides in
        // rather than being opened before layout.
        requireView().post {
            mBinding.drawerLayout.openDrawer(Gravity.END)
        }
    }

    override fun initData() {
        super.initData()
        setupDrawerListener()
        adapter.setOnItemClickBound { item, _ ->
            listener?.invoke(item)
            // Closing the drawer instead of dismissing directly lets it animate out; the slide
            // listener then dismisses at offset 0.
            mBinding.drawerLayout.closeDrawer(Gravity.END)
        }
    }

    private fun setupDrawerListener() {
        mBinding.drawerLayout.addDrawerListener(object: DrawerLayout.SimpleDrawerListener(){
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // An offset of 0 means the drawer is fully closed, whether by an item pick, a
                // swipe or a tap on the scrim.
                if (slideOffset == 0f) {
                    dismissSafely()
                }
            }
        })
    }

    companion object
}
