/*
 * Collects free-text feedback from one input field and sends it to UserRepository.feedback when
 * the submit button is tapped. Only non-empty text reaches the request. The request shows a
 * loading indicator, closes the screen on success, shows the message on failure and hides the
 * indicator when it finishes.
 */
package com.dorromex.youchelai.user.feedback

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textOf
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.repository.UserRepository
import com.dorromex.youchelai.user.databinding.FeedbackBinding as ActivityFeedbackBinding

/**
 * 意见反馈页面
 */
class FeedbackActivity : BaseDataBindingActivity<BaseViewModel, ActivityFeedbackBinding>() {
    override fun getLayoutId() = R.layout.user_activity_feedback

    override fun initData() {
        super.initData()

        // 提交按钮点击
        binding.btnSubmit.onClick{ validateAndSubmit() }
    }

    private fun validateAndSubmit() {
        val content = binding.etContent.textOf()
        if (content.isEmpty()) {
            showToast("请输入您的意见")
            return
        }
        submitFeedback(content)
    }

    fun submitFeedback(content: String) {
        showLoading("提交中...")
        UserRepository.feedback(content)
            .bindLifecycle(this)
            .onSuccess { msg ->
                showToast(msg)
                // Only success closes the screen, so after a failure the typed text stays for
                // another try.
                finish()
            }
            .onFailed { _, msg ->
                showToast(msg)
            }
            .onFinish { dismissLoading() }
            .execute()
    }
}
