/*
 * Shows the paged market list of joined brands with a filter panel and a topic search box. The
 * filter panel holds status and type options in two option adapters. The confirm button turns
 * their selected positions into enum values and passes them to the view model, while reset clears
 * both sides. Searching from the keyboard action, the search button or the clear button sends the
 * current text to the view model, and each view model change reloads the list. The title shows
 * whether a type or status filter is active, and back presses close the panel before exiting.
 */
package com.dorromex.youchelai.investment.list

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.addCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.KeyboardUtils

import com.dorromex.lib.extension.textOf
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.constant.BrandJoinedStatusEnum
import com.dorromex.youchelai.investment.constant.BrandJoinedTypeEnum
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.common.tool.TaskTool as AppExitHelper
import com.dorromex.youchelai.investment.databinding.InvestmentFragmentMarketBinding
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.investment.entity.JoinedBrandEntity
import com.dorromex.youchelai.investment.entity.JoinedBrandListParam
import com.dorromex.youchelai.investment.route.InvestmentTabs

/**
 * 招商市场页面
 */
class InvestmentMarketFragment : BaseDataBindingPagingFragment<
        InvestmentMarketViewModel,
        InvestmentFragmentMarketBinding,
        JoinedBrandListParam,
        JoinedBrandEntity
        >() {
    // The status filter allows one choice and the type filter several. Both keep their selections
    // only in the UI until the confirm button copies them into the view model.
    private val statusAdapter = OptionSelectAdapter(singleSelect = true)
    private val typeAdapter = OptionSelectAdapter(singleSelect = false)

    override fun createAdapter(): LibBaseAdapter<JoinedBrandEntity, *> {
        return InvestmentMarketAdapter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.investment_fragment_market
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // 设置背景为白色
        statusLayout.setLayoutBackgroundResource(R.color.common_white)
        // 加载状态列表数据
        binding.filterPanel.apply {
            rvStatus.layoutManager = GridLayoutManager(requireContext(), 2)
            rvStatus.addItemOffsets(item = {
                it.right = Dimens.spacing
                it.bottom = Dimens.spacing
            })
            rvStatus.adapter = statusAdapter
            // Item order must match BrandJoinedStatusEnum.entries.toList(), because the selected index
            // is looked up in that same list.
            statusAdapter.setNewData(BrandJoinedStatusEnum.entries.toList().map {
                OptionSelectItem(it.value, false)
            }.toMutableList())

            //类型列表
            rvType.layoutManager = GridLayoutManager(requireContext(), 2)
            rvType.addItemOffsets(item = {
                it.right = Dimens.spacing
                it.bottom = Dimens.spacing
            })
            rvType.adapter = typeAdapter
            // The same index rule holds here: the confirm handler reads
            // BrandJoinedTypeEnum.entries by each selected option's position.
            typeAdapter.setNewData(BrandJoinedTypeEnum.entries.map {
                OptionSelectItem(it.value, false)
            }.toMutableList())
        }
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n", "NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        binding.moreView.setOnMoreClick {
            ServiceLocator.getService(AppointmentRouter::class.java)?.let {
                it.navigate(this, AppCodeEnum.INVESTMENT)
            }
        }

        // 返回键：筛选面板展开时先关闭面板
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), true) {
            val filterPanel = binding.filterPanel.root
            // This callback takes every back press. The panel closes only when it is visible and
            // fully faded in; otherwise, including while it is still fading, the app exit helper
            // runs.
            if (filterPanel.isVisible && isFadeOut()) {
                toggleFilterPanel()
                return@addCallback
            }
            AppExitHelper.exit(requireActivity())
        }

        statusLayout.setOnLayoutChangeListener {
            // 状态为 3 时不修改背景
            if (it == 3) {
                return@setOnLayoutChangeListener
            }

            // Every other state gets a rounded white background, replacing the plain white one set
            // in initViews.
            statusLayout.background =
                DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_10)
        }

        // 过滤
        with(binding.filterPanel) {
            root.setOnClickListener {
                //拦截点击事件
            }

           with( btnReset ) {
               // Clears both option lists and the view model filter, which reloads the list. The
               // panel stays open so the user can pick again.
               onClick{
                   typeAdapter.data.forEach { it.isSelected = false }
                   typeAdapter.notifyDataSetChanged()
                   statusAdapter.data.forEach { it.isSelected = false }
                   statusAdapter.notifyDataSetChanged()
                   viewModel.resetFilter()
                   updateTitle()
               }
           }

            with(btnPositive) {
                onClick{
                    // Positions of the selected type options map to enum entries by index. For
                    // example, options 0 and 2 selected give entries[0] and entries[2]; with none
                    // selected the list is empty.
                    var type = typeAdapter.data.mapIndexedNotNull { index, item ->
                         if (item.isSelected) BrandJoinedTypeEnum.entries[index]
                         else null
                    }

                    // With no status option selected, indexOfFirst returns -1 and the status
                    // filter becomes null.
                    val statusIndex = statusAdapter.data.indexOfFirst { it.isSelected }
                    val status =
                        if (statusIndex == -1) null else BrandJoinedStatusEnum.entries.toList()[statusIndex]
                    viewModel.applyFilter(type, status)
                    toggleFilterPanel()
                    updateTitle()
                }
            }
        }

        // 搜索
        with(binding.etSearch) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Shows the clear button and switches the text size, in pixels, as the text
                    // goes between empty and non-empty.
                    binding.ibDelete.isVisible = s.isNullOrEmpty().not()
                    binding.etSearch.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        if (s.isNullOrEmpty().not()) Dimens.textSizeFilled
                        else Dimens.textSizeEmpty
                    )
                }
            })

            // On finger lift the keyboard and search button appear, and the clear button shows
            // only if there is text. Returning false lets the EditText still handle the touch, so
            // focus and cursor placement work as usual.
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    KeyboardUtils.showKeyboard(requireActivity(), binding.etSearch)
                    showSearchButton()
                    binding.ibDelete.isGone = isTextEmpty()
                }
                // 指定点击事件是否需要继续传递
                false
            }

            // Losing focus hides the search button but does not run a search.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    hideSearchButton()
                }
            }

            // Only the keyboard's search action is consumed; other actions return false and keep
            // their default handling.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        doSearch()
                        true
                    }

                    else -> false
                }
            }
        }

        with(binding.ibDelete) {
            onClick{
                // Clearing the text also triggers afterTextChanged, and the search that follows
                // reloads the list with an empty topic.
                binding.etSearch.setText("")
                doSearch()
            }
        }

        binding.btnSearch.onClick{
            doSearch()
        }

        // Opens the brand's detail by id and cid; if the route lookup returns null, the tap does
        // nothing.
        adapter.setOnItemClickBound { item, _ ->
            InvestmentTabs.investmentDetailRoute(item.id, item.cid)?.navigate(this)
        }

        // Tapping the title or the mask both open or close the panel.
        binding.titleLayout.setClickListener {
            toggleFilterPanel()
        }

        binding.ivMask.setOnClickListener {
            toggleFilterPanel()
        }

    }

    /** Whether the open filter panel can fade out: it is fully shown, not fading in or out. */
    private fun isFadeOut(): Boolean = binding.filterPanel.root.alpha == 1f

    private fun updateTitle() {
        // Only type and status count toward the filtered title; the search topic does not.
        binding.titleLayout.setTitleText(if (viewModel.isDefaultFilter()) "招商市场" else "招商市场(筛选)")
    }

    // Shrinks scaleX to 0 over 200 ms and sets the button GONE when the animation ends or is
    // cancelled, so a cancelled shrink still leaves it gone.
    private fun hideSearchButton() {
        if (binding.btnSearch.isGone) return
        binding.btnSearch.animate()
            .scaleX(0f)
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    binding.btnSearch.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                    binding.btnSearch.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            .start()
    }


    // Grows the button from its right edge, because pivotX is set to its width. The listener is
    // cleared because ViewPropertyAnimator keeps it between animations, and the hide listener
    // would otherwise set the button GONE when this grow ends.
    private fun showSearchButton() {
        if (binding.btnSearch.isVisible) return
        binding.btnSearch.visibility = View.VISIBLE
        binding.btnSearch.pivotX = binding.btnSearch.width.toFloat()
        binding.btnSearch.scaleX = 0f
        binding.btnSearch.animate()
            .scaleX(1f)
            .setDuration(200)
            .setListener(null)
            .start()
    }

    // Hides the search button, clear button and keyboard before handing the current text to the
    // view model, which reloads the list.
    private fun doSearch() {
        hideSearchButton()
        binding.ibDelete.isGone = true
        KeyboardUtils.hideKeyboard(requireActivity(), binding.etSearch)
        viewModel.searchByTopic(binding.etSearch.textOf())
    }

    // Visibility decides the branch. When the panel is shown, the fade-out callback hides the
    // panel and mask and flips the triangle up, so the panel counts as visible until the fade
    // ends. When it is hidden, the mask and panel are shown first and then faded in.
    private fun toggleFilterPanel() {
        if (binding.filterPanel.root.isVisible) {
            AnimUtils.fadeOut(binding.filterPanel.root) {
                binding.titleLayout.rotateTriangleUp()
                binding.filterPanel.root.isVisible = false
                binding.ivMask.isGone = true
            }
        } else {
            binding.ivMask.isVisible = true
            binding.titleLayout.rotateTriangleDown()
            binding.filterPanel.root.isVisible = true
            AnimUtils.fadeIn(binding.filterPanel.root)
        }
    }

}
