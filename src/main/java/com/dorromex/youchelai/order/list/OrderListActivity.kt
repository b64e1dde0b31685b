/*
 * Shows an order list screen made of tabs over a pager, plus a filter panel of order types that
 * appears only in the plain "all orders" mode. Route parameters are copied into the view model
 * first, then the view setup and listeners branch on those values. When the view model publishes
 * tab names, one tab view and one pager page are built per name. Each page's fragment is created
 * with the filter adapter's items. Confirming the filter posts the selected order type values
 * through OrderEvent and moves back to the first tab.
 */
package com.dorromex.youchelai.order.list

import adapter.TabPagerAdapter
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.tablayout.DslTabLayout
import com.dorromex.lib.extension.clickWithDelay
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.route.ActivityRouteProvider
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.lib.util.ViewAnimationUtil
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.constant.UserPermissionEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.constant.OrderTypeEnum
import com.dorromex.youchelai.order.event.OrderEvent
import com.dorromex.youchelai.user.tool.UserTool
import databinding.ActivityOrderListBinding
import lifecycle.observe
import router.OrderRouter
import viewpager.ViewPagerTabHelper

/**
 * 功能:订单列表页面
 */
class OrderListActivity : BaseDataBindingActivity<OrderTypeViewModel, ActivityOrderListBinding>() {
    companion object

