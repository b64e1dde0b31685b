/*
 * Shows a bottom sheet with a title, an explanation text and a close button. show packs both
 * strings into the fragment arguments, initParams reads them back into fields and initViews copies
 * them into the text views.
 */
package com.dorromex.youchelai.common.dialog

import androidx.core.os.bundleOf
import com.dorromex.lib.businessweak.view.BaseView
import android.os.Bundle
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.databinding.CommonDialogExplainBinding

class BottomExplainDialog : BaseBottomSheetDialog<BaseViewModel, CommonDialogExplainBinding>() {
    /**
     * Stays empty until initParams reads the arguments.
     */
    private var title = ""

    private var content = ""

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.tvTitle.text = title
        binding.tvContent.text = content
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        // The keys read here must match the ones written in show.
        val reader = ArgumentReader(this)
        title = reader.getString("title")
        content = reader.getString("content")
    }

    override fun getLayoutId() = R.layout.common_dialog_explain

    override fun initData() {
        super.initData()

        binding.ibClose.onClick {
            // The close button is the dialog's only control, and it just dismisses.
            dismissSafely()
        }
    }

    companion object {
        /** Shows the explanation [content] under the title [title] over [baseView] */
        fun show(baseView: BaseView, title: String, content: String) {
            BottomExplainDialog().apply {
                arguments = bundleOf("title" to title, "content" to content)
            }.showDialog(baseView.getBaseFragmentManager())
        }
    }
}
