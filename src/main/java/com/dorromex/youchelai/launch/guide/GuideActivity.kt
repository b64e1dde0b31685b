/*
 * Shows the guide images in a ViewPager2 with a page indicator and reveals the launch button only
 * on the final page. Clicking that button asks GuideViewModel to choose a route, and routeEvent
 * answers with 1 for home, through IHomeService, or 2 for login; each path finishes this activity
 * after navigating. Any other value only shows a toast.
 */
package com.dorromex.youchelai.launch.guide

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.lib.util.ToastUtil
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.provider.IHomeService
import com.dorromex.youchelai.launch.R
import com.dorromex.youchelai.launch.databinding.LaunchActivityGuideBinding
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.launch.route.LaunchRouter

class GuideActivity : BaseDataBindingActivity<GuideViewModel, LaunchActivityGuideBinding>() {
    /**
     * The list order is the page order, and its last index decides where the launch button
     * appears.
     */
    private val guideImages = arrayListOf(
        R.drawable.pic_launch_guide_01,
        R.drawable.pic_launch_guide_02,
        R.drawable.pic_launch_guide_03
    )

    override fun getLayoutId(): Int {
        return R.layout.launch_activity_guide
    }

    override fun getBackgroundColor(): Int {
        return Color.WHITE
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        StatusBarUtil.setTransparentStatusBar(this)
        mBinding.vpGuide.adapter = GuideAdapter().apply {
            setNewData(guideImages)
        }
        // The indicator count is taken from the same list, so dots and pages match.
        mBinding.indicator.indicatorCount = guideImages.size
        mBinding.indicator.setViewPager(mBinding.vpGuide)
    }

    override fun initListeners() {
        super.initListeners()
        initPageListener()

        mBinding.ivLaunch.onClick {
            mViewModel.dispatchLaunchRoute()
        }
    }

    private fun initPageListener() {
        mBinding.vpGuide.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // With three images lastIndex is 2, so ivLaunch is visible only at position 2 and
                // is hidden again when the user swipes back.
                val isLaunch = (position == guideImages.lastIndex)
                mBinding.ivLaunch.isVisible = isLaunch
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(this, mViewModel.routeEvent) {
            when (it) {
                1 -> {
                    // If no home service is found, the safe calls skip navigation and the activity
                    // stays open.
                    ServiceLocator.getService(IHomeService::class.java)?.navigateToHome()?.navigateActivity(this) {
                        finish()
                    }
                }
                2 -> {
                    LaunchRouter.toLogin()
                        .navigateActivity(this) {
                            finish()
                        }
                }
                else -> {
                    // Reached for any route value other than 1 or 2.
                    ToastUtil.show("引导页跳转失败")
                }
            }
        }
    }
}
