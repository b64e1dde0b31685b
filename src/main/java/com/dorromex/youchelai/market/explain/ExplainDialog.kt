/*
 * Shows a bottom sheet with a text passed in as the "content" argument and a close button that
 * dismisses it. initParams reads the argument into content and initViews puts it in tvContent, so
 * the text only appears if the base class runs initParams before initViews.
 */
package com.dorromex.youchelai.market.explain

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.market.R
import com.dorromex.youchelai.market.databinding.MarketDialogExplainBinding

import com.dorromex.lib.route.ArgumentReader
class ExplainDialog : BaseBottomSheetDialog<BaseViewModel, MarketDialogExplainBinding>() {
    /**
     * Stays empty until initParams reads the argument.
     */
    var content = ""

    override fun getLayoutId(): Int = R.layout.market_dialog_explain

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        content = ArgumentReader(this).getString("content")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.tvContent.text = content
    }

    override fun initData() {
        super.initData()
        binding.ibClose.onClick{
            dismissSafely()
        }
    }

    companion object
}
