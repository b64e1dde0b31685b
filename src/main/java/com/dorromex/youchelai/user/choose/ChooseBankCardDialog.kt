/*
 * Bottom sheet that lists the user's bank cards and hands the tapped one back to the caller. The
 * card passed in through the arguments is stored in the view model. The view model then requests
 * the list, flags the card with the matching id, and refills the bankCards list that the adapter
 * was given. Tapping a row calls the registered listener and closes the sheet. The add row opens
 * the add-card route, and a card-added event triggers a fresh request.
 */
package com.dorromex.youchelai.user.choose

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.entity.BankCardEntity

import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.user.databinding.ChooseBankCardDialogBinding
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.user.event.UserEvent
import com.dorromex.lib.route.ArgumentReader
class ChooseBankCardDialog : BaseBottomSheetDialog<ChooseBankCardViewModel,
        ChooseBankCardDialogBinding>() {

    private val adapter = ChooseBankCardAdapter()

    override fun getLayoutId() = R.layout.user_dialog_choose_bank_card

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The top padding adds the status bar height to a 10dp gap so the content starts below the
        // status bar, while the other sides keep their layout padding.
        binding.root.setPadding(
            binding.root.paddingLeft,
            Dimens.dp_10 + StatusBarUtil.getStatusBarHeight(),
            binding.root.paddingRight,
            binding.root.paddingBottom
        )
        binding.statusLayout.setLayoutBackgroundResource(R.color.common_white)
        binding.statusLayout.getEmptyLayoutConfig().apply {
            setTextMarginTop(Dimens.dp_16)
            // The empty state shows only this text line, with no image and no button.
            setText("\u6682\u65e0\u94f6\u884c\u5361")
            setTextSize(Dimens.font_14)
            setImageVisibility(View.GONE)
            setButtonVisible(false)
        }
        binding.statusLayout.getErrorLayoutConfig().apply {
            setTextMarginTop(Dimens.dp_16)
            setTextSize(Dimens.font_14)
            setImageVisibility(View.GONE)
        }

        binding.rvCards.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCards.adapter = adapter

        // The adapter receives the view model's bankCards list, which requestBankCards later
        // clears and refills.
        adapter.setNewData(viewModel.bankCards)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        // requestBankCards matches this card's id to flag the current selection. The argument is
        // required, and a missing value throws on the not-null assertion.
        viewModel.selectedBankCard =
            reader.getParcelable("selected_bank_card")!!
    }

    private var itemSelectListener: ((BankCardEntity) -> Unit)? = null

    fun setOnItemSelectListener(listener: (BankCardEntity) -> Unit) {
        itemSelectListener = listener
    }

    override fun initListeners() {
        super.initListeners()

        viewModel.requestBankCards()
    }

    override fun initData() {
        super.initData()

        binding.llAddCard.onClick{
            RouterProvider.addCardRoute().navigate(requireContext())
        }

        adapter.setOnItemClickBound { item, _ ->
            itemSelectListener?.invoke(item)
            // The listener runs first and then the sheet closes. If no listener is set, a tap only
            // closes it.
            dismissSafely()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Reload the card list whenever a refresh event is posted
        LiveDataObserver.observe(this, UserEvent.bankCardAddedEvent) {
            viewModel.requestBankCards()
        }
    }
}
