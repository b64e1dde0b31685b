/*
 * Hosts the service-item catalogue for billing: a collapsible grid of grouped categories sits
 * above a tab strip of first-level categories, and one child fragment per category is shown below.
 * Data arrives from the activity-scoped CategoriesViewModel: the categories observer rebuilds the
 * tabs and shows the flagged category, and the grouped observer fills the paged grid. Tab changes,
 * grid taps and locate events all go through the tab layout, whose index listener calls
 * showCategory. showCategory then either reuses a cached child fragment found by its id tag or
 * creates one. App bar collapse cross-fades the tab strip in and the grid indicator out.
 */
package com.dorromex.youchelai.billing.list

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dorromex.youchelai.billing.event.BillingEvent
import com.angcyo.tablayout.DslTabLayout
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.service.CategoriesViewModel
import com.dorromex.youchelai.billing.service.HorizontalCategoryAdapter
import com.dorromex.youchelai.billing.service.ServiceItemsFragment
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.billing.databinding.FragmentServiceItemsHomeBinding as BillingFragmentServiceItemsHomeBinding
import com.dorromex.youchelai.billing.event.CategoryEvent
import com.dorromex.lib.lifecycle.observe

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.google.android.material.appbar.AppBarLayout
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.route.AppointmentRouter
import kotlin.math.abs

class ServiceItemsHomeFragment : BaseDataBindingFragment<BaseViewModel, BillingFragmentServiceItemsHomeBinding>() {

    /**
     * activityViewModels scopes this to the host activity, so other fragments of that activity
     * share the same categories and selection state.
     */
    private val categoriesViewModel by activityViewModels<CategoriesViewModel>()

    override fun getLayoutId(): Int = R.layout.billing_fragment_service_items_home


    /**
     * Each page of viewPager is one group of categories from groupedCategories, and indicatorView
     * tracks those pages.
     */
    private val categoryAdapter = HorizontalCategoryAdapter()

