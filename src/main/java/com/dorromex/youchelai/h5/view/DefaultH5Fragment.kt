/*
 * Hosts a web page inside a fragment, taking its URL, initial page data, entrance, app code and
 * top corner radius from the arguments read in initParams. initViews may round the top corners of
 * the root view. The title bar's back button walks the WebView history before finishing the host
 * activity, and loadData sends the initial data to the page through jsBridge. Two shared events
 * are forwarded to the page while the fragment observes them.
 */
package com.dorromex.youchelai.h5.view

import android.os.Bundle
import android.view.View
import com.dorromex.youchelai.h5.databinding.H5FragmentDefaultBinding
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.common.event.CommonEvent
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.h5.base.BaseH5Fragment
import com.dorromex.youchelai.h5api.R
import com.noober.background.drawable.DrawableCreator
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.h5.event.H5Event
import com.dorromex.lib.lifecycle.observe

/**
 * 默认H5 fragment
 */
open class DefaultH5Fragment<VM : BaseViewModel> : BaseH5Fragment<VM, H5FragmentDefaultBinding>() {
    private var appCode: AppCodeEnum? = null

    private lateinit var mH5Entrance: H5Entrance
    private var indexUrl = ""

    var h5Data = ""

    // 上方圆角半径像素
    var topCornersRadius = 0

    override fun setTitle(title: String) {
        binding.titleLayout.setTitleText(title)
    }

    override fun setBackVisible(visible: Boolean) {
        binding.titleLayout.setBackVisible(visible)
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        val reader = ArgumentReader(this)
        indexUrl = reader.getString("index_url")
        h5Data = reader.getString("h5_data")
        mH5Entrance = reader.getSerializable("h5_entrance") as? H5Entrance ?: H5Entrance.DEFAULT
        appCode = reader.getSerializable("app_type") as? AppCodeEnum
        topCornersRadius = reader.getInt("top_corners_radius")
    }

    override fun getAppCode(): AppCodeEnum? {
        return appCode
    }

    override fun getH5Entrance(): H5Entrance {
        return mH5Entrance
    }

    override fun getUrl(): String {
        return indexUrl
    }

    override fun getLayoutId(): Int {
        return R.layout.h5_fragment_default
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        // Only a positive radius replaces the root background. With 16, for example, the two top
        // corners get a 16 px radius and the bottom ones stay square, since the builder takes
        // bottom-left, bottom-right, top-left and top-right in that order. Zero keeps the layout's
        // own background.
        if (topCornersRadius > 0) {
            binding.root.background = DrawableCreator.Builder()
                .setCornersRadius(
                    0f,
                    0f,
                    topCornersRadius.toFloat(),
                    topCornersRadius.toFloat()
                )
                .build()

        }
    }

    override fun initData() {
        super.initData()

        // Back steps through the WebView history first. When the history is empty it finishes the
        // whole host activity, not just this fragment. A null WebView makes the click do nothing.
        binding.titleLayout.setOnBackClickListener {
            val webView = webView

            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()

        // Initial data is pushed only when an argument supplied it. Unlike the activity, no
        // refresh notice is sent here.
        if (h5Data.isNotEmpty()) {
            jsBridge?.sendInitData(h5Data)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(CommonEvent.updateUserInfoEvent) {
            jsBridge?.updatePermissions(it)
        }

        observe(H5Event.refreshH5PageEvent) {
            jsBridge?.notifyWebViewOn(it)
        }
    }

    override fun setTitleLayoutVisible(visible: Boolean) {
        binding.titleLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setTitleBackgroundColor(color: Int) {
        binding.titleLayout.setBackgroundColor(color)
    }
}
