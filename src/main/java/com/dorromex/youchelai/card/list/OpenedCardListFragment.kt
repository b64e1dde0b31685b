/*
 * Shows a paged list of opened cards with LargeCardAdapter, reading filter values from the launch
 * arguments into the view model. Each result arrives as a triple of a refresh flag, valid cards
 * and invalid cards, and active cards are kept ahead of inactive ones. On tab 0, a footer shows
 * the invalid card text; tapping it appends the invalid cards held in viewModel.cardList and sets
 * emptyVisible so later pages add invalid cards too. resetEnabled decides whether a header with
 * the valid count and a balance display toggle is shown.
 */
package com.dorromex.youchelai.card.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.dorromex.lib.util.DrawableHelper

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.constant.CardStateEnum
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.card.databinding.CardIncludeFooterInvalidCardNumBinding
import com.dorromex.youchelai.card.databinding.CardIncludeHeaderHideExpiredTimeBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.card.entity.CardPageData
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.emptyLayoutConfig
import com.dorromex.youchelai.common.databinding.CommonFragmentBasePagingBinding
import com.dorromex.lib.route.ArgumentReader
class OpenedCardListFragment :
    BaseDataBindingPagingFragment<OpenedCardListViewModel, CommonFragmentBasePagingBinding, CardPageData, CardEntity>() {

    /**
     * Inflated only when resetEnabled reports true, and used by onToggleCardExpand.
     */
    lateinit var mHeader: CardIncludeHeaderHideExpiredTimeBinding
    /**
     * Inflated only when tabType is 0, so the text observer checks isInitialized before touching
     * it.
     */
    lateinit var mFooter: CardIncludeFooterInvalidCardNumBinding

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).let { reader ->
            viewModel.keyword.set(reader.getString("plate_no"))
            viewModel.cardType.set(reader.getInt("customer_id"))
            viewModel.tabType.set(reader.getInt("applet_uid"))
            viewModel.shopId.set(reader.getInt("card_type"))
        }
    }

    /**
     * onToggleCardExpand casts the adapter back to this type so it can flip showBalance.
     */
    override fun createAdapter(): LibBaseAdapter<CardEntity, *> = LargeCardAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        recyclerView.setBackgroundResource(R.color.common_white)

        statusLayout.emptyLayoutConfig.let {
            it.setTextMarginTop(Dimens.emptyMarginTop())
            it.setText(com.dorromex.lib.extension.getString(R.string.common_no_content))
            it.setTextSize(Dimens.emptyTextSize())
            it.setImageVisibility(View.GONE)
            it.setButtonVisible(false)
        }
        statusLayout.setLayoutBackgroundResource(R.color.common_white)

        // Horizontal padding becomes the page spacing while the top and bottom padding are kept,
        // and the list gets a white stroked background.
        recyclerView.run {
            setPadding(
                Dimens.pageSpacing(),
                paddingTop,
                Dimens.pageSpacing(),
                paddingBottom
            )

            background = DrawableHelper.createStrokeDrawable(
                R.color.common_white,
                R.color.common_black_1F,
                R.dimen.dp_10
            )
        }

        // Other tabs never inflate mFooter, so they offer no way to expand invalid cards.
        if (viewModel.tabType.get() == 0) {

            initFooter()
        }
    }

    private fun initFooter() {
        mFooter = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.card_include_footer_invalid_card_num,
            null,
            false
        )

        mFooter.llExpandInvalidCard.onClick{
            onExpandInvalidCardClick()
        }
        adapter.setFooterView(mFooter.root)
    }

    private fun onExpandInvalidCardClick() {
        // Setting emptyVisible makes later refreshes and appended pages include invalid cards as
        // well.
        viewModel.emptyVisible.set(true)
        adapter.removeFooterView(mFooter.root)
        // The footer is removed before the held invalid cards are appended after the rows already
        // shown, so the expand control cannot be tapped again.
        adapter.addData(viewModel.cardList)
        updateLoadMoreState()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        statusLayout.setOnLayoutChangeListener {
            onLayoutChanged(it)
        }
    }

    private fun onLayoutChanged(state: Int) {
        // Layout state 3 keeps its current background
        if (state == 3) {
            return
        }
        statusLayout.background = DrawableHelper.createStrokeDrawable(
            R.color.common_white, R.color.common_black_1F, R.dimen.dp_10)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.invalidNumText) {
            onInvalidCardTextChanged(it)
        }
        observe(viewModel.resetEnabled) {
            updateHeader(it!!)
        }
        observe(viewModel.listResult) {
            onCardListUpdated(it)
        }
    }

    /**
     * Uses the first and second values of the pair in loadMoreState. The pairs (true,false) and
     * (false,false) end loading more. (false,true) completes the current load so that more can
     * follow. (true,true) leaves the adapter unchanged.
     */
    private fun updateLoadMoreState() {
        val loading = viewModel.loadMoreState.get()!!.first
        val firstLoad = viewModel.loadMoreState.get()!!.second
        if (loading) {
            if (!firstLoad) {
                adapter.loadMoreEnd()
            }
        } else {
            if (firstLoad) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd()
            }
        }
    }

    private fun onInvalidCardTextChanged(text: String?) {
        if (::mFooter.isInitialized) {
            // The text must be non-null, and an empty text hides the expand control.
            mFooter.llExpandInvalidCard.visibility = if (text!!.isEmpty()) View.GONE else View.VISIBLE
            mFooter.fTvInvalidNum.text = text
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateHeader(hideExpired: Boolean) {
        // 移除所有ItemDecoration
        for (i in 0 until recyclerView.itemDecorationCount) {
            recyclerView.removeItemDecorationAt(i)
        }
        // The header is rebuilt each time resetEnabled changes, so the previous header is dropped
        // before a new one may be added.
        adapter.removeAllHeaderView()
        if (hideExpired) {
            // With the header, the first item gets no top offset and every other item gets the
            // page spacing. Without it, every item including the first gets the page spacing.
            recyclerView.addItemOffsets(
                firstItem = {
                    it.top = 0
                }) {

                it.top = Dimens.pageSpacing()
            }
            mHeader = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.card_include_header_hide_expired_time,
                null,
                false
            )
            mHeader.fTvValidNum.text = viewModel.validNumText.get()
            // The toggle icon and its text are shown only while hasActiveCard is true.
            mHeader.ivExpiredTime.visibility =
                if (viewModel.hasActiveCard.get()) View.VISIBLE else View.GONE
            mHeader.tvExpiredTime.visibility =
                if (viewModel.hasActiveCard.get()) View.VISIBLE else View.GONE
            onClick(mHeader.ivExpiredTime, mHeader.tvExpiredTime, interval = 0L) {
                onToggleCardExpand()
            }


            adapter.setHeaderView(mHeader.root)
        } else {
            recyclerView.addItemOffsets(
                item = {
                    it.top = Dimens.pageSpacing()
                }
            )
        }
    }

    private fun onToggleCardExpand() {
        (adapter as LargeCardAdapter).run {
            // Flips showBalance and marks the icon as selected to match. notifyDataSetChanged
            // rebinds every row so each one picks up the new flag.
            showBalance = !showBalance
            mHeader.ivExpiredTime.isSelected = showBalance
            notifyDataSetChanged()
        }
    }

    private fun onCardListUpdated(response: Triple<Boolean, ArrayList<CardEntity>, ArrayList<CardEntity>>) {
        // A refresh replaces the whole list, while any other result merges one page into the rows
        // already shown.
        val (refresh, validList, invalidList) = response
        if (refresh) {
            // New valid cards come first, followed by the held invalid cards only after the footer
            // has been expanded.
            val cardList = ArrayList<CardEntity>().apply {
                addAll(validList)
                if (!viewModel.emptyVisible.get()) {
                    return@apply
                }
                addAll(viewModel.cardList)
            }
            adapter.setNewData(cardList)
        } else {
            //bottom valid
            val last = adapter.data.indexOfLast {
                it.state == CardStateEnum.ACTIVE.state
            }
            val bottoms = last
            adapter.addData(bottoms + 1, validList)
            if (!viewModel.emptyVisible.get()) {
                return
            }
            //bottom invalid
            val lastInvalid = adapter.data.indexOfLast {
                it.state != CardStateEnum.ACTIVE.state
            }
            val bottomsInvalid = if (lastInvalid < 0) adapter.data.lastIndex else lastInvalid
            adapter.addData(bottomsInvalid + 1, invalidList)
        }
    }
}
