/*
 * Full-screen pager for a list of image paths passed in the launch arguments, with a close button
 * and a "current of total" label. initParams reads the paths and the start index, initViews builds
 * the pager and jumps to that index, and the page callback keeps the label current as the user
 * swipes.
 */
package com.dorromex.youchelai.common.imageviewer

import android.os.Bundle
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.blankj.utilcode.util.BarUtils
import com.dorromex.youchelai.common.databinding.CommonActivityImageViewerBinding

class ImageViewerActivity : BaseDataBindingActivity<BaseViewModel, CommonActivityImageViewerBinding>() {
    private var initialIndex = 0
    private var imagePaths: ArrayList<String> = arrayListOf()

    companion object {}

    /**
     * The label is 1-based: position 2 in a list of 5 paths formats 3 and 5 into
     * common_image_viewer_index.
     */
    private fun updateIndexText(position: Int) {
        mBinding.tvIndex.text = getString(
            R.string.common_image_viewer_index, position + 1, imagePaths.size
        )
    }

    override fun initListeners() {
        super.initListeners()
        with(mBinding.ibClose) {
            onClick {
                finish()
            }
        }

        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateIndexText(position)
            }
        })
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        with(ArgumentReader(this)) {
            // The launch must include a serializable ArrayList<String> under "image_path_list"; if
            // it is absent, the !! throws.
            imagePaths = getSerializable("image_path_list")!! as ArrayList<String>
            initialIndex = getInt("index")
        }
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        with(StatusBarUtil) {
            setTransparentStatusBar(this@ImageViewerActivity)
            BarUtils.setStatusBarLightMode(this@ImageViewerActivity, false)

            with(mBinding.ibClose) {
                val param = layoutParams as ViewGroup.MarginLayoutParams
                // The status bar is transparent, so content draws under it; the close button is
                // pushed down by the bar's height plus Dimens.dp_20 so it stays clear of it.
                param.topMargin = getStatusBarHeight() + Dimens.dp_20
                layoutParams = param
            }
        }

        with(mBinding.viewPager) {
            adapter = ImageViewerAdapter().apply { setNewData(imagePaths) }
        }
        // smoothScroll is false, so the pager jumps straight to the start page with no scroll
        // animation.
        mBinding.viewPager.setCurrentItem(initialIndex, false)

        // Sets the label for the start page directly, rather than relying on the page callback to
        // set it.
        updateIndexText(initialIndex)
    }

    override fun getBackgroundColor(): Int = -1

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the transition when the viewer closes.
        overridePendingTransition(0, 0)
    }

    override fun getLayoutId(): Int = R.layout.common_activity_image_viewer
}
