/*
 * Shell activity that reads a card type and the already selected cards from its launch arguments.
 * It then places the choose-card fragment built by CardRouter into its container.
 */
package com.dorromex.youchelai.card.choose

import android.os.Bundle
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.common.databinding.CommonActivityShellBinding
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.lib.route.ArgumentReader
class ChooseCardActivity : BaseDataBindingActivity<BaseViewModel, CommonActivityShellBinding>() {

    companion object {
        const val SELECTED_CARDS = "selected_cards"
    }

    // 1: package card
    private var cardType = 1

    private var selectedCards = arrayListOf<CardEntity>()

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        val transaction = supportFragmentManager.beginTransaction()
        // Uses whatever cardType and selectedCards hold at this point. Before initParams runs,
        // they are type 1 and an empty list.
        transaction.replace(R.id.container, CardRouter.getChooseCardFragment(cardType, true, selectedCards))
        transaction.commit()
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        cardType = reader.getInt("card_type")
        // The selection is a required argument: the non-null assertion throws when the
        // selected_cards key is missing.
        selectedCards = reader.getArrayList(SELECTED_CARDS)!!
    }

    override fun getLayoutId() = R.layout.common_activity_shell
}
