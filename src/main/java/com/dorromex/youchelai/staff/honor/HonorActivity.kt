/*
 * Shows a staff member's honors in a paged view with dot indicators, starting on a requested page.
 * initParams stores the default index and the staff detail from the launch arguments in the view
 * model. initViews then fills the pager from the view model's honors list, which is built from
 * that staff detail. Tapping the header's shop-name area builds a bottom list dialog of the staff
 * member's shop names.
 */
package com.dorromex.youchelai.staff.honor

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.BR
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BottomListDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StaffDetailEntity
import com.dorromex.youchelai.staff.databinding.StaffActivityHonorBinding
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.StatusBarUtil

class HonorActivity : BaseDataBindingActivity<HonorListViewModel, StaffActivityHonorBinding>() {
    private val adapter = HonorAdapter()

    override fun getVariableId(): Int = BR.viewModel

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Pushes the top block below both the header title bar and the status bar so it is not
        // drawn under either.
        binding.llTop.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin =
                Dimens.headerTitleBarHeight + StatusBarUtil.getStatusBarHeight()
        }
        binding.viewPager.adapter = adapter
        // honors.get() builds its list from staffDetail. If staffDetail is still unset here, both
        // pages arrive with empty lists.
        adapter.setNewData(viewModel.honors.get())
        ViewPagerHelper.attach(binding.viewPager, binding.dots).let {
            // The page is set after the dots are attached. false jumps straight to the page with
            // no scroll animation. Index 0 is the badge page and 1 is the job-title page.
            binding.viewPager.setCurrentItem(viewModel.defaultIndex, false)
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        viewModel.defaultIndex = reader.getInt("default_index")
        viewModel.staffDetail.set(reader.get<StaffDetailEntity>("staff_detail"))
    }

    override fun getLayoutId() = R.layout.staff_activity_honor

    override fun initData() {
        super.initData()
        binding.headerView.clShopNames.onClick{
            // Any missing link from staff detail to shop names makes the tap do nothing.
            val staffDetail = viewModel.staffDetail.get() ?: return@onClick
            val baseInfo = staffDetail.baseInfo ?: return@onClick
            val shopNames = baseInfo.shopNames ?: return@onClick
            BottomListDialog.Builder(this).setTitle("所属门店").setItems(shopNames).create()
        }
    }

    companion object
}
