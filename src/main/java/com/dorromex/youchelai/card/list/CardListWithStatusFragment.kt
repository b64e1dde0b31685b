/*
 * Shows one page of cards filtered by type and status, with a search box that can refresh the
 * list. The type and status are read from the arguments into the view model, which builds each
 * request and stamps every loaded item. Touching the search box shows the keyboard, the animated
 * search button and the delete button. Leaving the box or running a search hides them again. A
 * search, a clear, or a CardEvent.refreshCardEvent each reload the list through refreshList.
 */
package com.dorromex.youchelai.card.list

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.ShopCardAdapter
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.card.databinding.CardFragmentListWithStatusBinding
import com.dorromex.youchelai.card.entity.CardPageData
import com.dorromex.youchelai.card.event.CardEvent
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.lib.route.ActivityNavigator
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
class CardListWithStatusFragment :
    BaseDataBindingPagingFragment<CardListWithStatusViewModel, CardFragmentListWithStatusBinding, CardPageData, CardEntity>() {
    companion object {
        const val PARAM_CARD_TYPE = "card_type"

        const val PARAM_CARD_STATUS = "card_status"
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The status layout gets a white background so the area behind the list stays white.
        statusLayout.setLayoutBackgroundResource(R.color.common_white)

        // The hint follows whatever cardType holds at this point. Values other than 1 or 2 give an
        // empty hint.
        mBinding.etSearch.setHint(
            when (viewModel.cardType.get()) {
                1 -> "套餐卡名称"
                2 -> "储值卡名称"
                else -> ""
            }
        )

        // The first item gets its own top offset and each later item gets the standard spacing.
        recyclerView.addItemOffsets(
            firstItem = {
                it.top = Dimens.firstItemTop()
            },
            item = {
                it.top = Dimens.itemTop()
            })
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        viewModel.cardType.set(
            ArgumentUtils.getInt(reader, PARAM_CARD_TYPE)
        )
        // The status is read as a CardStatusEnum to match the view model field. createRequest
        // later turns it into the status number for the request.
        viewModel.cardStatus.set(
            reader.get(PARAM_CARD_STATUS)
        )
    }

    override fun createAdapter(): LibBaseAdapter<CardEntity, *> {
        return ShopCardAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.card_fragment_list_with_status
    }

    /**
     * Binds the layout's viewModel variable to this fragment's view model.
     */
    override fun getVariableId(): Int {
        return BR.viewModel
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        super.initData()

        mBinding.etSearch.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // The size is set in pixels. An empty box uses the hint size and any typed text
                // switches to the input size, so the size follows each edit.
                override fun afterTextChanged(s: Editable?) {
                    mBinding.etSearch
                        .setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            if (s?.toString().isNullOrEmpty()) {
                                Dimens.hintTextSize()
                            } else {
                                Dimens.inputTextSize()
                            }
                        )
                }
            })
            // Returning false leaves the touch to the EditText, so it still takes focus and places
            // the cursor. The keyboard and buttons are shown only on ACTION_UP, which means once
            // per tap.
            setOnTouchListener { _, event ->

                if (event.action == MotionEvent.ACTION_UP) {
                    KeyboardUtils.showKeyboard(requireActivity(), mBinding.etSearch)

                    // 展示搜索按钮
                    showSearchButton()

                    this@CardListWithStatusFragment.showViews(mBinding.ibDelete)
                }
                return@setOnTouchListener false
            }

            // 搜索框失去焦点
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // 隐藏搜索按钮
                    hideSearchButton()
                    // Losing focus hides the delete button straight away, while the search button
                    // shrinks out through its animation.
                    mBinding.ibDelete.setVisibility(View.GONE)
                }
            }

            // Only the keyboard's search action is consumed. Any other action returns false and
            // keeps its default handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }

        mBinding.ibDelete.onClick{
            // The keyword is cleared before doSearch, so the reload asks for the list with an
            // empty keyword.
            viewModel.keyword.set("")
            doSearch()
        }

        mBinding.btnSearch.onClick{
            doSearch()
        }

        // Uses the item's own type, which handlePageData copies from cardType when the page loads.
        adapter.setOnItemClickBound { item, _ ->
            ActivityNavigator.navigate(
                CardRouter.cardDetail(
                    item.id,
                    item.type
                ), this
            )
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Reloads this page whenever the card refresh event fires, for example after a card is
        // changed elsewhere.
        LiveDataObserver.observe(this, CardEvent.refreshCardEvent) {
            refreshList()
        }
    }

    /**
     * 执行搜索
     */
    private fun doSearch() {
        // 隐藏搜索按钮
        hideSearchButton()
        // 隐藏删除按钮
        mBinding.ibDelete.setVisibility(View.GONE)
        // 隐藏软键盘
        KeyboardUtils.hideKeyboard(requireActivity(), mBinding.etSearch)
        // 执行刷新数据
        refreshList()
    }

    /**
     * 展示搜索按钮
     */
    private fun showSearchButton() {
        // 检查搜索按钮是否可见
        if (mBinding.btnSearch.isVisible) {
            // Returns early when the button is already visible, so the grow animation from scale 0
            // is not restarted.
            return
        }
        // 设置搜索按钮为可见状态
        mBinding.btnSearch.setVisibility(View.VISIBLE)
        // 设置搜索按钮的缩放轴心点为控件宽度
        mBinding.btnSearch.setPivotX(mBinding.btnSearch.width.toFloat())
        // 初始化搜索按钮的X轴缩放比例为0
        mBinding.btnSearch.setScaleX(0f)
        // 启动搜索按钮的动画
        mBinding.btnSearch.animate()
            .scaleX(1f) // X轴缩放到1，即正常大小
            .setDuration(200) // 动画持续时间为200毫秒
            .setListener(null) // 设置动画监听器为空
            .start() // 启动动画
    }

    /**
     * 隐藏搜索按钮
     */
    private fun hideSearchButton() {
        // Once the button is GONE there is nothing to hide. While its shrink animation is still
        // running it counts as visible, so the animation starts again.
        if (mBinding.btnSearch.isGone) {
            return
        }
        // Shrinks the button to width 0 over 200 ms from the pivot set in showSearchButton, then
        // hides it in the listener below.
        mBinding.btnSearch.animate()
            .scaleX(0f)
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // showSearchButton clears this listener with setListener(null). The view's
                // animator keeps its listener between animations, so without that step the end of
                // the grow animation would set the button GONE again.
                override fun onAnimationEnd(animation: Animator) {
                    mBinding.btnSearch.setVisibility(View.GONE)
                }

                // A cancelled shrink still ends with the button GONE, so it is never left half
                // scaled.
                override fun onAnimationCancel(animation: Animator) {
                    mBinding.btnSearch.setVisibility(View.GONE)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            .start()
    }
}
