/*
 * Hosts a web page inside an activity, set up entirely by the launch arguments read in initParams:
 * the page URL, initial data for the page, entrance and app code, title bar visibility and color,
 * orientation, back handling and root status. initViews applies those values to the title bar and
 * the screen orientation, initData installs the back handling, and loadData pushes the initial
 * data to the page through jsBridge. Two shared events are forwarded to the page while the
 * activity observes them. A load error forces the title bar visible and shows a failure message in
 * it.
 */
package com.dorromex.youchelai.h5.view

import android.os.Bundle
import android.view.View
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.common.event.CommonEvent
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.h5.base.BaseH5Activity
import com.dorromex.youchelai.h5api.R
import com.blankj.utilcode.util.ScreenUtils
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.dorromex.youchelai.h5.databinding.H5ActivityDefaultH5Binding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.h5.event.H5Event
import com.dorromex.lib.lifecycle.observe

/**
 * 默认H5Activity
 */
open class DefaultH5Activity<VM : BaseViewModel> : BaseH5Activity<VM, H5ActivityDefaultH5Binding>() {
    private var appCode: AppCodeEnum? = null

    private lateinit var mH5Entrance: H5Entrance

    // 是否从底部跳转
    var showFromBottom = false
    var indexUrl = ""

    // 是否显示标题栏
    var showTitleLayout = false

    // 是否显示标题右侧关闭
    var showTitleRightClose = true

    var h5Data = ""

    // 标题栏颜色
    @get:JvmName("getH5TitleColor")
    @set:JvmName("setH5TitleColor")
    var titleColor = ResourcesUtil.getColor(R.color.common_black_1F)

    // 横竖屏
    var isLandscape = false

    // 是否拦截返回
    var interceptBack = false

    // 是否根节点
    var isRootActivity = false

    override fun setTitle(title: String) {
        binding.titleLayout.setTitleText(title)
    }

    override fun setBackVisible(visible: Boolean) {
        binding.titleLayout.setBackVisible(visible)
    }

    /**
     * Every field below is overwritten with whatever the reader returns, so the initial true of
     * showTitleRightClose and the resource color of titleColor only hold until this runs. A
     * missing or wrong-typed entrance falls back to H5Entrance.DEFAULT, while a missing app code
     * stays null.
     */
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        val reader = ArgumentReader(this)
        indexUrl = reader.getString("index_url")
        h5Data = reader.getString("h5_data")
        mH5Entrance = reader.getSerializable("h5_entrance") as? H5Entrance ?: H5Entrance.DEFAULT
        appCode = reader.getSerializable("app_type") as? AppCodeEnum

        showFromBottom = reader.getBoolean("show_from_bottom")
        showTitleLayout = reader.getBoolean("show_title_layout")
        showTitleRightClose = reader.getBoolean("show_title_right_close")
        titleColor = reader.getInt("title_color")
        isLandscape = reader.getBoolean("is_landscape")
        interceptBack = reader.getBoolean("intercept_back")
        isRootActivity = reader.getBoolean("is_root_activity")
    }

    override fun shouldSlideOutOnFinish(): Boolean {
        return showFromBottom
    }

    override fun getAppCode(): AppCodeEnum? {
        return appCode
    }

    override fun getEntrance(): H5Entrance {
        return mH5Entrance
    }

    override fun getUrl(): String {
        return indexUrl
    }

    override fun getLayoutId(): Int {
        return R.layout.h5_activity_default_h5
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.titleLayout.visibility = if (showTitleLayout) View.VISIBLE else View.GONE
        binding.titleLayout.setBackgroundColor(titleColor)
        binding.titleLayout.getRightIconButton().visibility = if (showTitleRightClose) View.VISIBLE else View.GONE

        // 横竖屏
        if (isLandscape) {
            ScreenUtils.setLandscape(this)
        } else {
            ScreenUtils.setPortrait(this)
        }
    }

    override fun initData() {
        super.initData()

        // With interceptBack set, the page is only told that back was pressed and decides for
        // itself. Otherwise back walks the WebView history and finishes the activity once there is
        // no history left. If the WebView is null, the press does nothing.
        setExitCallback {
            if (interceptBack) {
                jsBridge?.notifyBackShow()
            } else {
                val webView = webView
                if (webView != null) {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    override fun isRootFinishAllowed() = isRootActivity

    override fun observeViewModel() {
        super.observeViewModel()

        observe(CommonEvent.updateUserInfoEvent) {
            jsBridge?.updatePermissions(it)
        }

        observe(H5Event.refreshH5PageEvent) {
            jsBridge?.notifyWebViewOn(it)
        }
    }

    override fun loadPage() {
        super.loadPage()

        setTitleLayoutVisible(showTitleLayout)
    }

    override fun setTitleBackgroundColor(color: Int) {
        binding.titleLayout.setBackgroundColor(color)
    }

    override fun loadData() {
        super.loadData()

        // An empty string means no initial data, so nothing is sent. The refresh notice is skipped
        // when the page was opened from the bottom.
        if (h5Data.isNotEmpty()) {
            jsBridge?.sendInitData(h5Data)
        }

        if (!showFromBottom) {
            jsBridge?.notifyRefresh()
        }
    }

    override fun setTitleLayoutVisible(visible: Boolean) {
        binding.titleLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onReceivedError(
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(request, error)

        // The title bar is shown even when showTitleLayout was false, because the failure text is
        // set as its title.
        setTitleLayoutVisible(true)
        // 加载失败时显示错误提示
        setTitle(ResourcesUtil.getString2(R.string.h5_load_fail))
    }
}
