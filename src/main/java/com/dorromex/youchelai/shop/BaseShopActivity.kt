/*
 * Gives shop screens a shared close action: clicking the right icon of the title bar posts Unit to
 * ShopEvent.closeEvent, and each activity running this observeViewModel finishes when that event
 * arrives. Subclasses that override either hook must call super, or they lose one half.
 */
package com.dorromex.youchelai.shop

import androidx.databinding.ViewDataBinding
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.shop.event.ShopEvent

import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.lib.lifecycle.post
abstract class BaseShopActivity<VM : BaseViewModel, VB : ViewDataBinding> :
    BaseDataBindingActivity<VM, VB>() {

    override fun initListeners() {
        super.initListeners()
        // The right title icon closes every open shop screen.
        findViewById<TitleLayout>(R.id.titleLayout)?.setOnRightIconClickListener {
            ShopEvent.closeEvent.post(Unit)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Passes this activity as the owner; any post reaches each screen observing it, including
        // the sender.
        observe(this, ShopEvent.closeEvent) {
            finish()
        }
    }
}
