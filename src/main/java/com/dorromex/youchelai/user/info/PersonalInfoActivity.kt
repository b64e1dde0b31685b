/*
 * Shows one user's personal profile. Route arguments give a user id and shop id, which are stored
 * on the view model, and refreshData asks the view model to load the user. Observers then rebuild
 * the duty tags in the header and feed the permission list as the view model publishes them. A
 * reload also happens when the error layout's retry button is pressed and when the staff service
 * reports an event for the same uid. Scrolling switches the title bar between a transparent and a
 * white style. The certificate rows open a certificate screen for the loaded user.
 */
package com.dorromex.youchelai.user.info

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.provider.IStaffService
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.constant.UserDutyEnum
import com.dorromex.youchelai.user.tool.UserTool
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.user.databinding.PersonalInfoBinding as UserActivityPersonalInfoBinding
import com.dorromex.youchelai.user.route.CertificateRouter
import com.dorromex.lib.route.navigate
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.lifecycle.observe

@Route(path = "/user/personalInfo")
class PersonalInfoActivity : BaseDataBindingActivity<PersonalInfoViewModel, UserActivityPersonalInfoBinding>() {
    /**
     * A single adapter owned by the activity. It is attached to rvPermission in initViews and
     * given new data by the permissions observer.
     */
    private val permissionAdapter = PermissionAdapter()

    override fun getLayoutId(): Int = R.layout.user_activity_personal_info

    override fun getStatusBarColor(): Int = Color.TRANSPARENT

    override fun observeData() {
        super.observeData()

        // If the staff service is absent, no subscription is made. The first element of each event
        // is compared with the shown user's uid, and only a match triggers a reload, so events
        // about other staff are ignored.
        ServiceLocator.getService(IStaffService::class.java)?.getStaffEventFlow()?.observe(this) {
            viewModel.user.get()?.let { user ->
                if (user.uid == it.first) {
                    refreshData()
                }
            }
        }

        observe(viewModel.dutyTags) {
            // Every emission rebuilds the tags from scratch. Clearing the container first keeps
            // old tags from piling up when the list is published again after a refresh.
            mBinding.includeHead.flTags.let { flTagsContainer ->
                flTagsContainer.removeAllViews()
                it.forEachIndexed { index, duty ->
                    val tag = createDutyTagView(duty)
                    flTagsContainer.addView(tag)
                    // Spacers go only between tags. For example, three duties give tag, spacer,
                    // tag, spacer, tag, with no gap after the last one.
                    if (index != it.lastIndex) {
                        // A blank view Dimens.tagSpacing wide and zero high serves as the
                        // horizontal gap.
                        flTagsContainer.addView(View(this), Dimens.tagSpacing, 0)
                    }
                }
            }
        }
        observe(viewModel.permissions) {
            permissionAdapter.setNewData(it)
        }
    }

