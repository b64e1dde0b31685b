/*
 * Shows hardware categories in a two-column grid and opens the screen for the tapped category.
 * loadCategories runs in onShow and from the empty and error retry buttons. Its result reaches the
 * categories LiveData, and updateList pushes that into the adapter. Blank header and footer views
 * add space above and below the grid. The title bar's "more" action goes through the
 * AppointmentRouter service found by ServiceLocator.
 */
package com.dorromex.youchelai.hardware.list

import com.dorromex.lib.extension.addItemOffsets
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum.ATTENDANCE
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum.CABINET
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum.WORKSTATION_LIVE_CAMERA
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentCategoryListBinding
import com.dorromex.youchelai.hardware.entity.HardwareCategoryEntity
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.hardware.route.HardwareRouter
import com.dorromex.lib.route.ActivityNavigator
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.route.AppointmentRouter

/**
 * 设备分类列表页面
 */
class HardwareCategoryListFragment : BaseDataBindingFragment<HardwareCategoryListViewModel, HardwareFragmentCategoryListBinding>() {

    /**
     * Created with the fragment and attached in initViews. Each new category list replaces its
     * items.
     */
    val adapter : HardwareAdapter = HardwareAdapter()

    override fun getLayoutId(): Int {
        return R.layout.hardware_fragment_category_list
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.recyclerView.let {
            // Two columns per row.
            it.layoutManager = GridLayoutManager(requireContext(), 2)
            // Every cell gets itemSpacing on its bottom and right edges, including cells in the
            // right-hand column.
            it.addItemOffsets(item = { rect ->
                rect.bottom = Dimens.itemSpacing()
                rect.right = Dimens.itemSpacing()
            })
            it.adapter = adapter
            // Zero width, because only the height is used to pad the top of the list.
            adapter.addHeaderView(
                View(requireContext()).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        0,
                        Dimens.headerHeight()
                    )
                }
            )
            // Same as the header, padding the bottom of the list by footerHeight.
            adapter.addFooterView(
                View(requireContext()).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        0,
                        Dimens.footerHeight()
                    )
                }
            )
        }
    }

    override fun initData() {
        super.initData()
        binding.titleLayout.setOnMoreClick {
            onMoreClick()
        }
        binding.statusLayout.setOnEmptyLayoutButtonClick {
            onEmptyRetry()
        }
        binding.statusLayout.setOnErrorLayoutButtonClick {
            onErrorRetry()
        }
        // Taps are handled by navigateByType. The position is passed along but not used.
        adapter.setOnItemClickBound { item, position ->
            onItemClick(item, position)
        }
    }

    private fun onEmptyRetry() {
        viewModel.loadCategories()
    }

    private fun onErrorRetry() {
        viewModel.loadCategories()
    }

    private fun onMoreClick() {
        // If no AppointmentRouter service is found, the safe call skips navigation.
        ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(this, AppCodeEnum.HARDWARE)

    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.categories, ::updateList)
    }

    private fun updateList(data: ArrayList<HardwareCategoryEntity>) {
        // Replaces the whole list and does not merge with the old items.
        adapter.setNewData(data)
    }

    override fun onShow() {
        super.onShow()
        // Reloads each time the fragment is shown, so the counts refresh when the user returns to
        // it.
        viewModel.loadCategories()
    }

    private fun onItemClick(item: HardwareCategoryEntity, position: Int) {
        // 处理分类点击事件
        navigateByType(item)
    }

    /**
     * Public so other code can open a category's page directly. An item whose type matches no enum
     * entry does nothing.
     */
    public fun navigateByType(item: HardwareCategoryEntity) {
        // 处理分类点击事件
        HardwareTypeEnum.entries.find {
            it.type == item.type
        }?.let {
            // CABINET, WORKSTATION_LIVE_CAMERA and ATTENDANCE each have their own page. Any other
            // matched type, such as SHOP_LIVE_CAMERA, goes to the default hardware page with the
            // enum value.
            when (it) {
                CABINET -> {
                    ActivityNavigator.navigate(HardwareRouter.toCabinet(false), this)
                }
                else -> {
                    when (it) {
                        WORKSTATION_LIVE_CAMERA -> {
                            ActivityNavigator.navigate(HardwareRouter.toLiveCamera(false), this)
                        }
                        ATTENDANCE -> {
                            ActivityNavigator.navigate(HardwareRouter.toAttendance(false), this)
                        }
                        else -> {
                            ActivityNavigator.navigate(HardwareRouter.toHardwareDefault(it, false), this)
                        }
                    }
                }
            }
        }
    }
}
