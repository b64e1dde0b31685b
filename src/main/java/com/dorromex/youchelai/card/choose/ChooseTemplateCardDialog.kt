/*
 * Shows the cards passed in the "card_list" argument as a bottom-sheet list with the first card
 * preselected, and on confirm hands the selected card to the listener. initParams must run before
 * initViews, because initViews builds the adapter data from selectedCards, which initParams fills.
 * initData wires the clicks. The dialog does not close itself after confirm; it closes when
 * CardEvent.refreshCardEvent fires or when the background is tapped.
 */
package com.dorromex.youchelai.card.choose

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.card.databinding.CardDialogChooseTemplateCardBinding
import com.dorromex.youchelai.card.event.CardEvent
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

/**
 * 选择模板卡弹窗
 */
class ChooseTemplateCardDialog : DataBindingBottomDialog<BaseViewModel, CardDialogChooseTemplateCardBinding>() {
    
    companion object
    
    /**
     * 卡片列表适配器
     */
    private val cardAdapter = ChooseMergeableCardAdapter(false)
    
    /**
     * 传入的卡列表
     */
    private var selectedCards: ArrayList<CardEntity> = arrayListOf()
    
    /**
     * 选择完成回调
     */
    private var onCardSelected: ((CardEntity) -> Unit)? = null
    
    /**
     * Stores the callback used by the confirm button; if none has been set, confirm does nothing.
     */
    fun setOnCardSelectedListener(listener: (CardEntity) -> Unit) {
        onCardSelected = listener
    }
    
    override fun getLayoutId() = R.layout.card_dialog_choose_template_card
    
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // The double-bang throws a NullPointerException when the "card_list" argument is missing.
        selectedCards = ArgumentReader(this).getArrayList("card_list")!!
    }
    
    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        
        binding.rvCard.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCard.addItemOffsets(notLastItems = {
            it.bottom = Dimens.getBottomSpacing()
        })
        binding.rvCard.adapter = cardAdapter
        
        // 初始化选中状态
        val cardList = ArrayList(selectedCards)
        // The ArrayList copy is shallow, so clearing isSelected here also changes the CardEntity
        // objects held by selectedCards and by whoever passed them in.
        cardList.forEach { it.isSelected = false }
        // With an empty list nothing is selected, so confirm later finds no card and does nothing.
        cardList.firstOrNull()?.isSelected = true
        cardAdapter.setNewData(cardList)
    }
    
    override fun initData() {
        super.initData()
        
        // Tapping the outer root closes the dialog; llGround swallows its own taps, so taps inside
        // the panel never reach flRoot.
        binding.flRoot.onClick{ dismissSafely() }
        binding.llGround.setOnClickListener { /* 消费点击，防穿透 */ }
        binding.btnConfirm.onClick{
            // Takes the first card marked selected; for example, if the adapter marks the second
            // card, that card is delivered.
            val selectedCard = cardAdapter.data.firstOrNull { it.isSelected }
            selectedCard?.let { onCardSelected?.invoke(it) }
        }
    }
    
    override fun observeViewModel() {
        super.observeViewModel()
        // Closes the dialog once card data is refreshed, which is how the dialog goes away after a
        // confirmed choice.
        observe(CardEvent.refreshCardEvent) {
            dismissSafely()
        }
    }
}
