/*
 * Bottom dialog that shows one catalog explanation page, chosen by the param_type argument.
 * initParams reads the type and initViews uses it, so initViews depends on initParams having run
 * first. initViews pushes the background below the status bar and gives the chosen fragment to a
 * FragmentChangeManager inside the container view. The close button dismisses the dialog.
 */
package com.dorromex.youchelai.staff.choose

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.staff.databinding.StaffDialogIllustrateBinding as DialogIllustrateBinding

import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.lib.route.ArgumentReader
class IllustrateDialog : DataBindingBottomDialog<BaseViewModel, DialogIllustrateBinding>() {

    /**
     * Keeps the value 1 until initParams overwrites it from the arguments.
     */
    var paramType = 1

    lateinit var pagerAdapter: FragmentChangeManager

    private fun onCloseClick(view: View) {
        dismissSafely()
    }

    override fun getDialogHeight(): Int = -1

    override fun getLayoutId() = R.layout.staff_dialog_illustrate

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        paramType = ArgumentReader(this).getInt("param_type")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        // The status bar height plus the shared top padding keeps the content clear of the status
        // bar; the other three paddings stay as they were.
        val statusBar = StatusBarUtil.getStatusBarHeight()
        binding.flBg.setPadding(
            binding.flBg.paddingLeft,
            statusBar + Dimens.topPadding,
            binding.flBg.paddingRight,
            binding.flBg.paddingBottom
        )

        val fragmentList = ArrayList<Fragment>()
        // Any type other than 1, 2 or 3 leaves the list empty, so the manager gets no fragment to
        // show.
        when (paramType) {
            1 -> fragmentList.add(CatalogRouter.getCatalogLevel1Fragment())
            2 -> fragmentList.add(CatalogRouter.getCatalogLevel2Fragment())
            3 -> fragmentList.add(CatalogRouter.getCatalogLevel3Fragment())
        }

        // This is where the lateinit field is set; reading it before initViews has run throws.
        pagerAdapter = FragmentChangeManager(
            obtainFragmentManager(),
            R.id.fragmentContainerView,
            fragmentList
        )
    }

    override fun initData() {
        super.initData()
        // The click listener is attached in initData, after the views exist.
        binding.ivClose.onClick { onCloseClick(it) }
    }

    companion object
}
