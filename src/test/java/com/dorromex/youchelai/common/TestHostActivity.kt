package com.dorromex.youchelai.common

import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.databinding.CommonActivityShellBinding
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel

/**
 * A screen of the app's own kind (the common data binding base on the shell layout) from which
 * the tests open the shared dialogs, as the feature screens do.
 */
class TestHostActivity : BaseDataBindingActivity<BaseViewModel, CommonActivityShellBinding>() {
    override fun getLayoutId() = R.layout.common_activity_shell

    /** The dialog fragment on show under [tag] (dialogs use their class name when they set none). */
    inline fun <reified T : Fragment> shown(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()
}
