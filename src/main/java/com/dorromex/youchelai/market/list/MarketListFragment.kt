/*
 * Shows a market list of services in a two-column staggered grid, with a search box, a horizontal
 * row of service-type toggles and two slide-in panels: a three-level category picker and an area
 * filter. User actions set isSelected flags on adapter items or fields on the view model (keyword,
 * page), then call viewModel.loadServices(), whose result list arrives through categoriesLiveData
 * and replaces the grid data. Each panel's open or closed state is its root view's visibility,
 * changed only by toggleCategoryPanel and toggleFilterPanel. hidePanels closes whichever is open
 * and runs on back, on keyboard show and on window touches. The window listeners set in initData
 * are removed in onDestroyView.
 */
package com.dorromex.youchelai.market.list

import com.dorromex.lib.util.ResourcesUtil
import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorromex.youchelai.market.list.BackPressHandler

import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.market.AreaAdapter
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.market.databinding.MarketFragmentMarketListBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.market.event.MarketEvent
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.market.route.MarketRouter
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.shop.provider.IShopService

class MarketListFragment : BaseDataBindingFragment<MarketListViewModel, MarketFragmentMarketListBinding>() {

    /**
     * Background color handed to the base class, taken from the common module's gray resource.
     */
    override fun getBackgroundColor(): Int = ResourcesUtil.getColor(com.dorromex.youchelai.common.R.color.common_gray_F2)

    /**
     * Grid adapter for service cards; its data is replaced as a whole from categoriesLiveData and
     * emptied by applySearchKeyword.
     */
    private val marketAdapter = MarketServiceAdapter()
    /**
     * C1 and C2 rows are single-select and C3 rows toggle independently; the C2 and C3 adapters
     * only get data when a parent row is clicked.
     */
    private val categoryC1Adapter = ServiceC1Adapter()
    private val categoryC2Adapter = ServiceC2Adapter()
    private val categoryC3Adapter = ServiceC3Adapter()
    private val serviceTypeAdapter = ServiceTypeAdapter()

    /**
     * Area rows for the filter panel, filled from viewModel.areas in initViews.
     */
    private val areaAdapter = AreaAdapter(false)

    // ==================== Init ====================

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The empty state shows the text 暂无服务 ("no services"); INVISIBLE hides the image but keeps
        // its space in the layout, unlike GONE.
        binding.statusLayout.getEmptyLayoutConfig().apply {
            setText("暂无服务")
            setImageVisibility(View.INVISIBLE)
        }

        binding.rvMarket.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Every grid cell gets a right and a bottom gap of Dimens.gridSpace(); no left or top
        // inset is set here.
        binding.rvMarket.addItemOffsets(
            item = {
                it.right = Dimens.gridSpace()
                it.bottom = Dimens.gridSpace()
            })
        binding.rvMarket.adapter = marketAdapter

        // 服务分类面板
        binding.categoryLayout.rvCategoryC1.layoutManager = LinearLayoutManager(requireContext())
        binding.categoryLayout.rvCategoryC1.adapter = categoryC1Adapter
        // C1 is filled at once from viewModel.categoryList, while C2 and C3 start empty.
        categoryC1Adapter.setNewData(viewModel.categoryList)

        binding.categoryLayout.rvCategoryC2.layoutManager = LinearLayoutManager(requireContext())
        binding.categoryLayout.rvCategoryC2.adapter = categoryC2Adapter

        binding.categoryLayout.rvCategoryC3.layoutManager = LinearLayoutManager(requireContext())
        binding.categoryLayout.rvCategoryC3.adapter = categoryC3Adapter

        // 筛选面板 - 区域选择
        binding.filterLayout.rvArea.layoutManager = LinearLayoutManager(requireContext())
        binding.filterLayout.rvArea.adapter = areaAdapter
        areaAdapter.setNewData(viewModel.areas)

