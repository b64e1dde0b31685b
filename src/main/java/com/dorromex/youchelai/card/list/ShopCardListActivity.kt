/*
 * Hosts the card fragment for one card type, plate number and customer phone inside a shell
 * layout. It closes itself once a card has been opened. The arguments are read in initParams
 * before initViews builds the fragment from them.
 */
package com.dorromex.youchelai.card.list

import android.os.Bundle
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.card.event.CardEvent
import com.dorromex.youchelai.common.databinding.CommonActivityShellBinding
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.lib.route.ArgumentReader
class ShopCardListActivity : BaseDataBindingActivity<BaseViewModel, CommonActivityShellBinding>() {

    /**
     * The default until initParams reads the card_type argument.
     */
    private var cardType = 1

    private var plateNo = ""

    private var customerPhone = ""

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        cardType = reader.getInt("card_type")
        plateNo = reader.getString("plate_no")
        customerPhone = reader.getString("customer_phone")
    }

    override fun getLayoutId() = R.layout.common_activity_shell

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Adds the card fragment on first creation only; a recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            // replace removes any fragment already in the container before adding the new one.
            supportFragmentManager.beginTransaction().run {
                replace(
                    R.id.container,
                    CardRouter.createFragment(cardType, plateNo = plateNo, customerPhone = customerPhone)
                )
                commit()
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Any open-card success event finishes this screen, whichever card was opened.
        observe(CardEvent.openCardSuccessEvent) {
            finish()
        }
    }

}
