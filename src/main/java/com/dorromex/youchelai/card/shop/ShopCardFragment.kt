/*
 * Shows a paged list of shop cards of one type for a plate number, with a search field above it.
 * In selection mode it lets the user tick cards and sends the ticked ones back to the calling
 * activity. initParams copies the route arguments into the view model, and initViews and initData
 * read them from there to set the title and choose the service for the more button. The search
 * box, delete icon, IME search key and search button all lead to search(), which collapses the
 * search UI and reloads through refreshList. updatePlateNo lets the hosting page change the plate
 * and reload.
 */
package com.dorromex.youchelai.card.shop

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dorromex.youchelai.BR
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.util.AnimUtils.fadeIn
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.ShopCardAdapter
import com.dorromex.youchelai.card.constant.CardStatusEnum
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.list.CardListWithStatusViewModel
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.card.databinding.CardFragmentShopCardBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.card.entity.CardPageData
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.youchelai.common.tool.CardStyleHelper
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
class ShopCardFragment : BaseDataBindingPagingFragment<CardListWithStatusViewModel, CardFragmentShopCardBinding, CardPageData, CardEntity>() {

    override fun getLayoutId() = R.layout.card_fragment_shop_card

    override fun getVariableId() = BR.viewModel

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The title comes from cardType, which initParams fills from the card_type argument.
        binding.titleBar.setTitleText(CardStyleHelper.getTypeName(viewModel.cardType.get()))
        statusLayout.setLayoutBackgroundResource(R.color.common_transparent)
        // Only the first item gets a top offset, equal to the status bar height, so the list
        // starts below it.
        recyclerView.addItemOffsets(
            firstItem = { rect -> rect.top = StatusBarUtil.getStatusBarHeight() }
        )
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).run {
            viewModel.nameText.set(getString("plate_no"))
            viewModel.remarkText.set(getString("phone"))
            viewModel.cardType.set(getInt("card_type"))
            // The status is fixed to LISTED, whatever the arguments hold.
            viewModel.cardStatus.set(CardStatusEnum.LISTED)
            viewModel.allSelected.set(getBoolean("select_model"))
            // The list is cleared before the cards are added, so running initParams again does not
            // duplicate them. The selected_cards argument must be present, because the !! throws a
            // NullPointerException when it is missing.
            viewModel.cardList.clear()
            viewModel.cardList.addAll(getArrayList<CardEntity>("selected_cards")!!)
            viewModel.onlyFlag.set(true)
        }
    }

    /** Lists the cards again for the vehicle [plateNo] (the card page hands a plate over while this tab shows) */
    fun updatePlateNo(plateNo: String) {
        viewModel.nameText.set(plateNo)
        refreshList()
    }

    override fun createAdapter() = ShopCardAdapter()

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        super.initData()
        // Type 1 maps to PACKAGE_CARD and type 2 to DEPOSIT_CARD. Any other type gives null.
        val appCode =
            when (viewModel.cardType.get()) {
                1 -> {
                    AppCodeEnum.PACKAGE_CARD
                }
                2 -> {
                    AppCodeEnum.DEPOSIT_CARD
                }
                else -> {
                    null
                }
            }
        // If appCode is null, the elvis return leaves the lambda before navigate runs. If no
        // AppointmentRouter service is found, the safe call skips navigate. In both cases the
        // button does nothing.
        binding.btnMore.setOnMoreClick {
            ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(
                this@ShopCardFragment,
                appCode ?: return@setOnMoreClick
            )
        }
        binding.etSearch.run {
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

                override fun afterTextChanged(s: Editable?) {
                    // The size is given in pixels. It uses the idle size while the field is empty
                    // and the active size once it holds text.
                    binding.etSearch.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        if (s?.toString().isNullOrEmpty()) {
                            Dimens.DialogConfigHolder.searchTextSizeIdle()
                        } else {
                            Dimens.DialogConfigHolder.searchTextSizeActive()
                        }
                    )
                }
            })
            // Returning false leaves the touch to the EditText, so it still takes focus and places
            // the cursor.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    KeyboardUtils.showKeyboard(requireActivity(), binding.etSearch)
                    showSearchButton()
                    fadeIn(binding.ibDelete)
                }
                false
            }
            // Losing focus collapses the search button and hides the delete icon, but it does not
            // run a search.
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    hideSearchButton()
                    binding.ibDelete.isGone = true
                }
            }
            // Only the IME search action is consumed. Other actions return false and keep their
            // default handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search()
                    true
                } else {
                    false
                }
            }
        }
        binding.ibDelete.onClick{
            // Clears the shop filter and reloads at once, so the list goes back to unfiltered
            // results.
            viewModel.shopText.set("")
            search()
        }
        binding.btnSearch.onClick{
            search()
        }
        // With allSelected on, a tap toggles the card's selection and rebinds that row with
        // payload 1. Otherwise it opens the card detail with the card id, the plate from nameText
        // and the phone from remarkText.
        adapter.setOnItemClickBound { item, position ->
            if (viewModel.allSelected.get()) {
                item.isSelected = !item.isSelected
                adapter.notifyItemChanged(position, 1)
            } else {
                CardRouter.cardDetailRoute(
                    item.id,
                    viewModel.nameText.get().toString(),
                    viewModel.remarkText.get().toString()
                ).navigate(this@ShopCardFragment)
            }
        }
        // Returns card_type and an ArrayList of only the loaded items marked selected. For
        // example, 3 loaded cards with 2 ticked send a list of 2. The activity is finished after
        // the result is set.
        binding.btnPositive.onClick{
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra(
                        "card_type",
                        viewModel.cardType.get()
                    )
                    putExtra(
                        "selected_result",
                        adapter.data.filter {
                            it.isSelected
                        }.let {
                            ArrayList(it)
                        }
                    )
                })
            requireActivity().finish()
        }
    }

    /**
     * Collapses the search UI and hides the keyboard before the reload, so the list reloads with
     * the field no longer being edited.
     */
    private fun search() {
        hideSearchButton()
        binding.ibDelete.isGone = true
        KeyboardUtils.hideKeyboard(requireActivity(), binding.etSearch)
        refreshList()
    }

    private fun showSearchButton() {
        // Returns early so an already visible button does not reset to zero scale and grow again.
        if (binding.btnSearch.isVisible) {
            return
        }
        binding.btnSearch.isVisible = true
        // With the pivot at its right edge, the button grows leftward from that edge.
        binding.btnSearch.pivotX = binding.btnSearch.width.toFloat()
        binding.btnSearch.scaleX = 0f
        binding.btnSearch
            .animate()
            .scaleX(1f)
            .setDuration(200)
            .setListener(null)
            .start()
    }

    private fun hideSearchButton() {
        // Skips the shrink when the button is already gone.
        if (binding.btnSearch.isGone) {
            return
        }
        binding.btnSearch.animate().scaleX(0f).setDuration(200).setListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                binding.btnSearch.isGone = true
            }

            // A cancelled shrink also ends with the button gone, so it is never left visible at
            // partial scale.
            override fun onAnimationCancel(animation: Animator) {
                binding.btnSearch.isGone = true
            }

            override fun onAnimationRepeat(animation: Animator) {}

        }).start()
    }

    companion object
}
