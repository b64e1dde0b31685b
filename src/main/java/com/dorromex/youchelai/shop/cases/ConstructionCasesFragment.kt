/*
 * Shows a paged two-column list of construction cases, with a search box, a scan button and a
 * filter bar. Two launch arguments are read into the view model, and the shared mViewModel.vin
 * holds whatever is being searched. Typed searches, scan results and vehicle-model results write
 * vin, and searches and model results also reset vehicleModels. The list then reloads through
 * validateAndSearch or refreshPage. Filter buttons toggle view-model flags or replace the selected
 * services before reloading. The search button and delete icon appear when the box is touched and
 * hide on focus loss, search, clear or a model result.
 */
package com.dorromex.youchelai.shop.cases

import com.dorromex.youchelai.common.widget.emptyLayoutConfig
import com.dorromex.lib.route.start
import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorromex.lib.extension.trimmedText
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.lib.util.AnimUtils.fadeIn
import com.dorromex.lib.util.AnimUtils.fadeOut
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.databinding.ShopFragmentConstructionCasesBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.shop.entity.ConstructionCaseItem
import com.dorromex.youchelai.shop.entity.ConstructionCasesPageData
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.shop.route.ShopFragmentFactory
import com.dorromex.youchelai.shop.event.ShopEvent
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.vehicle.provider.IVehicleService

