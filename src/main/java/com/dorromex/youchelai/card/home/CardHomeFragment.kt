/*
 * Landing screen for one card type. It reads the type from the card_type argument and derives the
 * display name through CardStyleHelper for the title and both descriptions. It then offers two
 * exits, a merchant-wide search and the current store's card list, each carrying the same type
 * value.
 */
package com.dorromex.youchelai.card.home

import android.annotation.SuppressLint
import android.os.Bundle
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.youchelai.common.tool.CardStyleHelper
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.search.constant.SearchIntentEnum
import com.dorromex.youchelai.card.databinding.CardFragmentHomeBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.searchapi.route.SearchRouter

class CardHomeFragment : BaseDataBindingFragment<BaseViewModel, CardFragmentHomeBinding>() {
    /**
     * Defaults to 1 and is replaced in initParams by the card_type argument.
     */
    private var cardType = 1

    override fun getLayoutId() = R.layout.card_fragment_home

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        cardType = ArgumentReader(this).getInt("card_type")
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val cardTypeName = CardStyleHelper.getTypeName(cardType)
        binding.ltvTitle.setTitleText(cardTypeName)
        binding.tvTitle.text = "可搜索商户下所有已开$cardTypeName"
        binding.tvContent.text = "前往当前门店${cardTypeName}列表为客户开通$cardTypeName"
    }

    override fun initData() {
        super.initData()
        binding.llToSearch.onClick{
            // Search is reached through the service locator; if no SearchRouter is registered or
            // no intent is built, the safe calls stop and the click does nothing.
            ServiceLocator.getService(SearchRouter::class.java)
                ?.buildIntent(SearchIntentEnum.OPEN_CARD, value = cardType)
                ?.navigateFragment(this@CardHomeFragment)
        }
        binding.clToShopCardList.onClick{
            // The store list is opened through this module's own router with the same card type.
            CardRouter.getShopCardList(cardType).navigate(this@CardHomeFragment)
        }
    }

    companion object
}
