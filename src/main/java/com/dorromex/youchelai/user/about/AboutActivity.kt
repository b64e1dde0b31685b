/*
 * Declares an about screen whose only own behaviour is naming its layout; everything else comes
 * from BaseDataBindingActivity.
 */
package com.dorromex.youchelai.user.about

import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.databinding.AboutBinding as UserActivityAboutBinding

/**
 * 关于
 *
 */
class AboutActivity : BaseDataBindingActivity<BaseViewModel, UserActivityAboutBinding>() {
    override fun getLayoutId() = R.layout.user_activity_about
}
