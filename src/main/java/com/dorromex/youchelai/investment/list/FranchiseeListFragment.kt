/*
 * Shows a paged list of franchisees filtered by a type read from the arguments and by a keyword
 * from the search box. Row buttons go through handleItemAction to a delete confirmation or to
 * other screens; confirmed deletes run in the view model, whose success event is observed here to
 * reload the list. The search box drives a clear button, a search button that grows and shrinks
 * sideways, the keyboard and its own text size, and every search path ends in performSearch, which
 * hands the keyword to the view model.
 */
package com.dorromex.youchelai.investment.list

import com.dorromex.lib.extension.addItemOffsets
import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.entity.FranchiseeEntity
import com.dorromex.youchelai.investment.databinding.InvestmentFragmentFranchiseeListBinding
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.investment.event.InvestmentEvent
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.common.entity.BaseListEntity
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
import com.dorromex.youchelai.investment.route.InvestmentTabs
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.KeyboardUtils

/**
 * 加盟商列表，支持搜索、删除等操作
 */
class FranchiseeListFragment : BaseDataBindingPagingFragment<FranchiseeListViewModel, InvestmentFragmentFranchiseeListBinding, BaseListEntity<FranchiseeEntity>, FranchiseeEntity>() {

    override fun initParams(arguments: Bundle?) {
        super.initParams(arguments)
        val bundle = ArgumentReader(this)
        // Setting the type also triggers a reload in the view model, so the list is fetched with
        // this type.
        viewModel.setType(ArgumentUtils.getInt(bundle, "type"))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Pads the top of the first row by the status bar height and the bottom of the last row by
        // the toolbar height, leaving room for those bars at both ends of the list.
        recyclerView.addItemOffsets(firstItem = { outRect ->
                outRect.top = StatusBarUtil.getStatusBarHeight()
            },
            lastItem = { outRect ->
                outRect.bottom = Dimens.toolbarHeight()
            }
        )
    }

    /**
     * 处理列表子项点击事件：删除、启用项目、申请加盟等
     */
    fun handleItemAction(view: View, item: FranchiseeEntity) {
        when (view.id) {
            R.id.btnDelete -> {
                // Nothing is sent until the dialog's positive button is pressed; the reload
                // afterwards comes from the observed status event, not from here.
                showDeleteDialog {
                    viewModel.joinBrand(item.id)
                }
            }

            R.id.btnOrder -> {
                // The order tab lookup can return null, in which case the tap does nothing.
                InvestmentTabs.orderTab(item.cid)?.navigate(this)
            }

            R.id.tvEnabledItem -> {
                InvestmentTabs.enabledItemTab(item.cid).navigate(this)
            }

            R.id.btnAgreeToJoin -> {
                InvestmentTabs.openJoin(this, item)
            }

            R.id.tvCompanyName -> {
                InvestmentTabs.openCompanyDetail(this, item)
            }
        }
    }

    override fun createAdapter(): LibBaseAdapter<FranchiseeEntity, *> {
        return FranchiseeAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.investment_fragment_franchisee_list
    }

    override fun initData() {
        super.initData()
        initListeners2()
        // Child clicks on the ids registered in FranchiseeAdapter arrive here with the tapped
        // entity.
        adapter.setOnItemChildClick { view, item, _ ->
            handleItemAction(view, item)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Any brand status event reloads the list from the first page. This includes the one posted
        // after a successful delete.
        LiveDataObserver.observe(this, InvestmentEvent.brandJoinedStatusEvent) {
            refreshList()
        }
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    private fun initListeners2() {
        binding.etSearch.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // 不需要处理
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // 不需要处理
                }

                override fun afterTextChanged(s: Editable?) {
                    // The clear button tracks whether the box holds text, and the text size is the
                    // small size when empty and the large size otherwise.
                    binding.ibDelete.isVisible = !s.isNullOrEmpty()
                    binding.etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (s?.toString().isNullOrEmpty()) Dimens.textSizeSmall() else Dimens.textSizeLarge())
                }
            })

            // On finger lift the keyboard, search button and clear button are shown; returning
            // false leaves the touch to the field's own handling, so focus and cursor placement
            // still work.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    KeyboardUtils.showKeyboard(requireActivity(), binding.etSearch)
                    showSearchButton()
                    binding.ibDelete.isVisible = binding.etSearch.isTextEmpty().not()
                }
                return@setOnTouchListener false
            }

            // Leaving the field collapses the search button; gaining focus does nothing here,
            // since the touch listener handles showing.
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    hideSearchButton()
                }
            }

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }

        binding.ibDelete.onClick{
            // Clearing then searching reloads the list with an empty keyword.
            binding.etSearch.setText("")
            performSearch()
        }
        binding.btnSearch.onClick{
            performSearch()
        }
    }

    private fun showSearchButton() {
        // The early return keeps a second tap from restarting the grow animation from zero.
        if (binding.btnSearch.visibility == View.VISIBLE) {
            return
        }
        binding.btnSearch.visibility = View.VISIBLE
        // With the pivot on the right edge and scale starting at 0, the button grows leftward over
        // 200 ms; the listener is cleared because a ViewPropertyAnimator keeps its listener across
        // animations, and the hide listener would otherwise set the button GONE when this one
        // ends.
        binding.btnSearch.pivotX = binding.btnSearch.width.toFloat()
        binding.btnSearch.scaleX = 0f
        binding.btnSearch.animate().scaleX(1f).setDuration(200)
            .setListener(null).start()
    }

    private fun hideSearchButton() {
        if (binding.btnSearch.visibility == View.GONE) {
            return
        }
        // Shrinks the button toward its pivot over 200 ms, then sets it GONE when the animation
        // ends or is cancelled, so it does not stay laid out at zero width.
        binding.btnSearch
            .animate()
            .scaleX(0f)
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // 不需要处理
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.btnSearch.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                    binding.btnSearch.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // 不需要处理
                }
            })
            .start()
    }

    private fun performSearch() {
        // The search controls and keyboard are put away before the view model stores the keyword
        // and reloads the list.
        hideSearchButton()
        binding.ibDelete.isVisible = false
        KeyboardUtils.hideKeyboard(requireActivity(), binding.etSearch)
        viewModel.searchKeyword(binding.etSearch.textOf())
    }

    private fun showDeleteDialog(onConfirm: () -> Unit) {
        // The dialog cannot be closed by back or an outside tap, only by its buttons, and only the
        // positive button runs onConfirm.
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.investment_delete_franchisee_hint)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setNegativeTextColor(R.color.common_white)
            .setPositiveTextColor(R.color.common_black_1F)
            .setNegativeDrawable(
                DrawableHelper.createRoundDrawable(
                    R.color.common_green_12,
                    R.dimen.dp_8
                )
            )
            .setPositiveDrawable(
                DrawableHelper.createRoundDrawable(
                    R.color.common_gray_F2,
                    R.dimen.dp_8
                )
            )
            .setPositiveButtonRes(
                R.string.investment_delete_franchisee_positive
            ) {
                onConfirm()
            }
            .setNegativeButtonRes(
                R.string.investment_delete_franchisee_negative
            )
            .show()
    }

    companion object
}
