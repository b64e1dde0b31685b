package com.dorromex.youchelai.common.view

import com.dorromex.lib.util.ActionUtil
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.core.view.updateLayoutParams
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.util.AppUtil
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.lib.databinding.view.LibBaseDataBindingActivity
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.extension.adjustForStatusBar
import com.dorromex.youchelai.common.extension.applyImmersive
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.tool.UserManager
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CancelAdapt
import com.dorromex.lib.route.ActivityStack
import com.dorromex.youchelai.common.tool.LoginHelper
import com.dorromex.youchelai.common.tool.BaseViewImpl

abstract class BaseDataBindingActivity<VM : BaseViewModel, VB : ViewDataBinding>
    : LibBaseDataBindingActivity<VM, VB>(), BaseView, CancelAdapt
{
    protected lateinit var mBaseView: BaseView

    private var exitCallback: (() -> Unit)? = null

    override fun getLifecycleOwner(): LifecycleOwner = mBaseView.getLifecycleOwner()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        Logger.info("当前显示的Activity：${javaClass.name}")

        //边到边显示
        enableEdgeToEdge()
        // Runs right after edge-to-edge is enabled, because content now extends beneath the status
        // bar.
        // A screen without a layout (getLayoutId() <= 0) has no binding.
        if (getLayoutId() > 0) binding.root.adjustForStatusBar()

        //状态栏占位high
        findViewById<View>(R.id.viewStatusBar)?.apply {
            updateLayoutParams {
                height = StatusBarUtil.getStatusBarHeight()
            }
        } ?: findViewById<View>(titleId)?.apply {
            // With no viewStatusBar view, the title layout takes the status bar space instead: top
            // padding pushes its content down and its height grows by the same amount, e.g. 44 +
            // 24 = 68 px.
            setPadding(
                paddingLeft,
                StatusBarUtil.getStatusBarHeight(),
                paddingRight,
                paddingBottom
            )
            updateLayoutParams {
                height += StatusBarUtil.getStatusBarHeight()
            }
        }
        //沉浸式
        applyImmersive(isImmersive = isImmersive())

        // When the top activity belongs to another task, a logged-in user is relaunched through
        // LoginHelper; logged-out users, or pages in the same task, stay on this screen.
        if (ActivityStack.currentActivity() != null) {
            // 顶部页面处于其他任务栈时，已登录则重新打开
            if (ActivityStack.currentActivity()?.taskId != taskId) {
                if (UserManager.isLogin()) {
                    LoginHelper.relaunch(this)
                }
            }
        }
    }

    /**
     * 是否沉浸式
     */
    override fun isImmersive() = false

    /** The page's title bar view, laid below the status bar when the page has no viewStatusBar */
    open val titleId: Int
        get() = R.id.titleLayout

    /**
     * 状态栏颜色（页面按需覆盖）
     */
    open fun getStatusBarColor(): Int = -1

    /**
     * 作为任务栈根页面时，返回键是否优先交给退出回调处理
     */
    open fun isRootFinishAllowed() = false

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // Every BaseView method below delegates to mBaseView, which is lateinit, so none of them
        // may be called before this line runs.
        mBaseView = BaseViewImpl(supportFragmentManager, this, isStatusEnabled())

        CommonLifecycleViewObserver(this, viewModel, getStatusLayout())
    }

    open fun isStatusEnabled() = false

    /** The page's click listeners, set with its listeners (the catalog commission setting sets its buttons here). */
    open fun onClick() {}

    override fun initListeners() {
        super.initListeners()
        onClick()
    }

    override fun initData() {
        super.initData()

        // Order matters: shouldMoveTaskToBack wins first; a task root goes to the background when
        // logged in and finishes its task otherwise; any other page uses the exit callback if set,
        // else finishes.
        onBackPressedDispatcher.addCallback(this, true) {
            if (UserManager.shouldMoveTaskToBack()) {
                moveTaskToBack(false)
            } else if (isTaskRoot) {
                if (isRootFinishAllowed()) {
                    // invoke() returns Unit, so the run block only executes when no exit callback
                    // has been set.
                    exitCallback?.invoke() ?: run {
                        if (UserManager.isLogin()) {
                            moveTaskToBack(false)
                        } else {
                            finishAndRemoveTask()
                        }
                    }
                } else {
                    if (UserManager.isLogin()) {
                        moveTaskToBack(false)
                    } else {
                        finishAndRemoveTask()
                    }
                }
            } else {
                exitCallback?.invoke() ?: finish()
            }
        }
        // The page's own load (a page that loads itself in onRefresh), once its views are set up.
        onRefresh()
    }

    /** A page's load: asked once as the page starts; the wash index page loads in it. */
    open fun onRefresh() {}

    open fun shouldSlideOutOnFinish(): Boolean = isSlideable

    /** Whether the page slides out to the bottom as it finishes (the property form of [shouldSlideOutOnFinish]). */
    open val isSlideable: Boolean
        get() = false

    override fun finish() {
        super.finish()
        // The slide-out animation is set after super.finish(), which is when
        // overridePendingTransition applies to the exit transition.
        if (shouldSlideOutOnFinish()) {
            overridePendingTransition(
                0,
                R.anim.common_activity_slide_out_to_bottom
            )
        }
    }

    open fun setExitCallback(callback: () -> Unit) {
        exitCallback = callback
    }

    override fun getBaseFragmentManager(): FragmentManager = mBaseView.getBaseFragmentManager()

    override fun showLoading(msg: String) = mBaseView.showLoading(msg)

    override fun dismissLoading() = mBaseView.dismissLoading()

    override fun showToast(msg: CharSequence) = mBaseView.showToast(msg)

    override fun showToast(@StringRes stringId: Int) = mBaseView.showToast(stringId)

    override fun showStatus(status: Int) = mBaseView.showStatus(status)

    open fun getStatusLayout() = findViewById<StatusLayout>(R.id.statusLayout)

    override fun getResources(): Resources {
        // When auto-size is off for this screen, a global density conversion is run through
        // ActionUtil on every getResources call.
        if (!isAutoSizeEnabled()) {
            ActionUtil.perform {
                AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            }
        }
        return super.getResources()
    }

    open fun isAutoSizeEnabled() = false

    public override fun attachBaseContext(newBase: Context?) {
        val resources = newBase?.resources
        val configuration = resources?.configuration
        // 创建新的Configuration
        val targetConfiguration = Configuration(configuration)
        //设置不跟随系统字体的缩放
        targetConfiguration.fontScale = 1.0F
        val targetContext = newBase?.createConfigurationContext(targetConfiguration)
        super.attachBaseContext(targetContext)
    }

    override fun getBackgroundColor(): Int = Color.WHITE

    /**
     * 判断当前Activity是否显示Dialog
     */
    fun hasVisibleDialogFragment(): Boolean {
        // Only dialogs held directly by this activity's base fragment manager are counted; dialogs
        // inside child fragments are not searched.
        return getBaseFragmentManager().fragments.filterIsInstance<DialogFragment>()
            .any { it.isVisible }
    }

    /** A page's first load, once it is set up and its listeners are set (after onCreate). */
    open fun initLaunch() {}

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initLaunch()
    }
}