        // 服务类型横向 RecyclerView
        binding.rvServiceType.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The first item gets a list-start left inset plus an item-space right gap, and the last
        // gets only the right gap.
        binding.rvServiceType.addItemOffsets(
            firstItem = {
                it.left = Dimens.listStartSpace()
                it.right = Dimens.itemSpace()
            },
            lastItem = {
                it.right = Dimens.itemSpace()
            })
        binding.rvServiceType.adapter = serviceTypeAdapter
        serviceTypeAdapter.setNewData(viewModel.serviceTypes)
    }

    /**
     * The window touch listener below never calls performClick, hence the lint suppression.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        super.initData()

        // 系统返回键：有面板打开时先关闭面板
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, true
        ) {
            // Back closes the panels only while isShown() is true; in every other case it goes to
            // BackPressHandler. The callback's owner is the fragment's view lifecycle, so it is
            // removed when the view is destroyed.
            if (binding.filterLayout.root.isVisible || binding.categoryLayout.root.isVisible) {
                if (isShown()) {
                    hidePanels()
                } else {
                    BackPressHandler.onBackPressed(requireActivity())
                }
            } else {
                BackPressHandler.onBackPressed(requireActivity())
            }
        }

        binding.statusLayout.apply {
            // The error and empty retry buttons both rerun the service load with whatever filters
            // are currently set.
            setOnErrorLayoutButtonClick { viewModel.loadServices() }
            setOnEmptyLayoutButtonClick { viewModel.loadServices() }
        }

        // 键盘弹出时隐藏面板
        KeyboardUtils.registerSoftInputChangedListener(requireActivity().window) {
            // The listener fires when the keyboard shows and when it hides; only the show case
            // closes the panels.
            if (KeyboardUtils.isSoftInputVisible(requireActivity())) {
                hidePanels()
            }
        }

        // 点击空白区域隐藏面板
        requireActivity().window.decorView.setOnTouchListener { _, _ ->
            hidePanels()
            // Returning false leaves the touch unconsumed, so normal dispatch goes on after the
            // panels close.
            false
        }

        // 分类筛选按钮
        binding.btnToggleFilter.setOnClickListener {
            // This button opens or closes the category panel, closing the filter panel first if it
            // is open, so the two never show together. Example: filter open, tap → filter slides
            // out and category goes from hidden to visible.
            if (binding.filterLayout.root.isVisible) {
                toggleFilterPanel()
            }
            toggleCategoryPanel()
        }

        // Mirror of the handler above: closes the category panel if open, then toggles the filter
        // panel.
        binding.btnToggleCategory.setOnClickListener {
            if (binding.categoryLayout.root.isVisible) {
                toggleCategoryPanel()
            }
            toggleFilterPanel()
        }

        // 服务类型点击
        serviceTypeAdapter.setOnItemClickUnbound { item, position ->
            item.isSelected = !item.isSelected
            // Service types toggle independently, and each tap reloads at once, unlike category
            // and area choices, which wait for their panel's confirm button.
            serviceTypeAdapter.notifyItemChanged(position)
            viewModel.loadServices()
        }

        // 服务卡片点击
        marketAdapter.setOnItemClickBound { item, position ->
            MarketRouter.resolveService(
                itemId = item.itemId,
                c3Id = item.c3Id,
                shopId = item.sid
            )?.navigate(this)
        }

        // Item 子控件点击（店铺名称）
        marketAdapter.setOnItemChildClick { view, item, position ->
            if (view.id == com.dorromex.youchelai.market.R.id.tvShopName) {
                // If no IShopService is registered or it returns no route, the ?. chain does
                // nothing.
                ServiceLocator.getService(IShopService::class.java)?.toShopDetail(item.sid)?.navigate(this)

            }
        }

        initSearch()
        initCategoryPanel()
        initFilterPanel()
    }

    // ===== 搜索功能（带筛选按钮）=====
    @SuppressLint("ClickableViewAccessibility")
    private fun initSearch() {
        // On touch-up the keyboard, search button and delete icon appear; returning false lets the
        // EditText still handle the touch to place the cursor and take focus.
        binding.searchLayout.etSearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                KeyboardUtils.showKeyboard(requireActivity(), binding.searchLayout.etSearch)
                showSearchButton()
                showViews(binding.searchLayout.ibDelete)
            }
            false
        }

        // Losing focus hides the search controls but keeps the typed text and viewModel.keyword
        // unchanged.
        binding.searchLayout.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideSearchButton()
                hideViews(binding.searchLayout.ibDelete)
            }
        }

        // The IME search action and btnSearch run the same steps: hide the controls and keyboard,
        // copy the text into viewModel.keyword, reload. Returning true marks the action handled;
        // other actions return false for default handling.
        binding.searchLayout.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSearchButton()
                hideViews(binding.searchLayout.ibDelete)
                KeyboardUtils.hideKeyboard(requireActivity(), binding.searchLayout.etSearch)
                viewModel.keyword = binding.searchLayout.etSearch.textOf()
                viewModel.loadServices()
                return@setOnEditorActionListener true
            }
            false
        }

        // Delete clears the text and the keyword but does not reload, so the grid keeps the old
        // keyword's results until the next search.
        binding.searchLayout.ibDelete.onClick{
            binding.searchLayout.etSearch.text?.clear()
            viewModel.keyword = ""
            hideSearchButton()
            hideViews(binding.searchLayout.ibDelete)
            KeyboardUtils.hideKeyboard(requireActivity(), binding.searchLayout.etSearch)
        }

        binding.searchLayout.btnSearch.onClick{
            hideSearchButton()
            hideViews(binding.searchLayout.ibDelete)
            KeyboardUtils.hideKeyboard(requireActivity(), binding.searchLayout.etSearch)
            viewModel.keyword = binding.searchLayout.etSearch.textOf()
            viewModel.loadServices()
        }

        // 筛选按钮点击
        binding.searchLayout.ibFilter.onClick{
            KeyboardUtils.hideKeyboard(requireActivity(), binding.searchLayout.etSearch)
            // clearFocus fires the focus listener in initSearch, which hides the search button and
            // delete icon.
            binding.searchLayout.etSearch.clearFocus()
            hidePanels()
            // 获取筛选按钮在屏幕上的位置并转换为状态栏下方的偏移
            val location = IntArray(2)
            // getLocationOnScreen measures from the top of the screen, status bar included;
            // subtracting its height gives the offset below it. Example: button top at 200px,
            // status bar 60px → offsetY 140.
            binding.searchLayout.ibFilter.getLocationOnScreen(location)
            val buttonY = location[1]
            val statusBarHeight = StatusBarUtil.getStatusBarHeight()
            val offsetY = buttonY - statusBarHeight
            // 选择结果与当前不同时重新加载
            MarketRouter.showAreaPicker(this, offsetY, viewModel.page) { cityId ->
                if (cityId != viewModel.page) {
                    // viewModel.page holds the chosen cityId and is also passed as the picker's
                    // current value; picking the same city again sends no request.
                    viewModel.page = cityId
                    viewModel.loadServices()
                }
            }
        }
    }

    // ===== Category 面板 =====
    @SuppressLint("NotifyDataSetChanged")
    fun initCategoryPanel() {
        // Tapping the backdrop closes the panel; the empty listener makes clBody clickable, so
        // taps on the body are consumed there and don't fall through.
        binding.categoryLayout.flRoot.onClick{ toggleCategoryPanel() }
        binding.categoryLayout.clBody.setOnClickListener { }

        // Tapping the already selected C1 returns early, so its C2 and C3 lists are not rebuilt.
        categoryC1Adapter.setOnItemClickUnbound { item, position ->
            if (item.isSelected) return@setOnItemClickUnbound
            // Single-select: the previous C1 and the first selected C2 under it are deselected
            // before the new row is marked.
            val oldSel = categoryC1Adapter.data.indexOfFirst { it.isSelected }
            if (oldSel != -1) {
                categoryC1Adapter.data[oldSel].c2List.firstOrNull { it.isSelected }?.isSelected = false
                categoryC1Adapter.data[oldSel].isSelected = false
                categoryC1Adapter.notifyItemChanged(oldSel)
            }
            item.isSelected = true
            categoryC1Adapter.notifyItemChanged(position)
            // The new C1's children fill C2, and C3 is hidden because no C2 under this parent is
            // chosen yet. Example: switching A→B clears A and its selected C2, selects B, shows
            // B's children, hides C3.
            categoryC2Adapter.setNewData(categoryC1Adapter.data[position].c2List)
            showViews(binding.categoryLayout.viewLineOne, binding.categoryLayout.rvCategoryC2)
            hideViews(binding.categoryLayout.viewLineTwo, binding.categoryLayout.rvCategoryC3)
        }

        categoryC2Adapter.setOnItemClickUnbound { item, position ->
            if (item.isSelected) return@setOnItemClickUnbound
            // Same single-select step for C2; it clears only the C2 flag, not flags on that row's
            // C3 items.
            val oldSel = categoryC2Adapter.data.indexOfFirst { it.isSelected }
            if (oldSel != -1) {
                categoryC2Adapter.data[oldSel].isSelected = false
                categoryC2Adapter.notifyItemChanged(oldSel)
            }
            item.isSelected = true
            categoryC2Adapter.notifyItemChanged(position)
            categoryC3Adapter.setNewData(categoryC2Adapter.data[position].c3List)
            showViews(binding.categoryLayout.viewLineTwo, binding.categoryLayout.rvCategoryC3)
        }

        // C3 rows toggle freely and nothing loads until confirm.
        categoryC3Adapter.setOnItemClickUnbound { item, position ->
            item.isSelected = !item.isSelected
            categoryC3Adapter.notifyItemChanged(position)
        }

        binding.categoryLayout.btnReset.onClick{
            // After the view model clears the selection, only the C1 list is redrawn; the C2 and
            // C3 lists are hidden instead of refreshed.
            viewModel.clearCategorySelection()
            categoryC1Adapter.notifyDataSetChanged()
            hideViews(
                binding.categoryLayout.viewLineOne,
                binding.categoryLayout.rvCategoryC2,
                binding.categoryLayout.viewLineTwo,
                binding.categoryLayout.rvCategoryC3
            )
        }

        binding.categoryLayout.btnConfirm.onClick{
            // Confirm closes the panel and reloads with the current selection.
            toggleCategoryPanel()
            viewModel.loadServices()
        }
    }

    // ===== Filter 面板 =====
    @SuppressLint("NotifyDataSetChanged")
    fun initFilterPanel() {
        binding.filterLayout.flRoot.onClick{ toggleFilterPanel() }
        binding.filterLayout.clBody.setOnClickListener { }

        // Reset only clears the area flags on screen and does not reload; the confirm button below
        // does.
        binding.filterLayout.btnReset.onClick{
            // 重置区域选择
            areaAdapter.data.forEach { it.isSelected = false }
            areaAdapter.notifyDataSetChanged()
        }

        binding.filterLayout.btnConfirm.onClick{
            toggleFilterPanel()
            viewModel.loadServices()
        }
    }

    override fun onFirstShow() {
        super.onFirstShow()
        // These loads run once on first show; later reloads come from user actions or
        // refreshServiceListEvent.
        viewModel.loadCategories()
        viewModel.loadAreas()
        viewModel.loadServices()
    }

    override fun getLayoutId(): Int {
        return com.dorromex.youchelai.market.R.layout.market_fragment_market_list
    }

    override fun onDestroyView() {
        // The activity can outlive this view, so the keyboard and touch listeners that initData set
        // on its window go with the view.
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
        // Clearing with null removes the panel-closing touch handler from the activity's window.
        requireActivity().window.decorView.setOnTouchListener(null)
        super.onDestroyView()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun applySearchKeyword(name: String) {
        // setText does not fire the editor action listener, so the keyword is copied into the view
        // model and the reload requested explicitly below.
        binding.searchLayout.etSearch.setText(name)

        viewModel.keyword = name
        // Every other filter is reset so the given keyword is searched alone: category here, then
        // area and service-type flags.
        viewModel.clearCategorySelection()

        // 重置区域
        areaAdapter.data.forEach { it.isSelected = false }
        areaAdapter.notifyDataSetChanged()

        // 清空服务类型选择
        serviceTypeAdapter.data.forEach { it.isSelected = false }
        serviceTypeAdapter.notifyDataSetChanged()
        serviceTypeAdapter.data.forEach { it.isSelected = false }
        serviceTypeAdapter.notifyDataSetChanged()
        // The grid is emptied right away so results for the old filters don't stay on screen.
        marketAdapter.setNewData(arrayListOf())

        // The reload is skipped when hasSelectedC3() reports true.
        if (!viewModel.hasSelectedC3()) {
            viewModel.loadServices()
        }
    }

    // ==================== Observables ====================

    override fun observeViewModel() {
        super.observeViewModel()

        // An app-wide refresh event reloads the list with the current filters.
        LiveDataObserver.observe(this, MarketEvent.refreshServiceListEvent) {
            viewModel.loadServices()
        }

        // Each emitted list replaces the grid data; nothing is appended.
        LiveDataObserver.observe(this, viewModel.categoriesLiveData) { list ->
            marketAdapter.setNewData(list)
        }
    }

    // ==================== Panel ====================

    fun toggleCategoryPanel() {
        // Root visibility becomes GONE only in the slide-out end callback, so while sliding out
        // the panel still counts as open.
        if (binding.categoryLayout.root.isVisible) {
            AnimUtils.slideOut(binding.categoryLayout.clBody) {
                binding.categoryLayout.root.visibility = View.GONE
            }
        } else {
            // The root is made visible before slideIn so the body can be laid out and seen while
            // it animates in.
            binding.categoryLayout.root.visibility = View.VISIBLE
            AnimUtils.slideIn(binding.categoryLayout.clBody)
        }
    }

    fun toggleFilterPanel() {
        if (binding.filterLayout.root.isVisible) {
            AnimUtils.slideOut(binding.filterLayout.clBody) {
                binding.filterLayout.root.visibility = View.GONE
            }
        } else {
            binding.filterLayout.root.visibility = View.VISIBLE
            AnimUtils.slideIn(binding.filterLayout.clBody)
        }
    }

    /**
     * Closes only the panels that are visible; with both hidden the call does nothing.
     */
    fun hidePanels() {
        if (binding.filterLayout.root.isVisible) {
            toggleFilterPanel()
        }
        if (binding.categoryLayout.root.isVisible) {
            toggleCategoryPanel()
        }
    }

    // ==================== Search Button Animation ====================

    private fun showSearchButton() {
        // Returns early when already shown so a repeat tap doesn't restart the grow animation.
        if (binding.searchLayout.btnSearch.isVisible) return
        showViews(binding.searchLayout.btnSearch)
        // Pivot on the right edge so the button grows leftward from its right side as scaleX goes
        // 0→1 over 200ms.
        binding.searchLayout.btnSearch.pivotX =
            binding.searchLayout.btnSearch.width.toFloat()
        binding.searchLayout.btnSearch.scaleX = 0f
        // ViewPropertyAnimator keeps its listener between animations, so null clears
        // hideSearchButton's listener, whose callbacks would otherwise set the button INVISIBLE
        // when this animation ends.
        binding.searchLayout.btnSearch.animate()
            .scaleX(1f)
            .setDuration(200)
            .setListener(null)
            .start()
    }

    private fun hideSearchButton() {
        val searchLayout = binding.searchLayout
        // INVISIBLE is only set when the hide animation finishes, so a call during that animation
        // starts it again.
        if (searchLayout.btnSearch.visibility == View.INVISIBLE) return
        searchLayout.btnSearch.animate()
            .scaleX(0f)
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    searchLayout.btnSearch.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                    searchLayout.btnSearch.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            .start()
    }
}
