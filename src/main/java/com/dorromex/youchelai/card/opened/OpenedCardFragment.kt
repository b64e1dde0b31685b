/*
 * Lists a vehicle's opened cards of one type as a paged list and offers a button to open a new
 * card of that type. During initParams the plate number and card type are copied from the route
 * arguments into the view model, which uses them to build the list request. The base paging
 * fragment loads the pages and the large card adapter renders them. Card update and refresh events
 * reload the list.
 */
package com.dorromex.youchelai.card.opened

import android.os.Bundle
import com.dorromex.youchelai.card.event.CardEvent
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.card.entity.CardPageData as CardListData
import com.dorromex.youchelai.card.databinding.CardFragmentOpenedCardBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.card.route.CardRouter

class OpenedCardFragment : BaseDataBindingPagingFragment<OpenedCardViewModel, CardFragmentOpenedCardBinding, CardListData, CardEntity>() {

    companion object {
        private const val KEY_PLATE_NO = "plate_no"

        private const val KEY_CARD_TYPE = "card_type"
    }

    override fun getLayoutId() = R.layout.card_fragment_opened_card

    override fun initListeners() {
        super.initListeners()

        // The card type from the route picks the open-card screen: 1 opens a package card and 2
        // opens a deposit card. Any other value makes the button do nothing.
        mBinding.clNewCard.onClick{
            when (mViewModel.cardType) {
                1 ->
                    CardRouter.navigateToOpenPackageCard(mViewModel.plateNo).navigateActivity(
                        requireActivity()
                    )
                2 ->
                    CardRouter.navigateToOpenDepositCard(mViewModel.plateNo).navigateActivity(
                        requireActivity()
                    )
            }
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        // These values come from the route arguments, not from the bundle parameter. They must be
        // in the view model before the first list request, because that request reads them.
        val routeBundle = ArgumentReader(this)
        mViewModel.plateNo = routeBundle.getString(KEY_PLATE_NO)
        mViewModel.cardType = routeBundle.getInt(KEY_CARD_TYPE)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Transparent status layout and list backgrounds let the fragment's own background show
        // through.
        statusLayout.setLayoutBackgroundResource(R.color.common_transparent)

        initDecoration()
    }

    private fun initDecoration() {
        recyclerView.setBackgroundResource(R.color.common_transparent)
        // Each card gets the page margin on its top, left and right sides but not its bottom. The
        // gap between cards therefore comes from the next card's top offset.
        recyclerView.addItemOffsets(item = {
            it.top = Dimens.pageMargin()

            it.left = Dimens.pageMargin()
            it.right = Dimens.pageMargin()
        })
    }

    override fun createAdapter(): LibBaseAdapter<CardEntity, *> {
        return LargeCardAdapter()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Both events trigger the same reload.
        observe(CardEvent.cardUpdatedEvent) {
            refreshList()
        }

        observe(CardEvent.refreshCardEvent) {
            refreshList()
        }
    }
}
