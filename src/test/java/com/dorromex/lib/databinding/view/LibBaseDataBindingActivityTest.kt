package com.dorromex.lib.databinding.view

import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.lifecycle.viewmodel.LibBaseViewModel
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.databinding.CommonActivityShellBinding
import com.dorromex.youchelai.common.widget.TitleLayout
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The resource and data binding pipeline end to end: a layout in data binding form, stripped by
 * the layout step and linked by aapt, found by DataBindingUtil through the root mapper and the
 * module mapper, and bound by the processor's Impl class, all through lib's base activity.
 */
@RunWith(RobolectricTestRunner::class)
class LibBaseDataBindingActivityTest {

    class ShellActivity : LibBaseDataBindingActivity<LibBaseViewModel, CommonActivityShellBinding>() {
        override fun getLayoutId() = R.layout.common_activity_shell
    }

    @Test
    fun layoutIsBoundThroughTheMapperChain() {
        AppUtil.context = ApplicationProvider.getApplicationContext()
        val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()

        assertTrue(activity.mBinding.titleLayout is TitleLayout)
        assertSame(activity, activity.mBinding.lifecycleOwner)
        assertSame(activity.mBinding.root, activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
    }
}