class ConstructionCasesFragment :
    BaseDataBindingPagingFragment<ConstructionCasesViewModel, ShopFragmentConstructionCasesBinding, ConstructionCasesPageData, ConstructionCaseItem>() {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // loading holds the gone_top argument read in initParams, so this only has an effect if
        // that has already run. When it is set, the empty state is styled as plain text with no
        // image or button, and the title layout is hidden.
        if (mViewModel.loading.get()) {
            statusLayout.emptyLayoutConfig.apply {
                setMarginTop(Dimens.emptyTextMarginTop)
                setText(R.string.common_no_content.getString())
                setTextSize(Dimens.emptyTextSize)
                setImageVisibility(View.GONE)
                setButtonVisible(false)
            }
        }
        binding.titleLayout.isVisible = !mViewModel.loading.get()

        statusLayout.setLayoutBackgroundResource(R.color.common_white)

        // Two vertical columns; staggered, so items of different heights pack without row gaps.
        recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        KeyboardUtils.initInput(binding.etSearch)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        // plate_no becomes the starting vin, which the view model sends either as search text or
        // as uid depending on its length.
        mViewModel.vin = reader.getString("plate_no")
        mViewModel.loading.set(reader.getBoolean("gone_top"))
    }

    override fun createAdapter(): LibBaseAdapter<ConstructionCaseItem, *> {
        return ConstructionCasesAdapter()
    }

    override fun getLayoutId(): Int = R.layout.shop_fragment_construction_cases

    override fun initData() {
        super.initData()

        binding.titleBar.setOnMoreClick(this::onMoreClick)

        val etSearch = binding.etSearch
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Switches between the hint size and the filled size. The Dimens values are passed
            // with COMPLEX_UNIT_PX, so they are treated as pixels.
            override fun afterTextChanged(editableText: Editable?) {
                val text = editableText?.toString()
                if (text.isNullOrEmpty()) {
                    binding.etSearch.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        Dimens.searchTextSizeHint
                    )
                } else {
                    binding.etSearch.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        Dimens.searchTextSizeFilled
                    )
                }
            }
        })

        // Item clicks open the case detail via onCaseClick.
        mAdapter.setOnItemClickUnbound(this::onCaseClick)

        binding.ibScan.onClick(block = this::onScanClick)

        setupSearchListeners()

        // 筛选点击事件
        bindClickListeners()
    }

    override fun getBackgroundColor(): Int {
        return ResourcesUtil.getColor(R.color.common_white)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(ShopEvent.refreshConsCaseListEvent, this::onRefreshEvent)

        // 观察搜索结果
        ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleModelSuccessEvent()?.observe(
            this
        ) {
            // For a result passing this check, vehicleModels is replaced with the returned models,
            // and the search text, vin and search controls are cleared. The page is then
            // refreshed, so the list is filtered by the models alone.
            if (it.first == "") {
                mViewModel.vehicleModels.clear()
                mViewModel.vehicleModels.addAll(it.second)
                binding.etSearch.text?.clear()
                mViewModel.vin = ""
                hideSearchButton()
                fadeOut(binding.ibDelete)
                KeyboardUtils.hideKeyboard(requireActivity(), binding.etSearch)

                refreshPage()
            }
        }

        // 搜索文本变化
        ServiceLocator.getService(IVehicleService::class.java)?.ocrPlateNoOrVinResultEvent()?.observe(
            this
        ) {
            // The recognised text fills both the box and vin, but no search starts here; the user
            // still submits with the IME action or btnSearch.
            binding.etSearch.setText(it.second)
            mViewModel.vin = it.second
            // A first value of -2 additionally shows a toast.
            if (it.first == -2) {
                showToast("")
            }
        }
    }

    private fun onMoreClick(view: View) {
        ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(
            this,
            AppCodeEnum.CONSTRUCTION_CASES
        )
    }

    private fun onCaseClick(item: ConstructionCaseItem, position: Int): Unit {
        // A 17-character vin is replaced by an empty string, while other text is passed through.
        // For example, "ABC123" reaches the detail screen as is.
        val vin = mViewModel.vin.takeIf { it.length != 17 } ?: ""
        ShopFragmentFactory.createCaseDetail(item.id, vin)?.start(this)
    }

    private fun onScanClick(view: View) {
        ServiceLocator.getService(IVehicleService::class.java)
            ?.toScanPlateNoVin()?.start(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearchListeners() {
        val binding = binding
        binding.etSearch.apply {
            // On finger up the keyboard opens and the search controls appear. Returning false
            // leaves the touch to the EditText, so focus and cursor placement still work.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    KeyboardUtils.showKeyboard(requireActivity(), this)
                    showSearchButton()
                    fadeIn(binding.ibDelete)
                }
                false
            }
            // Losing focus hides the search controls but keeps the typed text and vin.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    hideSearchButton()
                    fadeOut(binding.ibDelete)
                }
            }
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSearchButton()
                    fadeOut(binding.ibDelete)
                    KeyboardUtils.hideKeyboard(requireActivity(), this)
                    // 开始搜索
                    mViewModel.vin = binding.etSearch.trimmedText
                    mViewModel.vehicleModels.clear()
                    mViewModel.validateAndSearch()
                    // Returning true consumes the search action, so the IME does not also handle
                    // it.
                    return@setOnEditorActionListener true
                }
                false
            }
        }
        // Clears the text and vin without reloading, so the list keeps its current results until
        // the next search or refresh.
        binding.ibDelete.onClick{ view ->
            binding.etSearch.text?.clear()
            mViewModel.vin = ""
            hideSearchButton()
            fadeOut(binding.ibDelete)
            KeyboardUtils.hideKeyboard(requireActivity(), binding.etSearch)
        }
        // Runs the same steps as the IME search action.
        binding.btnSearch.onClick{ view ->
            hideSearchButton()
            fadeOut(binding.ibDelete)
            KeyboardUtils.hideKeyboard(requireActivity(), binding.etSearch)
            // 开始搜索
            mViewModel.vin = binding.etSearch.trimmedText
            mViewModel.vehicleModels.clear()
            mViewModel.validateAndSearch()
        }
    }

    private fun showSearchButton() {
        // Already visible means the button is shown or still shrinking, so no new grow animation
        // starts.
        if (binding.btnSearch.isVisible) {
            return
        }
        val button = binding.btnSearch
        fadeIn(button)
        // Pivot at the right edge makes the button grow leftwards from its right side.
        button.pivotX = button.width.toFloat()
        button.scaleX = 0f
        // The animator keeps the listener left by hideSearchButton. Clearing it stops that
        // listener's onAnimationEnd from making the button invisible again after this grow.
        button.animate().scaleX(1f).setDuration(200L).setListener(null).start()
    }

    private fun hideSearchButton() {
        val binding = binding
        // An invisible button has nothing to shrink, and the early return avoids re-attaching the
        // listener.
        if (binding.btnSearch.isInvisible) {
            return
        }
        binding.btnSearch.animate().scaleX(0f).setDuration(200L)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    binding.btnSearch.isInvisible = true
                }

                // An interrupted shrink still ends with the button invisible, not visible at
                // partial scale.
                override fun onAnimationCancel(animation: Animator) {
                    binding.btnSearch.isInvisible = true
                }

                override fun onAnimationRepeat(animation: Animator) = Unit
            }).start()
    }

    private fun bindClickListeners() {
        binding.filterLayout.vehicleSelector.setOnClickListener { view ->
            ServiceLocator.getService(IVehicleService::class.java)
                ?.toManualVehicleModel("")
                ?.start(this)
        }

        // The current selection is passed in, and the callback replaces it wholesale with the
        // returned ids before reloading.
        binding.filterLayout.chooseServicesButton.setOnClickListener { view ->
            ShopFragmentFactory.selectServices(
                this,
                false,
                mViewModel.selectedServices
            ) { serviceIds ->
                mViewModel.selectedServices.clear()
                mViewModel.selectedServices.addAll(serviceIds)
                refreshPage()
            }
        }

        binding.filterLayout.firstFilterButton.setOnClickListener { view ->
            mViewModel.firstFilter.set(!mViewModel.firstFilter.get())
            refreshPage()
        }
        binding.filterLayout.secondFilterButton.setOnClickListener { view ->
            mViewModel.secondFilter.set(!mViewModel.secondFilter.get())
            refreshPage()
        }

        // Clears models, services and both flags, then reloads through the view model; vin and the
        // search text are left as they are.
        binding.filterLayout.resetButton.setOnClickListener { view ->
            mViewModel.clearAllFilters()
        }
    }

    /**
     * Any refreshConsCaseListEvent reloads the list from the first page via refreshPage.
     */
    private fun onRefreshEvent(v: Unit) {
        refreshPage()
    }

    companion object
}
