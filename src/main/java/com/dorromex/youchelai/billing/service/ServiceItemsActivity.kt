/*
 * Hosts a three-tab screen whose radio group switches fragments through a FragmentChangeManager.
 * Intent extras give the starting tab and whether the settings fragment should open service
 * management. parseIntent must run before initFragments because the fragments and the default
 * index depend on those values, and onNewIntent reads them again. CategoriesViewModel loads
 * categories; the billing entry appears only when some exist, and tapping it opens the vehicle
 * search dialog for the selected category.
 */
package com.dorromex.youchelai.billing.service

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.youchelai.billing.databinding.ActivityServiceItemsBinding as BillingActivityServiceItemsBinding
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.billing.provider.IBillingService as BillingFragmentService
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.search.provider.ISearchService as SearchService

/**
 * 施工单-服务项目
 */
class ServiceItemsActivity : BaseDataBindingActivity<BaseViewModel, BillingActivityServiceItemsBinding>() {
    companion object

    /**
     * Index among the RadioButton children of rgTab, also used as the manager's defaultIndex; an
     * out-of-range value selects no button.
     */
    private var selectedTab = 0

    private var autoToServiceManagement: Boolean = false

    /**
     * Kept so onNewIntent can ask the existing settings fragment to open service management.
     */
    private var serviceManagementFragment: ServiceItemsSettingFragment? = null

    private lateinit var mFragmentChangeManager: FragmentChangeManager

    private val categoriesViewModel by viewModels<CategoriesViewModel>()

    private fun initFragments() {
        val fragments = ArrayList<Fragment>()
        fragments.add(BillingPriceCalculator.createFirstTabFragment())
        // The !! throws if the billing provider is not registered or returns no fragment, so this
        // screen cannot start without it.
        fragments.add(ServiceLocator.getService(BillingFragmentService::class.java)?.getBillingFragment("")!!)
        fragments.add(
            BillingPriceCalculator.createSettingFragment(autoToServiceManagement)
                .also { serviceManagementFragment = it }
        )
        // Tab index i shows fragments[i], so the list order must match the order of RadioButtons
        // in rgTab.
        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager,
            R.id.fragmentContainerView,
            fragments,
            defaultIndex = selectedTab
        )
    }

    private fun parseIntent(intent: Intent) {
        val reader = ArgumentReader(intent)
        selectedTab = reader.getInt("default_tab_index")
        autoToServiceManagement = reader.getBoolean("auto_to_service_management")
    }

    // 设置默认选中tab
    private fun selectDefaultTab() {
        // Only RadioButton children are counted, so other views in the group do not shift the
        // indices; getOrNull turns an out-of-range selectedTab into a no-op.
        binding.rgTab.children.filter { it is RadioButton }.toList().getOrNull(selectedTab)?.let {
            it.performClick()
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        parseIntent(intent)
    }

    override fun getLayoutId(): Int = R.layout.billing_activity_service_items

    override fun shouldSlideOutOnFinish(): Boolean = true

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()
        selectDefaultTab()
    }

    override fun initListeners() {
        super.initListeners()
        categoriesViewModel.loadCategories()
    }

    override fun initData() {
        super.initData()
        // The index is -1 when the checked id is not a RadioButton child, for example when
        // clearCheck reports -1; in that case the current fragment stays.
        binding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            val index = group.children.filter { it is RadioButton }
                .indexOfFirst { it.id == checkedId }
            if (index == -1) return@setOnCheckedChangeListener
            mFragmentChangeManager.showFragment(index)
        }

        binding.llToBilling.onClick {
            // Does nothing until categories have loaded; a null selected category sends id 0
            // through orZero.
            categoriesViewModel.categories.value ?: return@onClick
            ServiceLocator.getService(SearchService::class.java)
                ?.showSearchVehicleDialog(
                    this,
                    SearchVehiclePurpose.BILLING_SERVICE_LIST,
                    categories = arrayListOf(BillingServiceCategoryEntity(id = categoriesViewModel.selectedCategory.get()?.id.orZero())),
                )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 处理新的intent
        parseIntent(intent)

        selectDefaultTab()

        // 自动跳转到服务管理页面
        if (autoToServiceManagement) {
            // Acts on the fragment built in initFragments, because no new fragment is created for
            // a new intent.
            serviceManagementFragment?.autoClickServiceManagement()
            autoToServiceManagement = false
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(categoriesViewModel.categories) {
            // Hides the billing entry for null or empty categories, matching the guard in its
            // click handler.
            binding.llToBilling.isVisible = !it.isNullOrEmpty()
        }
    }
}
