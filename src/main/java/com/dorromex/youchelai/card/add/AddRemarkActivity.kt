/*
 * Edits a card remark. The card number and any existing remark arrive as launch arguments, the
 * text box opens pre-filled with the keyboard up, and the save button either returns the text to
 * the caller as an activity result or sends it to the view model's addRemark. The view model
 * carries the two values from initParams to initViews and to the save handler.
 */
package com.dorromex.youchelai.card.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.list.CardRemarkOperateViewModel
import com.dorromex.youchelai.common.view.BaseDataBindingActivity

import com.dorromex.youchelai.card.databinding.CardActivityAddRemarkBinding
import com.dorromex.lib.route.ArgumentReader
class AddRemarkActivity : BaseDataBindingActivity<CardRemarkOperateViewModel, CardActivityAddRemarkBinding>() {

    companion object {
        const val REMARK = "remark"

        const val CARD_NO = "card_no"
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        // Both values are stored on the view model so that later steps see them, including the
        // save handler's test on cardNo.
        viewModel.cardNo = reader.getString(CARD_NO)
        viewModel.remarkText = reader.getString(REMARK)
    }

    override fun getLayoutId() = R.layout.card_activity_add_remark

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        KeyboardUtils.showKeyboard(this, binding.etRemark)

        binding.etRemark.setText(viewModel.remarkText)
        // Places the cursor after the pre-filled remark, so for a five-character remark the
        // selection index is 5.
        binding.etRemark.setSelection(binding.etRemark.length())
    }

    override fun initData() {
        super.initData()

        binding.btnSave.onClick {
            // Without a card number the remark is only handed back to the caller
            if (viewModel.cardNo.isEmpty()) {
                val intent = Intent().apply {
                    // The result extra uses the same REMARK key the activity was launched with, so
                    // the caller reads it back under that name.
                    putExtra(REMARK, binding.etRemark.textOf())
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                viewModel.addRemark(binding.etRemark.textOf())
            }
        }
    }
}
