/*
 * Screen for editing a push configuration. initParams puts the entity passed in the arguments into
 * the view model's ObservableField. initData wires the switch and the two text fields to write
 * straight into that same entity's fields instead of calling set, and the save button hands the
 * entity to viewModel.save. If the argument read gives null, the field holds null, so the
 * listeners' safe calls skip every write and save does nothing.
 */
package com.dorromex.youchelai.shop.push

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.shop.R

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.shop.databinding.ShopActivityFollowPushConfigBinding as FollowPushConfigBinding
import com.dorromex.lib.route.ArgumentReader
class FollowPushConfigActivity : BaseDataBindingActivity<FollowPushConfigViewModel, FollowPushConfigBinding>() {
    companion object {
        const val KEY_FOLLOW_PUSH_CONFIG = "follow_push_config"
    }

    override fun getLayoutId(): Int = R.layout.shop_activity_follow_push_config

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // Replaces the view model's default entity, so later edits and the save work on the passed
        // object.
        viewModel.getPushInfo().set(ArgumentReader(this).getParcelable(KEY_FOLLOW_PUSH_CONFIG))
    }

    override fun initData() {
        super.initData()
        // Checked maps to state 1 and unchecked to 0; save treats 1 as the state that needs
        // content.
        binding.cbPushSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.getPushInfo().get()?.state = if (isChecked) 1 else 0
        }
        binding.etPushTitle.addTextChangedListener(object : TextWatcher {
            // Stores the whole current text after each edit, so the entity always matches the
            // field.
            override fun afterTextChanged(p0: Editable?) {
                viewModel.getPushInfo().get()?.pushTopic = p0.toString()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })

        // Same write-through as the title field, but for pushContent, which save checks for
        // emptiness.
        binding.etPushContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                viewModel.getPushInfo().get()?.pushContent = p0.toString()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        // Saving and validation happen in the view model; the screen only triggers them.
        binding.btnSave.onClick {
            viewModel.save()
        }
    }

    override fun getBackgroundColor(): Int {
        return ResourcesUtil.getColor(R.color.common_gray_F2)
    }
}
