/*
 * Hosts a tabbed service list with a slide-down filter panel that opens from the title bar. The
 * tabs in tabContainer define the pages, and each page fragment is built from the view model's
 * selected ids, construction duration and schedule as they stand when that page is created. Taps
 * in the filter write into the view model. Confirming updates the title, closes the panel and
 * posts a refresh event so the list reloads. Back, or a tap outside the filter body, closes an
 * open panel.
 */
package com.dorromex.youchelai.shop.list

import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.shop.databinding.ShopActivityServiceListBinding
import com.dorromex.youchelai.coupon.provider.ICouponService
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.shop.event.ShopEvent
import com.dorromex.youchelai.shop.route.ShopFragmentFactory
import com.dorromex.lib.route.navigate

class ServiceListActivity : BaseDataBindingActivity<ServiceListViewModel, ShopActivityServiceListBinding>() {

    override fun getLayoutId(): Int = R.layout.shop_activity_service_list

    override fun getBackgroundColor(): Int = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initViewPager()
    }

    override fun initData() {
        super.initData()
        // While the filter panel is showing, back only closes it. Back finishes the activity only
        // when the panel is hidden.
        onBackPressedDispatcher.addCallback(this, true) {
            if (binding.layoutFilter.root.isVisible) {
                toggleFilterPanel()
            } else {
                this@ServiceListActivity.finish()
            }
        }
        binding.statusLayout.setOnErrorLayoutButtonClick {
            initListeners()
        }
        // The title and the triangle open the filter only while the status layout reports type 3.
        // In any other type the triangle is hidden and tapping the title does nothing.
        binding.statusLayout.setOnLayoutChangeListener { type ->
            binding.titleLayout.apply {
                getTriangleButton().isClickable = type == 3
                getTriangleButton().isVisible = type == 3
                getTitleTextView().isClickable = type == 3
            }
        }
        binding.titleLayout.apply {
            getTitleTextView().setOnClickListener { toggleFilterPanel() }
            getTriangleButton().setOnClickListener { toggleFilterPanel() }
        }
        bindClickListeners()

        binding.btnShareSetting.onClick {
            ShopFragmentFactory.shareSettingRoute().navigate(this)
        }
    }

    private fun bindClickListeners() {
        val filterBinding = binding.layoutFilter
        filterBinding.root.onClick { toggleFilterPanel() }
        // Swallows clicks so they don't reach the root, which closes the panel
        filterBinding.llFilterBody.setOnClickListener {}
        filterBinding.llChooseService.onClick { chooseService() }
        filterBinding.tvDurationFirst.setOnClickListener { viewModel.updateConstructionDuration(0) }
        filterBinding.tvDurationSecond.setOnClickListener { viewModel.updateConstructionDuration(1) }
        filterBinding.tvScheduleFirst.setOnClickListener { viewModel.updateSchedule(0) }
        filterBinding.tvScheduleSecond.setOnClickListener { viewModel.updateSchedule(1) }
        // Reset clears the filter and restores the title, but the list does not reload until
        // Confirm posts the refresh event.
        filterBinding.btnReset.onClick {
            viewModel.reset()
            setFilterTitle(!viewModel.isFilterEmpty())
        }
        // The title switches to its filter variant whenever any filter is set. Then the panel
        // closes and listeners of refreshServiceListEvent reload.
        filterBinding.btnConfirm.onClick {
            val filterEmpty = viewModel.isFilterEmpty()
            setFilterTitle(!filterEmpty)
            toggleFilterPanel()
            ShopEvent.refreshServiceListEvent.post(Unit)
        }
    }

    private fun chooseService() {
        // Nothing happens if no ICouponService is registered.
        val service = ServiceLocator.getService(ICouponService::class.java) ?: return
        // The selector opens with the current selectedItems already chosen. Its result replaces
        // them, and the callback's second value is ignored.
        service.openServiceSelector(
            this,
            0,
            false,
            true,
            viewModel.selectedItems,
            false
        ) { selected, _ ->
            viewModel.selectedItems = selected
        }
    }

    private fun createPageFragment(position: Int): Fragment {
        // All three values must be non-null when a page is created, or the !! throws.
        val selectedIds = viewModel.selectedIds.value!!
        val duration = viewModel.constructionDuration.value!!
        val schedule = viewModel.schedule.value!!
        return ShopFragmentFactory.createFragment(position, selectedIds, duration, schedule)
    }

    fun initViewPager() {
        // The page count equals the number of child views in tabContainer, so three tab views give
        // three pages.
        binding.viewPager.adapter = AttendancePagerAdapter(
            this,
            binding.tabContainer.childCount,
            ::createPageFragment
        )
        ViewPagerHelper.attach(binding.viewPager, binding.tabContainer)
    }

    /**
     * When hiding, the root stays visible until the slide-out finishes and is then set gone. When
     * showing, the root becomes visible first so the slide-in can be seen.
     */
    private fun toggleFilterPanel() {
        if (binding.layoutFilter.root.isVisible) {
            binding.titleLayout.rotateTriangleUp()
            AnimUtils.slideOut(binding.layoutFilter.llFilterBody) {
                binding.layoutFilter.root.isGone = true
            }
        } else {
            binding.layoutFilter.root.isVisible = true
            binding.titleLayout.rotateTriangleDown()
            AnimUtils.slideIn(binding.layoutFilter.llFilterBody)
        }
    }

    /**
     * True shows the filter title and false shows the plain service-management title.
     */
    fun setFilterTitle(isFilter: Boolean) {
        if (isFilter) {
            binding.titleLayout.setTitleText(R.string.shop_service_management_filter)
        } else {
            binding.titleLayout.setTitleText(R.string.shop_service_management)
        }
    }
}
