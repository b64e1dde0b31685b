/*
 * Login screen with an image banner and a login panel that slides in and out; the login button
 * first opens the panel and, once it is shown, submits. Phone and password are passed to the view
 * model, and when its finishEvent3 fires the activity navigates to the main page found through the
 * service locator and then finishes. Soft-keyboard height changes lift the panel and button
 * through their bottom margins. Outside release builds the saved password is prefilled and an
 * environment switch button is shown.
 */
package com.dorromex.youchelai.launch.login

import com.dorromex.youchelai.launch.tool.AccountCache
import com.dorromex.youchelai.launch.constant.AgreementConfig
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.enableEdgeToEdge
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.dorromex.youchelai.common.constant.BuildFlavor
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.extension.textString
import com.dorromex.youchelai.common.dialog.SwitchAppEnvDialog
import com.dorromex.youchelai.common.extension.fullScreen
import com.dorromex.youchelai.common.extension.statusBarPadding
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.launch.R
import com.dorromex.lib.util.KeyboardUtils
import com.youth.banner.indicator.CircleIndicator
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.launch.extension.getTrimText
import com.dorromex.lib.extension.format
import android.graphics.Color
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.launch.databinding.LaunchActivityLoginBinding
import com.dorromex.youchelai.home.provider.IHomeService
import com.dorromex.youchelai.common.tool.PanelAnimator
import com.dorromex.lib.route.ServiceLocator

class LoginActivity : BaseDataBindingActivity<LoginViewModel, LaunchActivityLoginBinding>() {
    /**
     * Six images, shown by the banner in this order.
     */
    private val mBannerImageList = arrayListOf(
        R.drawable.launch_login_01,
        R.drawable.launch_login_02,
        R.drawable.launch_login_03,
        R.drawable.launch_login_04,
        R.drawable.launch_login_05,
        R.drawable.launch_login_06
    )

    override fun initViews(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        // Edge-to-edge draws behind the status bar, so the root is padded to keep content below
        // it.
        binding.root.statusBarPadding()

        fullScreen(true)

        binding.elBanner
            .addBannerLifecycleObserver(this)
            .setAdapter(BannerImageAdapter(mBannerImageList))
            .setIndicator(CircleIndicator(this))
            .start()

        // Hidden in release builds; the click handler repeats the check.
        binding.btnSwitchAppEnv.isVisible = !BuildFlavor.isRelease()

        // Groups the phone digits as 3-4-4, so an 11-digit number shows in three blocks.
        binding.el.etPhone.format(intArrayOf(3, 4, 4))

        fillSavedAccount()
    }

    private fun fillSavedAccount() {
        val account = AccountCache
        val phone = account.getPhone()
        if (phone.isNotEmpty()) {
            binding.el.etPhone.setText(phone)
            // Puts the cursor after the restored number and shows the clear icon for it.
            binding.el.etPhone.setSelection(binding.el.etPhone.length())

            showViews(binding.el.ivClear)
        }

        // Password prefill happens only outside release builds.
        if (!BuildFlavor.isRelease()) {
            binding.el.etPwd.setText(account.getPassword())
        }
    }

    override fun initData() {
        super.initData()

        // Each keyboard height change goes to updateBottomMargin so the panel and button stay
        // above the keyboard.
        KeyboardUtils.registerSoftInputChangedListener(this) { height -> updateBottomMargin(height) }

        binding.btnLogin.onClick {
            // While the panel is hidden the button only opens it; once the panel is shown it hides
            // the keyboard and submits.
            if (binding.el.root.isInvisible) {
                toggleLoginPanel()
            } else {
                KeyboardUtils.hideKeyboard(this@LoginActivity)
                viewModel.onLoginClick(binding.el.etPhone.getTrimText(), binding.el.etPwd.textString)
            }
        }

        binding.btnSwitchAppEnv.onClick {
            // Even if the button were shown, a release build never opens the dialog.
            if (BuildFlavor.isRelease()) {
                return@onClick
            }

            SwitchAppEnvDialog().showDialog(supportFragmentManager)
        }

        binding.el.etPwd.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(this@LoginActivity)
                viewModel.onLoginClick(binding.el.etPhone.getTrimText(), binding.el.etPwd.textString)
                return@setOnEditorActionListener true
            }

            false
        }

        binding.el.ivClear.onClick {
            binding.el.etPhone.text?.clear()
        }

        // Tapping the transparent area or the backdrop toggles the panel, which closes it when
        // open.
        onClick(binding.el.flTransparent, binding.viewEmpty) {
            toggleLoginPanel()
        }

        // 拦截输入区域的点击，避免触发收起
        onClick(binding.el.ivIcon, binding.el.llInput) { }

        binding.el.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The clear icon is visible only while the phone field has text.
                binding.el.ivClear.isVisible = !s.isNullOrEmpty()
            }
        })

        binding.tvUserAgreement.onClick {
            // A null agreement makes the click do nothing.
            AgreementConfig.userAgreement()?.navigateActivity(this)
        }

        binding.tvPrivacyAgreement.onClick {
            AgreementConfig.privacyAgreement()?.navigateActivity(this)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.finishEvent3) {
            val service = ServiceLocator.getService(IHomeService::class.java)
            // If the home service or its route is missing, nothing happens and the login page
            // stays; finish runs in the callback passed to navigateActivity.
            service?.navigateToMainPage()?.navigateActivity(this) {
                finish()
            }
        }
    }

    private fun updateBottomMargin(inset: Int) {
        // With the keyboard up, the panel is lifted by the inset and the button by inset plus
        // dp_24, e.g. an 800 px keyboard gives 800 and 800 + dp_24; when it is down, the margins
        // reset to 0 and dp_24.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            binding.el.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = inset
            }
            binding.btnLogin.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = inset + Dimens.dp_24
            }
        } else {
            binding.el.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = 0
            }
            binding.btnLogin.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = Dimens.dp_24
            }
        }
    }

    private fun toggleLoginPanel() {
        // Hiding animates first and only in its completion callback marks the panel invisible,
        // which the login button checks, and clears the backdrop; showing makes the views visible
        // before animating.
        if (binding.el.root.isVisible) {
            PanelAnimator.hide(binding.el.root) {
                binding.el.root.isInvisible = true
                binding.viewEmpty.setBackgroundResource(R.color.common_transparent)
                binding.viewEmpty.isVisible = false
            }
        } else {
            binding.el.root.isVisible = true
            binding.viewEmpty.isVisible = true
            binding.viewEmpty.setBackgroundResource(R.color.common_black_17_30)
            PanelAnimator.show(binding.el.root)
        }
    }

    override fun getLayoutId() = R.layout.launch_activity_login

    override fun getBackgroundColor() = Color.WHITE
}
