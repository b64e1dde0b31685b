/*
 * Shows a paged list of business entries, with a drop-down filter by business type and an optional
 * plate-number keyword mode. initParams stores the "plate_no" argument as the view model's
 * keyword. Later, a non-empty keyword hides the title bar, removes the list's top margin and
 * switches to a plain empty state. The filter panel lists the view model's filter items through
 * filterAdapter. Reset and confirm both rename the title from the current selection and refresh
 * the list. Tapping an entry either creates a task for its type or opens its existing task.
 * Business push events trigger a refresh, and refreshTrigger updates the title.
 */
package com.dorromex.youchelai.business.list

import com.dorromex.lib.util.ResourcesUtil
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.util.AnimUtils
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.lib.extension.hideViews

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.showViews
import com.dorromex.youchelai.business.R
import com.dorromex.youchelai.business.constant.BusinessTypeEnum
import com.dorromex.youchelai.business.entity.BusinessEntity
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.business.databinding.BusinessFragmentBusinessListBinding
import com.dorromex.youchelai.common.tool.ExecutorBackgroundHelper
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.business.entity.BusinessPageData
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.youchelai.business.extension.addPadding
import com.dorromex.youchelai.common.provider.ICommonPushService
import com.dorromex.youchelai.business.extension.getFilterItems
import com.dorromex.youchelai.business.extension.getKeyword
import com.dorromex.youchelai.business.extension.refresh
import com.dorromex.youchelai.business.extension.setKeyword
import com.dorromex.youchelai.business.extension.triangleButton
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.business.extension.createTask
import com.dorromex.youchelai.business.extension.onClickWithDebounce
import com.dorromex.youchelai.business.extension.showButton
import com.dorromex.youchelai.business.extension.statusConfig
import com.dorromex.youchelai.common.widget.emptyLayout
import com.dorromex.youchelai.common.widget.emptyLayoutConfig
import com.dorromex.youchelai.common.widget.imageVisibility
import com.dorromex.youchelai.common.widget.text
import com.dorromex.youchelai.common.widget.textMarginTop
import com.dorromex.youchelai.common.widget.textSize

class BusinessListFragment :
    BaseDataBindingPagingFragment<BusinessListViewModel, BusinessFragmentBusinessListBinding, BusinessPageData, BusinessEntity>() {

    /**
     * Passing true makes each filter chip show its count.
     */
    private val filterAdapter = BusinessFilterAdapter(true)

    override fun createAdapter() = BusinessAdapter()

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun getLayoutId() = R.layout.business_fragment_business_list

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        viewModel.setKeyword(ArgumentReader(this).getString("plate_no"))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.contentLayout.recyclerView.run {
            // The filter chips use a two-column grid, with padding on the bottom and right of each
            // chip.
            layoutManager = GridLayoutManager(requireContext(), 2)
            addPadding(itemRect = {
                it.bottom = Dimens.recyclerPadding
                it.right = Dimens.recyclerPadding
            })
            adapter = filterAdapter
            filterAdapter.setNewData(viewModel.getFilterItems())
        }
        // In keyword mode the title bar, and with it the filter entry point, is hidden.
        binding.titleLayout.isVisible = viewModel.getKeyword().isEmpty()

        // recyclerView here is the paging list, not the filter grid inside contentLayout.
        recyclerView.addPadding { it.top = Dimens.topPadding }
        recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = if (viewModel.getKeyword().isEmpty()) Dimens.emptyTopMargin else 0
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        // In keyword mode the empty state is plain: text only, no image or button, on a white
        // background.
        if (viewModel.getKeyword().isNotEmpty()) {
            statusConfig.emptyLayoutConfig.run {
                text = getString(R.string.common_no_content)
                textMarginTop = Dimens.emptyTextMarginTop
                textSize = Dimens.emptyTextSize
                imageVisibility = View.GONE
                showButton = false
            }
            statusConfig.emptyLayout.setBackgroundResource(R.color.common_white)
        }

        binding.moreView.setOnMoreClick {
            ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(this, AppCodeEnum.BUSINESS)
        }
        binding.titleLayout.run {
            onClickWithDebounce {
                // Clicks do nothing while there are no filter items, the same condition that hides
                // the triangle in observeViewModel.
                if (viewModel.getFilterItems().isEmpty()) {
                    return@onClickWithDebounce
                }
                toggleFilter()
            }
        }
        binding.contentLayout.run {
            // A tap on the panel's root outside clFilter closes the panel. The empty listener on
            // clFilter makes taps inside the panel count as handled, so they do not reach root.
            root.onClick{
                toggleFilter()
            }
            clFilter.setOnClickListener { }
            // Reset clears every selection and redraws all chips, then sets the title back and
            // refreshes, while leaving the panel open.
            btnReset.onClick{
                filterAdapter.data.forEach {
                    it.selected = 0
                }
                filterAdapter.notifyDataSetChanged()
                updateTitle()
                refresh()
            }
            // Confirm closes the panel first and then applies the selection that is already stored
            // on the chips.
            btnPositive.onClick{
                toggleFilter()
                updateTitle()
                refresh()
            }
        }

        adapter.setOnItemClickBound { item, _ ->
            if (item.task.taskId == 0) {
                BusinessTypeEnum.entries.firstOrNull { it.type == item.type }?.let {
                    ServiceLocator.getService(TaskService::class.java)
                        ?.createTask(
                            this,
                            ExecutorBackgroundHelper.getExecutor(it),
                            currentContent = item.copy(executor = ExecutorBackgroundHelper.getExecutor(it).code)
                        ) {
                            refresh()
                        }
                }
            } else {
                ServiceLocator.getService(TaskService::class.java)
                    ?.toTaskDetail(item.task.taskId)
                    ?.navigate(this)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Only push events whose type equals the BUSINESS code refresh the list.
        ServiceLocator.getService(ICommonPushService::class.java)?.arrivedEvent?.observe(this) {
            if (it.type != AppCodeEnum.BUSINESS.code) {
                return@observe
            }
            refresh()
        }
        observe(viewModel.refreshTrigger) {
            // This runs on each refreshTrigger emission, so the triangle and the title follow the
            // current filter items.
            binding.titleLayout.triangleButton.isVisible = viewModel.getFilterItems().isNotEmpty()
            updateTitle()
        }
    }

    fun toggleFilter() {
        // The root is hidden only after slideOut ends, so the panel can animate away. On opening,
        // the root is shown before slideIn starts, so the animation is visible.
        if (binding.contentLayout.root.isVisible) {
            AnimUtils.slideOut(
                binding.contentLayout.clFilter,
                onEnd = {
                    hideViews(binding.contentLayout.root)
                    binding.titleLayout.rotateTriangleDown()
                }
            )
        } else {
            showViews(binding.contentLayout.root)
            AnimUtils.slideIn(
                binding.contentLayout.clFilter,
                onEnd = {
                    binding.titleLayout.rotateTriangleUp()
                }
            )
        }
    }

    fun updateTitle() {
        // The title uses business_follow as soon as any chip has selected == 1, and
        // business_all_business when none does.
        if (filterAdapter.data.any { it.selected == 1 }) {
            binding.titleLayout.setTitleText(R.string.business_follow)
        } else {
            binding.titleLayout.setTitleText(R.string.business_all_business)
        }
    }
}