    /**
     * The child fragment now visible. It is null until the first switchFragment call, which hides
     * the previous one before replacing this.
     */
    private var currentFragment: Fragment? = null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.statusLayout.setLayoutBackgroundResource(R.color.common_white)
        mBinding.viewPager.adapter = categoryAdapter
        mBinding.indicatorView.setViewPager(mBinding.viewPager)
    }

    override fun initData() {
        super.initData()
        mBinding.categoriesCard.setOnMoreClick {
            ServiceLocator.getService(AppointmentRouter::class.java)
                ?.navigate(this, AppCodeEnum.SERVICE_ITEMS)
        }

        mBinding.service.setOnBackClickListener {
            BillingPriceCalculator.createRouteParams(TopVehicleInfoEntity()).navigate(this)
        }

        mBinding.statusLayout.apply {
            // Both retry buttons reload. The result comes back through the categories and
            // groupedCategories observers rather than here.
            setOnEmptyLayoutButtonClick {
                categoriesViewModel.loadCategories()
            }
            setOnErrorLayoutButtonClick {
                categoriesViewModel.loadCategories()
            }
        }

        // 折叠效果
        mBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val alpha = (abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange).coerceIn(0f, 1f)

            // The alpha is the collapsed fraction: an offset of 0 gives 0 and hides the tabs, an
            // offset of -60 with a range of 120 gives 0.5, and full collapse gives 1.
            mBinding.tabLayout.alpha = alpha
            mBinding.tabLayout.isVisible = alpha != 0f
            mBinding.viewLine.alpha = alpha
            mBinding.viewLine.isVisible = alpha != 0f
            // 如果多级分类的构建大于 1
            if (categoriesViewModel.groupedCategories.value?.size ?: 0 > 1) {
                // The indicator fades opposite to the tabs, but only with more than one group.
                // With a single group it stays as the groupedCategories observer set it.
                mBinding.indicatorView.alpha = 1 - alpha
                mBinding.indicatorView.isInvisible = mBinding.indicatorView.alpha == 0F
            }
        })

        mBinding.tabLayout.observeIndexChange { _, index, prev, byUser ->
            // 同步关闭滚动
            if (byUser) {
                // Collapsing on a user tap keeps the tab strip visible while the selected
                // category's content is shown.
                mBinding.appBarLayout.setExpanded(false)
            }
            if (!prev) {
                // An index outside categories, or a null list, does nothing.
                categoriesViewModel.categories.value?.getOrNull(index)?.also { currentCategory ->
                    // 切换到对应的分类
                    showCategory(currentCategory)


                    // Only user selections resync the grouped adapter. In each group holding the
                    // category or a previous selection, selection flags are reset so just the
                    // matching id is selected, and only those groups are redrawn.
                    if (byUser) {
                        // 更新 indicator 的状态
                        categoryAdapter.data.forEachIndexed { groupIndex, group ->
                            val currentCategoryIndex = group.indexOfFirst {
                                it.id == currentCategory.id
                            }

                            // hadSelection is read before the flags are rewritten, so a group that
                            // held the old selection still gets cleared and redrawn.
                            val hadSelection = group.any { it.isSelected }

                            if (currentCategoryIndex != -1 || hadSelection) {
                                group.forEach {
                                    it.isSelected = it.id == currentCategory.id
                                }

                                categoryAdapter.notifyItemChanged(groupIndex)
                            }
                        }


                    }
                }
            }
        }

        // A grid tap is routed through the tab layout so that the index listener above does the
        // fragment switch. Ids not found in categories are ignored.
        categoryAdapter.setOnCategorySelectedListener { category ->
            val index = categoriesViewModel.categories.value?.indexOfFirst {
                it.id == category.id
            } ?: -1

            if (index != -1) {
                mBinding.tabLayout.setCurrentItem(index)

            }

        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(
            BillingEvent.locateCategoryEvent
        ) { event ->
            handleCategoryEvent(event)
        }

        // Exactly one group hides the indicator, and any other count shows it with that many dots.
        observe(categoriesViewModel.groupedCategories) { categories ->
            categoryAdapter.setNewData(categories)

            mBinding.indicatorView.apply {
                isInvisible = categories.size == 1
                indicatorCount = categories.size
            }
        }

        // An empty list shows the empty state but still reaches buildTabs, which then clears the
        // old tabs.
        observe(categoriesViewModel.categories) { categories ->
            if (categories.isEmpty()) {
                mBinding.statusLayout.showEmpty()
            }

            buildTabs(categories)

            categories.find {
                it.isSelected
            }?.also {
                // The first entry flagged isSelected sets both the tab and the shown fragment. If
                // no entry is flagged, no fragment is shown from here.
                mBinding.tabLayout.setCurrentItem(categories.indexOf(it))
                showCategory(it)
            }
        }
    }

    /**
     * The current child first scrolls to the c3 item and collapses the app bar in its callback.
     * Storing c3Id in selectedIndex means a child created later by showCategory starts from it.
     */
    private fun handleCategoryEvent(event: CategoryEvent) {
        (currentFragment as? ServiceItemsFragment)?.scrollToServiceItem(event.c3Id) {
            mBinding.appBarLayout.setExpanded(false)
        }

        val firstLevelCategory = categoriesViewModel.categories.value?.find {
            it.id == event.c1Id
        }

        firstLevelCategory?.also { entity ->
            categoriesViewModel.selectedIndex.set(event.c3Id)

            // indexOf matches by equality on the entity found above, so a list that has not
            // changed since find always yields a valid index.
            val index = categoriesViewModel.categories.value?.indexOf(entity) ?: -1

            if (index != -1) {
                mBinding.tabLayout.setCurrentItem(index, true, true)
            }
        }
    }

    private fun buildTabs(categories: ArrayList<BillingServiceCategoryEntity>) {
        // Clearing first keeps repeated emissions from stacking duplicate tabs.
        mBinding.tabLayout.removeAllViews()
        // 构建 tabs
        categories.forEachIndexed { index, serviceCategory ->
            mBinding.tabLayout.addView(CustomTextView(requireContext()).apply {
                text = serviceCategory.name
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.tabTextSize())
                layoutParams = DslTabLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The first tab gets edge padding on the left and the last on the right. A single
                // tab gets both.
                setPadding(
                    if (index == 0) Dimens.tabPaddingEdge() else Dimens.tabPadding(),
                    0,
                    if (index == categories.lastIndex) Dimens.tabPaddingEdge() else Dimens.tabPadding(),
                    0
                )
            })
        }
    }

    /**
     * Child fragments are cached under their category id as a tag. A first visit creates one from
     * selectedIndex, a later visit re-shows the hidden one, and the current one is left alone.
     * selectedCategory is set in every case.
     */
    fun showCategory(category: BillingServiceCategoryEntity) {
        categoriesViewModel.selectedCategory.set(category)

        val categoryFragment = childFragmentManager.findFragmentByTag(category.id.toString())

        if (categoryFragment == null) {
            switchFragment(
                BillingPriceCalculator.newServiceItemsFragment(
                    categoriesViewModel.selectedIndex.get()
                ), category.id, true
            )
            return
        }

        if (categoryFragment == currentFragment) {
            return
        }

        switchFragment(categoryFragment, category.id, false)
    }

    /**
     * Adds the fragment only when isAdd is true, shows it and hides the previous one in a single
     * transaction. showCategory never passes the fragment that is already current.
     */
    fun switchFragment(fragment: Fragment, id: Int, isAdd: Boolean) {
        val transaction = childFragmentManager.beginTransaction()

        if (isAdd) {
            transaction.add(R.id.container, fragment, id.toString())
        }

        transaction.show(fragment)

        currentFragment?.also {
            transaction.hide(it)
        }

        // commit schedules the transaction, while currentFragment is updated at once so the next
        // switch hides this fragment.
        transaction.commit()

        currentFragment = fragment
    }
}
