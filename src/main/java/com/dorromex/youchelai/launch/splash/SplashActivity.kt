package com.dorromex.youchelai.launch.splash

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.databinding.ViewDataBinding
import com.dorromex.youchelai.common.extension.setLightStatusBar
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.baidu.mapapi.SDKInitializer
import com.dorromex.lib.util.AppUtil
import aa.HomeRouterService
import g6.UserManager
import gb.PageNavigator
import n2.PrivacyStore
import p6.UserSession
import com.dorromex.lib.route.ServiceLocator
import y8.RefreshEventService

/**
 * Lint is suppressed because this activity serves as its own launch screen.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseDataBindingActivity<BaseViewModel, ViewDataBinding>() {

  override fun initViews(savedInstanceState: Bundle?) {
    super.initViews(savedInstanceState)
    enableEdgeToEdge()
    setLightStatusBar(this, false)
  }

  private fun checkPrivacyPolicy() {
    // A stored agreed version means the privacy step is done, so the splash simply finishes.
    if (PrivacyStore.getAgreedVersion() != null) {
      finish()
      return
    }
    PageNavigator.showPrivacyDialog(this, true) { _, _ ->
      if (UserSession.getToken().isEmpty()) {
        // An empty token routes to login, otherwise home. The splash finishes only after the
        // navigation runs.
        PageNavigator.loginNavigator().navigateThen(this@SplashActivity) {
          finish()
        }
      } else {
        ServiceLocator.getService(HomeRouterService::class.java)?.getHomeNavigator()?.navigateThen(this@SplashActivity) {
          finish()
        }
      }
    }
  }

  private fun showPermissionDialog() {
    PermissionDialog().apply {
      setConfirmCallback {
        ServiceLocator.getService(RefreshEventService::class.java)?.notifyRefresh()
        // The map SDK gets privacy consent only after the user confirms the permission dialog.
        SDKInitializer.setAgreePrivacy(AppUtil.context, true)
        checkPrivacyPolicy()
      }
    }.showDialog(getDialogOwner())
  }

  override fun initListeners() {
    super.initListeners()
    // The permission dialog comes first, and its confirm runs the privacy check.
    if (UserManager.isPermissionRequired()) {
      showPermissionDialog()
    } else {
      checkPrivacyPolicy()
    }
  }

  override fun getLayoutId() = 0
}
