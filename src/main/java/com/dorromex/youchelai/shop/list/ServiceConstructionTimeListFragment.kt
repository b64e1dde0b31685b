/*
 * Shows a paged list of services with their queue times, plus a keyword search bar and a slide-in
 * filter panel for picking services. Search text and chosen services go to the view model, which
 * builds each page request from them. A search reloads the list straight away, while a service
 * selection only reloads when the filter is confirmed. Back presses, the keyboard and a
 * scale-animated search button are coordinated with the search field's touch, focus and editor
 * events.
 */
package com.dorromex.youchelai.shop.list

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.activity.addCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.KeyboardUtils

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.extension.isTextNotEmpty
import com.dorromex.lib.extension.textValue
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.shop.R
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.KeyboardUtils as InputMethodUtils
import com.dorromex.youchelai.shop.databinding.ShopFragmentServiceConstructionTimeListBinding
import com.dorromex.youchelai.shop.databinding.ShopIncludeSearchBarBinding as ShopLayoutSearchBarBinding
import com.dorromex.youchelai.coupon.provider.ICouponService
import com.dorromex.youchelai.shop.entity.ServiceEntity2
import com.dorromex.youchelai.shop.entity.ServiceWithQueueTimeEntity
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigateTo
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.lib.lifecycle.observe
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ServiceConstructionTimeListFragment :
    BaseDataBindingPagingFragment<ServiceConstructionTimeListViewModel, ShopFragmentServiceConstructionTimeListBinding, ServiceWithQueueTimeEntity, ServiceEntity2>() {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        statusLayout.setLayoutBackgroundResource(R.color.common_white)
        // Only the first item gets the top offset, leaving a gap above the first row without
        // spacing the rows from each other.
        recyclerView.addItemOffsets(firstItem = {
            it.top = Dimens.topSpacing()
        })
    }

    override fun createAdapter(): LibBaseAdapter<ServiceEntity2, *> {
        // initListeners casts pagingAdapter back to this type, so returning a different adapter
        // here would fail there with a ClassCastException.
        return ServiceWithQueueTimeParentAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.shop_fragment_service_construction_time_list
    }

    override fun initListeners() {
        super.initListeners()
        // Registered on the fragment view lifecycle, so it is removed with the view. The
        // isShown check keeps it from closing a panel that isn't on screen. It closes the filter
        // panel, or hides the keyboard and passes the back press on.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            if (binding.layoutFilter.root.isVisible && this@ServiceConstructionTimeListFragment.isShown) {
                onToggleFilterPanel()
            } else {
                InputMethodUtils.hide(requireActivity())
                // Disabling this callback before re-dispatching stops the dispatcher from calling
                // it again in a loop, and re-enabling it right after lets it handle the next back
                // press.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }

        binding.titleLayout.setRightTextButtonClickListener {
            onToggleFilterPanel()
        }

        bindFilterListeners()
        bindSearchInput()

        // This cast relies on createAdapter returning a ServiceWithQueueTimeParentAdapter.
        val adapter = pagingAdapter as ServiceWithQueueTimeParentAdapter
        adapter.setViewQueueListener {
            InputMethodUtils.hide(requireActivity())
            // The launch is bound to the top activity's lifecycle, so the delayed navigation is
            // dropped if that activity is destroyed within the 300 ms; the cast assumes the top
            // activity is a LifecycleOwner.
            ActivityStack.currentActivity()?.run {
                (this as LifecycleOwner).lifecycleScope.launch {
                    delay(300L)
                    ServiceLocator.getService(IOrderService::class.java)?.getNavigator()
                        ?.navigateTo(this@run)
                }
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // selectedNames holds the chosen service names already joined by the view model, so an
        // empty selection shows an empty label.
        observe(viewModel.selectedNames) { names ->
            binding.layoutFilter.tvServiceName.text = names
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindSearchInput() {
        val searchBinding = binding.layoutSearchBar
        // Returning false lets the EditText still handle the touch itself, such as placing the
        // cursor and taking focus; this listener only adds the keyboard, the search button and,
        // when text exists, the delete button.
        searchBinding.etSearch.setOnTouchListener { _, event ->
            return@setOnTouchListener when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    KeyboardUtils.showKeyboard(requireActivity(), searchBinding.etSearch)
                    showSearchButton()
                    if (searchBinding.etSearch.isTextNotEmpty()) {
                        showViews(searchBinding.ibDelete)
                    }
                    false
                }
                else -> false
            }
        }

        // Only focus loss is handled here; showing the controls happens on touch instead.
        searchBinding.etSearch.setOnFocusChangeListener { _, isFocus ->
            if (!isFocus) {
                hideSearchButton()
                hideViews(searchBinding.ibDelete)
            }
        }

        searchBinding.etSearch.setOnEditorActionListener { v, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                // Returning true consumes the IME search action; an empty field is still sent as
                // the keyword, which clears the keyword filter.
                EditorInfo.IME_ACTION_SEARCH -> {
                    hideSearchButton()
                    hideViews(searchBinding.ibDelete)
                    KeyboardUtils.hideKeyboard(requireActivity(), searchBinding.etSearch)
                    viewModel.searchByKeyword(searchBinding.etSearch.textValue)
                    true
                }

                else -> false
            }
        }

        // Keeps the delete button in step with the text while typing, independent of focus or
        // touch.
        searchBinding.etSearch.addTextChangedListener(DeleteButtonTextWatcher(searchBinding))

        searchBinding.ibDelete.onClick {
            searchBinding.etSearch.text?.clear()
            hideSearchButton()
            hideViews(searchBinding.ibDelete)
            KeyboardUtils.hideKeyboard(requireActivity(), searchBinding.etSearch)
            // Searching with an empty keyword after clearing the text resets the keyword filter
            // and reloads the list.
            viewModel.searchByKeyword("")
        }

        searchBinding.btnSearch.onClick {
            hideSearchButton()
            hideViews(searchBinding.ibDelete)
            KeyboardUtils.hideKeyboard(requireActivity(), searchBinding.etSearch)
            viewModel.searchByKeyword(searchBinding.etSearch.textValue)
        }
    }

    private class DeleteButtonTextWatcher(private val binding: ShopLayoutSearchBarBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The button is visible only while there is at least one character; a null Editable
            // counts as empty.
            binding.ibDelete.isVisible = s?.isNotEmpty() == true
        }
    }

    private fun showSearchButton() {
        // The guard keeps repeated taps from restarting the grow animation on a button that is
        // already shown.
        if (binding.layoutSearchBar.btnSearch.isVisible) return
        showViews(binding.layoutSearchBar.btnSearch)
        // A pivot at the right edge makes the button grow out leftwards from its right side.
        binding.layoutSearchBar.btnSearch.pivotX = binding.layoutSearchBar.btnSearch.width.toFloat()
        binding.layoutSearchBar.btnSearch.scaleX = 0f
        // setListener(null) is needed because the view's animator keeps its last listener;
        // otherwise the hide listener from hideSearchButton would set the button gone when this
        // grow animation ends.
        binding.layoutSearchBar.btnSearch
            .animate()
            .scaleX(1f)
            .setDuration(200L)
            .setListener(null)
            .start()
    }

    private fun hideSearchButton() {
        if (binding.layoutSearchBar.btnSearch.isGone) return
        // The button stays visible while it shrinks, and SearchButtonHideListener sets it gone
        // once the animation stops.
        binding.layoutSearchBar.btnSearch
            .animate()
            .scaleX(0f)
            .setDuration(200L)
            .setListener(SearchButtonHideListener(binding.layoutSearchBar))
            .start()
    }

    /**
     * Setting gone on both end and cancel means an interrupted shrink never leaves the button
     * visible at a partial scale.
     */
    private class SearchButtonHideListener(private val binding: ShopLayoutSearchBarBinding) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            binding.btnSearch.isGone = true
        }

        override fun onAnimationCancel(animation: Animator) {
            binding.btnSearch.isGone = true
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    private fun bindFilterListeners() {
        val filterBinding = binding.layoutFilter
        filterBinding.root.onClick {
            onToggleFilterPanel()
        }
        // Swallow clicks on the panel body so they don't reach the root and close the panel
        filterBinding.llFilterBody.setOnClickListener { }
        filterBinding.llChooseService.onClick {
            // The picker opens with the current selection; its result only updates the view model,
            // and the list keeps its old filter until Confirm refreshes it. The !! relies on
            // selectedServices being created with an empty list and only being given non-null
            // lists.
            ServiceLocator.getService(ICouponService::class.java)?.chooseService(
                this,
                enableChooseComboService = true,
                selectedList = viewModel.selectedServices.value!!,
                serviceType = 3,
                minLevel = 1,
                maxLevel = 1
            ) { items, _ ->
                viewModel.setSelectedServices(items)
            }
        }
        filterBinding.btnReset.onClick {
            // Reset leaves the panel open and does not reload, so the cleared filter only reaches
            // the list after Confirm.
            viewModel.clearSelectedServices()
            updateFilterTitle(hasActiveFilter = !viewModel.isNoneSelected())
        }
        filterBinding.btnConfirm.onClick {
            updateFilterTitle(hasActiveFilter = !viewModel.isNoneSelected())
            onToggleFilterPanel()
            // The refresh calls createRequest again, which reads the selection and keyword held at
            // that moment.
            this.refresh()
        }
    }

    /**
     * The filter-marked title is shown only while at least one service is selected.
     */
    private fun updateFilterTitle(hasActiveFilter: Boolean) {
        if (hasActiveFilter) {
            binding.titleLayout.setTitleText(R.string.shop_construction_duration_filter)
        } else {
            binding.titleLayout.setTitleText(R.string.shop_construction_duration)
        }
    }

    /**
     * When closing, the root is hidden only after the slide-out finishes so the body's animation
     * stays visible; when opening, the root is shown first so the slide-in has something to appear
     * in.
     */
    private fun onToggleFilterPanel() {
        if (binding.layoutFilter.root.isVisible) {
            binding.titleLayout.restoreRightTextDrawable()
            AnimUtils.slideOut(binding.layoutFilter.llFilterBody) {
                binding.layoutFilter.root.isGone = true
            }
        } else {
            binding.layoutFilter.root.isVisible = true
            binding.titleLayout.reverseRightTextDrawable()
            AnimUtils.slideIn(binding.layoutFilter.llFilterBody)
        }
    }
}