    /**
     * Holds the selection state for the filter panel; both the confirm button and the fragment
     * factory in initViewPager read its data.
     */
    private val mAdapter by lazy {
        OrderFilterAdapter()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initListener() {
        super.initListener()

        // Tapping the backdrop around the panel closes it without applying the selection.
        mBinding.includeOrderFilter.root.clickWithDelay {
            hideFilterLayout()
        }
        // Consumes taps on the panel itself so they do not fall through to the backdrop listener
        // and close it.
        mBinding.includeOrderFilter.clOrderFilter.setOnClickListener {
            //忽略点击事件
        }
        // The title is updated from the current selection before anything is posted; if nothing is
        // selected, an empty list is posted.
        mBinding.includeOrderFilter.tvPositive.clickWithDelay {
            updateTitleText()
            hideFilterLayout()
            mBinding.tabLayout.setCurrentItem(0)
            OrderEvent.orderEvent.post(mAdapter.data.filter { it.isSelected }.map { it.orderType.value })
        }
        mBinding.ibClose.clickWithDelay {
            finish()
        }
        mBinding.ivStatistics.clickWithDelay {
            if (UserTool.checkPermission(UserPermissionEnum.ORDER_STATISTICS)) {
                // For ALL the route is built without a type and may be null, hence the safe call;
                // other types pass their type.
                if (mViewModel.orderType == OrderTypeEnum.ALL) {
                    OrderRouter.statisticsRoute()?.navigation(this)
                } else {
                    OrderRouter.statisticsRouteOf(mViewModel.orderType).navigation(this)
                }
            }
        }
        mBinding.ivSearch.clickWithDelay {
            OrderRouter.searchRoute(
                mViewModel.orderType,
                mViewModel.isQualityInspection,
                mViewModel.isComment
            ).navigation(this)
        }
        // Same condition that makes the triangle visible in initView, so the title only toggles
        // the panel when that panel was set up.
        if (mViewModel.orderType == OrderTypeEnum.ALL && !mViewModel.isQualityInspection && !mViewModel.isComment) {
            mBinding.titleLayout.triangleButton.setOnClickListener {
                toggleFilterLayout()
            }
            mBinding.titleLayout.titleTextView.setOnClickListener {
                toggleFilterLayout()
            }
        }
        // Toggling ALL copies its new state to every item. Toggling any other item off also clears
        // ALL. Example: everything selected, item 3 tapped gives item 3 and ALL both false, and
        // positions 0 and 3 redraw. Selecting the last remaining item does not re-select ALL here.
        mAdapter.setOnItemClick { item, position ->
            item.isSelected = !item.isSelected
            if (item.orderType == OrderTypeEnum.ALL) {
                mAdapter.data.forEach {
                    it.isSelected = item.isSelected
                }
                mAdapter.notifyDataSetChanged()
            } else {
                // 第一项为“全部”，取消其他项时同步取消“全部”
                val all = mAdapter.data.first()
                if (all.isSelected && !item.isSelected) {
                    all.isSelected = false
                    mAdapter.notifyItemChanged(0)
                }
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * initView and initListener branch on these fields, so they must be filled before those run.
     */
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val provider = ActivityRouteProvider(this)

        mViewModel.plateNo = provider.getString("plate_no")
        mViewModel.orderType = provider.get("order_type")
        mViewModel.isQualityInspection = provider.getBoolean("is_quality_inspection")
        mViewModel.isComment = provider.getBoolean("is_comment")
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        StatusBarUtil.setStatusBarColor(this, R.color.common_black_1F)
        mBinding.titleLayout.setTitleText(mViewModel.titleText)
        mBinding.titleLayout.triangleButton.isVisible =
            mViewModel.orderType == OrderTypeEnum.ALL && !mViewModel.isQualityInspection && !mViewModel.isComment
        // For other order types the filter adapter is never given data in this class.
        if (mViewModel.orderType == OrderTypeEnum.ALL) {
            initRecyclerView()
        }
        mBinding.ivStatistics.isGone =
            mViewModel.isQualityInspection || mViewModel.isComment
    }

    override fun loadData() {
        super.loadData()
        mViewModel.loadData()
    }

    override fun finish() {
        super.finish()
        // Zero means no animation for the next screen, while this one slides out to the bottom.
        overridePendingTransition(0, R.anim.common_activity_slide_out_to_bottom)
    }

    override fun getLayoutId() = R.layout.order_activity_order_list
    override fun initLifecycleObserver() {
        super.initLifecycleObserver()
        // The pager is built only once tab names arrive, not in initView.
        observe(mViewModel.tabNames) {
            initViewPager(it)
        }
    }

    override fun getScreenOrientation(): Int {
        return -1
    }

    private fun initRecyclerView() {
        with(mBinding.includeOrderFilter.rvFilter) {
            // Two columns, which SpaceItemDecoration relies on to find the first row.
            layoutManager = GridLayoutManager(this@OrderListActivity, 2)
            adapter = mAdapter
            addItemDecoration(SpaceItemDecoration())
        }
        mAdapter.setNewData(mViewModel.filterItems)
    }

    private fun initViewPager(tabNames: ArrayList<String>) {
        // One centred text tab per name, sized from Dimens.
        tabNames.forEach {
            mBinding.tabLayout.addView(
                CustomTextView(this).apply {
                    text = it
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.tabTextSize)
                    layoutParams = DslTabLayout.LayoutParams(Dimens.tabItemWidth, -1)
                }
            )
            mBinding.tabLayout.itemAutoEquWidth = true
        }
        // Page count equals the tab count; each page's fragment is created from its position and
        // the filter items as they are at that moment.
        mBinding.viewPager.adapter =
            TabPagerAdapter(
                this,
                tabNames.size
            ) { mViewModel.createFragment(it, mAdapter.data) }
        ViewPagerTabHelper.install(
            mBinding.viewPager,
            mBinding.tabLayout)
    }

    /**
     * Whether the backdrop is visible decides the direction.
     */
    private fun toggleFilterLayout() =
        if (mBinding.includeOrderFilter.root.isVisible) {
            hideFilterLayout()
        } else {
            showFilterLayout()
        }

    private fun showFilterLayout() {
        // The backdrop is shown first so the panel's entry animation is visible; the title expands
        // only after the animation finishes.
        showViews(mBinding.includeOrderFilter.root)
        ViewAnimationUtil.showWithAnimation(
            mBinding.includeOrderFilter.clOrderFilter
        ) {
            mBinding.titleLayout.expand()
        }
    }

    private fun hideFilterLayout() {
        // The backdrop stays until the panel's exit animation ends, then the title collapses.
        ViewAnimationUtil.hideWithAnimation(
            mBinding.includeOrderFilter.clOrderFilter
        ) {
            hideViews(mBinding.includeOrderFilter.root)
            mBinding.titleLayout.collapse()
        }
    }

    /**
     * The click rules mean ALL is selected only when every item is. So with ALL plus 4 types,
     * counts 0, 5 and 4 all show the "all" title. A count of 2 shows the filter title.
     */
    private fun updateTitleText() {
        val size = mAdapter.data
            .filter { it.isSelected }
            .count()
        // 除“全部”外其余都选中时也视为全部
        if (size == 0 ||
            size == mAdapter.data.size ||
            size == mAdapter.data.size - 1
        ) {
            mBinding.titleLayout.setTitleText(R.string.order_all)
        } else {
            mBinding.titleLayout.setTitleText(R.string.order_filter)
        }
    }

    /**
     * Positions 0 and 1 form the grid's first row and get no top gap; every item gets a left gap.
     */
    class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position: Int = parent.getChildAdapterPosition(view)
            outRect.top = if (position == 0 || position == 1) 0 else Dimens.itemSpacing
            outRect.left = Dimens.itemSpacing
        }
    }
}