    /**
     * Builds one rounded label for a duty code. Its text comes from UserTool, its width wraps the
     * text, its height is fixed at Dimens.dp_18, and it has Dimens.dp_4 of horizontal padding.
     */
    private fun createDutyTagView(duty: Int): CustomTextView {
        val tag = CustomTextView(this@PersonalInfoActivity)
        tag.text = UserTool.getDutyName(duty)
        tag.gravity = Gravity.CENTER
        // Dimens.font_11 is applied as a raw pixel size.
        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.font_11)
        tag.setTextColorRes(R.color.common_white)
        tag.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dimens.dp_18)
        // Only the store technician post gets green. Every other duty code, including one
        // UserDutyEnum does not list, falls back to yellow.
        val backgroundRes =
            if (duty == UserDutyEnum.STORE_TECHNICIAN_POST.type) R.color.common_green_00 else R.color.common_yellow_FA
        tag.background = DrawableHelper.createRoundDrawable(backgroundRes, R.dimen.dp_2)
        tag.setPadding(Dimens.dp_4, 0, Dimens.dp_4, 0)
        return tag
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // With a transparent status bar, content draws underneath it, so each title layout is
        // pushed down by the status bar height.
        StatusBarUtil.run {
            setTransparentStatusBar(this@PersonalInfoActivity)
            mBinding.includeHead.titleLayout.run {
                setBackVisible(false)
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = getStatusBarHeight()
                }
            }
            mBinding.titleLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = getStatusBarHeight()
            }
            // llTop sits below the status bar plus the title bar. statusLayout sits below the
            // status bar plus the whole header, so its loading and error states leave the header
            // visible.
            mBinding.llTop.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = Dimens.titleBarHeight + getStatusBarHeight()
            }
            mBinding.statusLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = Dimens.headerHeight + getStatusBarHeight()
            }
        }

        mBinding.rvPermission.run {
            // Flexbox lets permission items wrap onto new rows. Each item gets Dimens.rowSpacing
            // above it and Dimens.columnSpacing to its right.
            layoutManager = FlexboxLayoutManager(this@PersonalInfoActivity)
            adapter = permissionAdapter
            addItemOffsets(item = {
                it.top = Dimens.rowSpacing
                it.right = Dimens.columnSpacing
            })
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).run {
            // Both ids are read from the route extras under the keys "uid" and "sid".
            viewModel.userId = getInt("uid")
            viewModel.shopId = getInt("sid")
        }
    }

    override fun initData() {
        super.initData()
        refreshData()
    }

    /**
     * The one reload path, shared by initData, the error layout's retry button and matching staff
     * events.
     */
    fun refreshData() {
        viewModel.loadUserInfo()
    }

    override fun initListeners() {
        super.initListeners()

        mBinding.statusLayout.setOnErrorLayoutButtonClick {
            refreshData()
        }

        // The three certificate rows differ only in the index passed to toCertificate: 0, 1 or 2.
        // The !! assertions throw if a row is tapped before the user and the certificate badge
        // have both loaded.
        mBinding.llRankCertificate.onClick{
            CertificateRouter.toCertificate(
                viewModel.user.get()!!,
                0,
                viewModel.certificateBadge.value!!
            ).navigate(this)
        }

        mBinding.llSkillBadge.onClick{
            CertificateRouter.toCertificate(
                viewModel.user.get()!!,
                1,
                viewModel.certificateBadge.value!!
            ).navigate(this)
        }

        mBinding.llTitleCertificate.onClick{
            CertificateRouter.toCertificate(
                viewModel.user.get()!!,
                2,
                viewModel.certificateBadge.value!!
            ).navigate(this)
        }

        // Once the page is scrolled, the title bar switches to a solid white style with a dark back icon.
        mBinding.scrollView.setOnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > 0) {
                // Only scrollY is checked. Any positive offset selects the white bar with
                // light-mode status bar icons, and only a return to exactly 0 restores the
                // transparent style.
                StatusBarUtil.run {
                    setStatusBarColor(
                        this@PersonalInfoActivity,
                        R.color.common_white
                    )
                    setStatusBarLightMode(window, true)
                }
                mBinding.titleLayout.run {
                    setBackgroundResource(R.color.common_white)
                    setBackImage(R.drawable.common_back_black)
                }
            } else {
                // The else branch covers scrollY of 0 or less. It reverses every change made
                // above, so the header looks as it did on first display.
                StatusBarUtil.run {
                    setTransparentStatusBar(this@PersonalInfoActivity)
                    setStatusBarLightMode(window, false)
                }
                mBinding.titleLayout.run {
                    setBackgroundResource(R.color.common_transparent)
                    setBackImage(R.drawable.common_back_white)
                }
            }
        }

        // Opens the staff service's page for the loaded user. Nothing happens if the user has not
        // loaded yet or the service is absent.
        mBinding.llFaceManagement.onClick{
            viewModel.user.get()?.let {
                ServiceLocator.getService(IStaffService::class.java)?.navigateToUserStaff(it)
                    ?.navigate(this)
            }
        }
    }

    companion object
}
