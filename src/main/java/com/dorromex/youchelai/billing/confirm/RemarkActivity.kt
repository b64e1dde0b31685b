/*
 * Lets the user edit a remark. It prefills an editor from the "remark" argument and, on confirm,
 * returns the trimmed text under the same "remark" key with RESULT_OK and then finishes.
 */
package com.dorromex.youchelai.billing.confirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dorromex.lib.extension.trimmedText
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.billing.databinding.ActivityRemarkBinding as RemarkBinding

class RemarkActivity : BaseDataBindingActivity<BaseViewModel, RemarkBinding>() {
    @JvmField
    var remark: String = ""

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        remark = ArgumentReader(this).getString("remark")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The editor is prefilled so that an existing remark is edited rather than retyped.
        binding.etRemark.setText(remark)
    }

    override fun getLayoutId() = R.layout.billing_activity_remark

    override fun initData() {
        super.initData()

        binding.btnConfirm.onClick{
            val intent = Intent()
            // The text is trimmed, so "  note " comes back as "note". Leaving the screen without
            // this button sets no result here.
            intent.putExtra("remark", binding.etRemark.trimmedText)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    companion object
}
