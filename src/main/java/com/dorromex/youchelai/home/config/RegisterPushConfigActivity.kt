/*
 * Shows the edit screen for a push configuration. initParams puts the launch argument's
 * PushInfoEntity into the view model's pushInfo field. initData then hooks the switch and both
 * text fields so each change writes straight into that same entity object. Because edits mutate
 * the shared entity in place, the view model's save already sees every change and needs no
 * separate sync step. The save button hands off to the view model.
 */
package com.dorromex.youchelai.home.config

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import com.dorromex.youchelai.home.databinding.HomeActivityRegisterPushConfigBinding

class RegisterPushConfigActivity : BaseDataBindingActivity<RegisterPushConfigViewModel, HomeActivityRegisterPushConfigBinding>() {
    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val arg = ArgumentReader(this)

        // Replaces the view model's default entity with the one passed to this page; if null ends
        // up stored, every listener's ?.let below skips its edit.
        viewModel.pushInfo.set(arg.get<PushInfoEntity>(PUSH_CONFIG))
    }

    override fun getLayoutId(): Int = R.layout.home_activity_register_push_config

    override fun getBackgroundColor(): Int = getColor(R.color.home_page_background)

    override fun initData() {
        super.initData()

        binding.btCheck.setOnCheckedChangeListener { _, isChecked ->
            viewModel.pushInfo.get()?.let {
                // The switch maps to state 1 when on and 0 when off; save checks for empty content
                // only when state is 1.
                it.state = if (isChecked) 1 else 0
            }
        }

        binding.etPushTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.pushInfo.get()?.let {
                    // Each text change overwrites the whole topic with the field's current text
                    // rather than appending.
                    it.pushTopic = s.toString()
                }
            }
        })

        binding.etPushContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.pushInfo.get()?.let {
                    // The content written here is what save checks when the switch is on.
                    it.pushContent = s.toString()
                }
            }

        })

        binding.btnSave.onClick{
            viewModel.save()
        }
    }

    companion object {
        // Argument key for the push configuration passed to this page
        private const val PUSH_CONFIG = "register_push_config"
    }
}
