/*
 * Vehicle search screen that pairs a paged vehicle list with a live keyword search and a brand
 * filter. Text typed in the search box drives the view model's search, and its grouped results
 * fill a separate search list. The filter dialog's choice rewrites the view model's page number,
 * brands and query parameters, then reloads the paged list. Paged results arrive as (refresh,
 * data) pairs and may be grouped under time labels, with the current label mirrored in a sticky
 * header that follows scrolling. Vehicle events from other screens patch rows, remove a row and
 * any section left empty, or reload the list, while shownTotal keeps the count text in step with
 * local removals.
 */
package com.dorromex.youchelai.vehicle.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.vehicle.tool.CharValidator
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.lib.util.StringHelper
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.showOrHide
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.VehicleAdapter
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity
import com.dorromex.youchelai.vehicle.entity.VehicleItemEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleFragmentVehicleSearchBinding as FragmentVehicleSearchBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.vehicle.entity.StatisticsEntity as VehicleListEntity
import kotlin.math.abs
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.lib.route.navigate

/**
 * 车辆搜索页面
 */
class VehicleSearchFragment :
    BaseDataBindingPagingFragment<VehicleSearchViewModel, FragmentVehicleSearchBinding, VehicleListEntity, VehicleItemEntity>() {

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.vehicle_fragment_vehicle_search
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        // The search list gets its own layout manager and searchAdapter, kept apart from the paged
        // list whose adapter comes from createAdapter.
        binding.rvSearchList.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = searchAdapter
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        // The three arguments are copied into the view model's filter fields before any data is
        // requested, so the first load already uses them.
        viewModel.filterType = ArgumentUtils.getInt(reader, "group_id")
        viewModel.filterOwner = ArgumentUtils.getBoolean(reader, "is_card")
        viewModel.filterStatus = ArgumentUtils.getInt(reader, "tag_group_id")
    }

    /** 搜索结果列表适配器 */
    private val searchAdapter: SearchVehicleAdapter = SearchVehicleAdapter()

    /** 当前显示的车辆总数 */
    private var shownTotal: Int = 0

    override fun createAdapter(): LibBaseAdapter<VehicleItemEntity, *> {
        return VehicleAdapter(true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        super.initData()
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The clear button, the filter button, the search list and the box background all
                // follow whether the box is empty.
                binding.ibClear.isVisible = !s.isNullOrEmpty()
                updateFilterVisibility(!s.isNullOrEmpty())
                if (!s.isNullOrEmpty()) {
                    // Only the filtered text is checked and searched. For example, two characters
                    // that all fail CharValidator cancel the search, while a third character lets
                    // it run.
                    val filteredText = StringHelper.filterValid(s.toString())
                    val hasValidChar =
                        filteredText.any { CharValidator.isValidChar(it.toString()) }

                    // 不含有效字符且少于3位时不搜索
                    if (!hasValidChar && filteredText.length < 3) {
                        viewModel.cancelSearch()
                        return
                    }

                    viewModel.searchVehicles(filteredText)
                } else {
                    // Emptying the box, including through the clear button, cancels any pending
                    // search.
                    viewModel.cancelSearch()
                }
            }
        })
        binding.ibClear.onClick{
            binding.etSearch.setText("")
        }
        binding.ibFilter.onClick{
            val location = IntArray(2)
            // The button's screen position is read at click time, so the dropdown follows the
            // current layout.
            binding.ibFilter.getLocationOnScreen(location)
            Navigator.showBrandFilter(
                this,
                viewModel.pageNum,
                viewModel.brands,
                // 屏幕纵坐标减去状态栏高度得到下拉框的y坐标
                location[1] - StatusBarUtil.getStatusBarHeight()
            ) { pageNum, brands ->
                applyBrandFilter(pageNum, brands)
            }
        }

        // A tap on a search hit opens the detail page directly by plate number.
        searchAdapter.setOnItemClickBound { item, _ ->
            openVehicleDetail(item.plateNo)
        }

        adapter.setOnItemChildClick { view, item, _ ->
            onVehicleChildClick(view, item)
        }
        findRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The offset is updated before the label, so the sticky header is placed first and
                // then shows the label for the new first visible item.
                updateTimeHeaderOffset()
                updateTimeHeader()
            }
        })
    }

    /** 应用筛选结果并刷新列表 */
    fun applyBrandFilter(pageNum: Int, brands: ArrayList<VehicleBrandEntity>) {
        viewModel.pageNum = pageNum
        viewModel.brands = brands
        // queryParams is rebuilt from the new page number and brands before refreshList, so the
        // reload reads the updated filter.
        viewModel.queryParams = GroupApi.buildQueryParams(viewModel.pageNum, brands)
        // The total is refetched separately, because its text is set through the totalCount
        // observer and not from the page data.
        viewModel.fetchTotalCount()
        refreshList()
    }

    /** 车辆列表子控件点击 */
    fun onVehicleChildClick(view: View, item: VehicleItemEntity) {
        when (view.id) {
            R.id.clVehicle -> {
                // Rows that carry a time label do not open details; only plain vehicle rows do.
                if (item.timeLabel.isEmpty()) {
                    openVehicleDetail(item.plateNo)
                }
            }

            R.id.tvDelete -> {
                // The row is not removed here. It leaves the list only when
                // deleteVehicleSuccessEvent arrives.
                Navigator.deleteVehicle(this, item.plateNo)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        VehicleEvent.run {
            LiveDataObserver.observe(this@VehicleSearchFragment, updateVehicleInfoSuccessEvent) { entity ->
                adapter.data.forEachIndexed { index, item ->
                    if (entity.sf + entity.hphm == item.plateNo) {
                        item.brandImg = entity.brandImg
                        item.modelName = entity.modelName
                        // The position is shifted by headerLayoutCount, because adapter positions
                        // count header views ahead of the data rows.
                        adapter.notifyItemChanged(adapter.headerLayoutCount + index)
                    }
                }
            }
            LiveDataObserver.observe(this@VehicleSearchFragment, updateVehicleGroupSuccessEvent) {
                // Group, follow, recovery, add and group-list events reload the whole list, since
                // they can change which rows belong or how they are grouped.
                refreshList()
            }
            LiveDataObserver.observe(this@VehicleSearchFragment, updateVehicleFollowStateSuccessEvent) {
                refreshList()
            }
            LiveDataObserver.observe(this@VehicleSearchFragment, deleteVehicleSuccessEvent) {
                // A delete is applied locally and is not refetched.
                removeVehicleByPlate(it)
            }
            LiveDataObserver.observe(this@VehicleSearchFragment, recoveryVehicleSuccessEvent) {
                refreshList()
            }
            LiveDataObserver.observe(this@VehicleSearchFragment, addVehicleSuccessEvent) {
                refreshList()
            }
            LiveDataObserver.observe(this@VehicleSearchFragment, groupListChangedEvent) {
                refreshList()
            }
        }
        LiveDataObserver.observe(this, viewModel.searchResults) {
            // first is the refresh flag and second is the page data.
            handleSearchResult(it.first, it.second)
        }
        LiveDataObserver.observe(this, viewModel.totalCount) {
            updateSearchTotal(it)
        }
        LiveDataObserver.observe(this, viewModel.groupedVehicles) {
            val (keyword, items) = it
            // The no-result text shows only for a non-empty keyword with no hits, so an empty box
            // never shows it.
            binding.tvNoSearchResult.isVisible = keyword.isNotEmpty() && items.isEmpty()
            searchAdapter.keyword = keyword
            searchAdapter.setNewData(items)
        }
    }

    /** 根据车牌号从列表中移除该车辆 */
    fun removeVehicleByPlate(plate: String) {
        // The first row whose plateNo matches is removed. An unknown plate changes nothing.
        val position = adapter.data.indexOfFirst { it.plateNo == plate }
        if (position != -1) {
            (adapter as VehicleAdapter).swipeOpened = true
            adapter.remove(position)
            // The shown count drops by one without a request, which is why shownTotal keeps the
            // last value drawn.
            updateSearchTotal(shownTotal - 1)
            // A removal can leave a time section with no vehicles, so empty section headers are
            // cleared right after.
            removeEmptyTimeHeaders()
        }
    }

    fun handleSearchResult(refresh: Boolean, dataList: VehicleListEntity) {
        if (refresh) {
            // On refresh the label flags are reset before grouping, so the first page starts its
            // time sections again.
            viewModel.resetLabelFlags()
        }

        showOrHide(binding.tvAddVehicleTimeCategory)
        // Grouping by time label happens only when the current page number is in range. Otherwise
        // the raw list is used.
        val list = if (viewModel.isPageNumInRange()) {
            viewModel.groupByTimeLabel(dataList)
        } else {
            dataList.list
        }
        if (refresh && list.isNotEmpty()) {
            // 初始化粘性标题
            binding.tvAddVehicleTimeCategory.text = list.first().timeLabel
        }
        if (refresh) {
            if (viewModel.isPageNumInRange()) {
                // Grouped pages keep the list flush at the top and place the total at the end.
                // Ungrouped pages add a top margin and place the total at the start.
                recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = 0
                }
                binding.tvSearchTotal.updateLayoutParams<FrameLayout.LayoutParams> {
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }
            } else {
                recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = Dimens.DIALOG_MARGIN
                }
                binding.tvSearchTotal.updateLayoutParams<FrameLayout.LayoutParams> {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
            }
            adapter.setNewData(list)
        } else {
            // Later pages are appended as they arrive. Only a refresh replaces the data.
            adapter.addData(list)
        }
    }

    /**
     * 移除空的TimeHeader
     * 删除、移出关注等操作移除车辆后，需要判断每个fixed tag后面有无车辆
     */
    fun removeEmptyTimeHeaders() {
        val dataList = adapter.data
        if (dataList.isNotEmpty()) {
            // Indices of section headers (itemType 1) are collected before any removal.
            val fixedTagIndices = dataList.mapIndexedNotNull { index, item ->
                index.takeIf { item.itemType == 1 }
            }

            // 依次检查每个fixed tag
            var deletedCount = 0
            for (index in fixedTagIndices) {
                // Each earlier removal moves later rows up by one, so the stored index is reduced
                // by deletedCount. Example: items [H,H,v,H] remove index 0 (its next is H), keep H
                // now at 0, then check 3-1=2, whose next is null, and remove it.
                val adjustedIndex = index - deletedCount
                val nextItem = dataList.getOrNull(adjustedIndex + 1)
                if (nextItem == null || nextItem.itemType == 1) {
                    adapter.remove(adjustedIndex)
                    deletedCount++
                }
            }
            // The empty state or the sticky label is updated only when something was removed.
            if (deletedCount > 0) {
                if (dataList.isEmpty()) {
                    // 显示空状态页
                    statusLayout.showEmpty()
                } else {
                    // 更新粘性标题
                    updateTimeHeader()
                }
            }
        }
    }

    /** 更新车辆总数 */
    fun updateSearchTotal(count: Int) {
        shownTotal = count
        binding.tvSearchTotal.text = buildSpannedString {
            // Page numbers 2 to 7 pick their own wording. Any other value, including 1, uses the
            // added-time wording.
            val strRes = when (viewModel.pageNum) {
                2 -> R.string.vehicle_search_total_i_added
                3 -> R.string.vehicle_search_total_follow
                4 -> R.string.vehicle_search_total_vehicle_brand
                5 -> R.string.vehicle_search_total_enter_shop_count
                6 -> R.string.vehicle_search_total_info_completeness
                7 -> R.string.vehicle_search_total_vehicle_age
                else -> R.string.vehicle_search_total_added_time
            }
            // The formatted text is split around " count" so the number can be drawn black between
            // gray parts. For example, "Total 12 cars" splits on " 12" into "Total" and " cars".
            val split = com.dorromex.lib.extension.getString(strRes, count).split(" $count")
            color(ResourcesUtil.getColor(R.color.common_gray_90)) {
                append(split[0])
            }
            color(ResourcesUtil.getColor(R.color.common_black_1F)) {
                append(" $count")
            }
            color(ResourcesUtil.getColor(R.color.common_gray_90)) {
                append(split[1])
            }
        }
    }

    /** 打开车辆详情 */
    private fun openVehicleDetail(plate: String) {
        // If no IVehicleService is found, nothing happens.
        ServiceLocator.get<IVehicleService>()?.toVehicleDetail(plate)
            ?.navigate(this)
    }

    /** 更新筛选按钮、搜索列表显隐状态及搜索框背景 */
    private fun updateFilterVisibility(isDividerVisible: Boolean) {
        // When the box has text, the filter button is hidden, the search list shown and the box
        // turns gray. When it is empty, the reverse holds with a white box.
        binding.ibFilter.isGone = isDividerVisible
        binding.rvSearchList.isVisible = isDividerVisible
        binding.etSearch.background = DrawableHelper.createRoundDrawable(
            if (isDividerVisible) R.color.common_gray_F2 else R.color.common_white,
            R.dimen.dp_16
        )
    }

    /** 更新粘性标题的上偏移量 */
    fun updateTimeHeaderOffset() {
        // With no children there is no view to measure, so the method returns early.
        if (recyclerView.childCount == 0) return

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // A value of -1 means the first visible position is the single list header, given the
        // subtraction of headerLayoutCount.
        val firstPosition = layoutManager.findFirstVisibleItemPosition() - adapter.headerLayoutCount
        if (firstPosition == -1) {
            // header 仍可见：根据第一个子视图的 y 偏移与自身高度计算粘性标题的上边距
            val params = binding.flTimeHeader.layoutParams as FrameLayout.LayoutParams
            val firstVisibleView = recyclerView.getChildAt(0)
            val offset =
                if (abs(firstVisibleView.y) > firstVisibleView.height) 0 else firstVisibleView.y.toInt()
            val margin = firstVisibleView.height + offset
            params.setMargins(
                params.leftMargin,
                margin,
                params.rightMargin,
                params.bottomMargin
            )
            binding.flTimeHeader.layoutParams = params
        } else {
            // header 已滑出，粘性标题的上边距归零
            val params = binding.flTimeHeader.layoutParams as FrameLayout.LayoutParams
            // layoutParams is written back only when the margin actually changes, which avoids
            // needless relayouts on every scroll step.
            if (params.topMargin != 0) {
                params.setMargins(
                    params.leftMargin,
                    0,
                    params.rightMargin,
                    params.bottomMargin
                )
                binding.flTimeHeader.layoutParams = params
            }
        }
    }

    /**
     * 更新TimeHeader
     * 列表头部可见时显示第一项的时间标签，否则从第一个可见项向前查找最近的时间标签
     */
    private fun updateTimeHeader() {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition =
            layoutManager.findFirstVisibleItemPosition() - adapter.headerLayoutCount
        // While the list header is visible, the label always shows the first row's time label.
        if (firstVisibleItemPosition == -1) {
            // 列表头部可见，显示第一项的时间标签
            val dataList = adapter.data
            if (dataList.isNotEmpty()) {
                val newHeaderText = dataList.first().timeLabel
                binding.tvAddVehicleTimeCategory.text = newHeaderText
            }
        } else if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < adapter.data.size) {
            // 遍历查找前一个有标题的TimeLabel
            var index = firstVisibleItemPosition
            // The search walks back to the nearest row with a time label. If none is found, the
            // label stays unchanged.
            while (index > -1) {
                val currentItem = adapter.data[index]
                if (currentItem.timeLabel.isNotEmpty()) {
                    val newHeaderText = currentItem.timeLabel
                    binding.tvAddVehicleTimeCategory.text = newHeaderText
                    break
                }
                index--
            }
        }
    }

    override fun onFirstShow() {
        super.onFirstShow()
        // The total is fetched once on first display, and the list refreshes after that do not
        // fetch it again.
        viewModel.fetchTotalCount()
    }
}
