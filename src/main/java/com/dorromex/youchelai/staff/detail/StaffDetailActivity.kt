/*
 * Shows one staff member's detail screen. initParams stores the uid and sid arguments on the view
 * model, initViews moves the header, title bar, edit button, top block and status layout below the
 * status bar, and initData starts loadStaffDetail. Click handlers that read the loaded staffDetail
 * do nothing while it is null; the others open a dialog, the media picker or a routed screen.
 * Scrolling switches the title bar's look, and StaffEvent observers either patch the shown avatar
 * or close the screen.
 */
package com.dorromex.youchelai.staff.detail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.BottomListDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffActivityDetailBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.youchelai.staff.constant.StaffConstants
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.util.StatusBarUtil

class StaffDetailActivity : BaseDataBindingActivity<StaffDetailViewModel, StaffActivityDetailBinding>() {
    override fun getLayoutId() = R.layout.staff_activity_detail

    override fun getVariableId(): Int {
        return StaffConstants.VIEW_MODEL
    }

    override fun getStatusBarColor(): Int {
        return -1
    }

    override fun initListeners() {
        super.initListeners()

        // Tapping the error layout's button retries the same load that initData starts.
        binding.statusLayout.setOnErrorLayoutButtonClick {
            viewModel.loadStaffDetail()
        }

        binding.layoutHeader.run {
            clShopNames.onClick{
                // Returns without a dialog when the detail, its base info or its shop name list is
                // null.
                val array = viewModel.staffDetail.get()?.baseInfo?.shopNames ?: return@onClick
                BottomListDialog.Builder(this@StaffDetailActivity)
                    .setTitle("所属门店")
                    .setItems(array)
                    .create()
            }
            ivAvatar.onClick{
                // Only the first picked item is used. An empty result or a null availablePath
                // skips the upload.
                MediaPicker.pickMedia(MediaType.MEDIA_IMAGE, this@StaffDetailActivity, 1) {
                    it.firstOrNull()?.run {
                        availablePath?.let { path ->
                            viewModel.uploadAvatar(path)
                        }
                    }
                }
            }
        }
        binding.ibEdit.onClick{
            val detail = viewModel.staffDetail.get()?.baseInfo ?: return@onClick
            CatalogRouter.toEditStaff(detail.uid, detail.sid)
                .navigateActivity(this@StaffDetailActivity)
        }
        binding.llRankCertificate.onClick{
            val detail = viewModel.staffDetail.get() ?: return@onClick
            // The three certificate rows share one route and differ only in the second argument:
            // none here, 1 and 2 below.
            CatalogRouter.toCertificate(detail)
                .navigateActivity(this@StaffDetailActivity)
        }
        binding.llSkillBadge.onClick{
            viewModel.staffDetail.get()?.let {
                CatalogRouter.toCertificate(it, 1).navigateActivity(this@StaffDetailActivity)
            }
        }
        binding.llTitleCertificate.onClick{
            viewModel.staffDetail.get()?.let {
                CatalogRouter.toCertificate(it, 2).navigateActivity(this@StaffDetailActivity)
            }
        }
        // Any offset below the top, even scrollY 1, gives a white bar with dark icons and
        // light-mode status bar text. Only scrollY 0 restores the transparent bar with white
        // icons. Both branches reapply their styling on every scroll event, even when the state
        // has not changed.
        binding.scrollView.setOnScrollChangeListener { _: View, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > 0) {
                StatusBarUtil.run {
                    setStatusBarColor(this@StaffDetailActivity, R.color.common_white)
                    setStatusBarLightMode(this@StaffDetailActivity.window, true)
                }
                binding.titleLayout.setBackgroundResource(R.color.common_white)
                binding.titleLayout.setBackImage(R.drawable.common_back_black)
                binding.ibEdit.setImageResource(R.drawable.common_edit_black_20)
                binding.titleLayout.getRightIconButton().setImageResource(R.drawable.common_mini_program_close_black)
            } else {
                StatusBarUtil.run {
                    setTransparentStatusBar(this@StaffDetailActivity)
                    setStatusBarLightMode(this@StaffDetailActivity.window, false)
                }
                binding.titleLayout.setBackgroundResource(R.color.common_transparent)
                binding.titleLayout.setBackImage(R.drawable.common_back_white)
                binding.ibEdit.setImageResource(R.drawable.common_edit_white_20)
                binding.titleLayout.getRightIconButton()
                    .setImageResource(R.drawable.common_mini_program_right_menu_close)
            }
        }
        binding.llFaceManagement.onClick{
            val detail = viewModel.staffDetail.get()?.baseInfo ?: return@onClick
            CatalogRouter.toFaceManagement(detail.uid, detail.sid).navigateActivity(this@StaffDetailActivity)

        }
        binding.llSalary.onClick{
            val detail = viewModel.staffDetail.get()?.baseInfo ?: return@onClick
            // A null salary means the tap does nothing.
            detail.salary?.run {
                CatalogRouter.showSalary(this@StaffDetailActivity, this)
            }
        }
        binding.llPermission.onClick{
            val detail = viewModel.staffDetail.get()?.baseInfo ?: return@onClick
            // toPermission can return null, and then no screen opens.
            CatalogRouter.toPermission(detail.uid)?.navigateActivity(this@StaffDetailActivity)
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // Both values are read with the private keys at the end of this file.
        ArgumentReader(this).run {
            viewModel.staffId = getInt(UID)
            viewModel.shopId = getInt(SID)
        }
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.layoutHeader.titleLayout.run {
            // The header's own back button is hidden, so only the separate titleLayout's back
            // image shows.
            setBackVisible(false)
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                topMargin = StatusBarUtil.getStatusBarHeight()
                layoutParams = this
            }
        }
        binding.titleLayout.run {
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                topMargin = StatusBarUtil.getStatusBarHeight()
                layoutParams = this
            }
        }
        binding.ibEdit.run {
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                topMargin = StatusBarUtil.getStatusBarHeight()
                layoutParams = this
            }
        }
        binding.llTop.run {
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                // The top block sits below both the status bar and the fixed content offset from
                // Dimens.
                topMargin = Dimens.getTopContentOffset() + StatusBarUtil.getStatusBarHeight()
                layoutParams = this
            }
        }
        binding.statusLayout.run {
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                // The status layout is pushed down the same way, so error and loading states
                // appear below the title area.
                topMargin = Dimens.getStatusLayoutOffset() + StatusBarUtil.getStatusBarHeight()
                layoutParams = this
            }
        }
    }

    override fun initData() {
        super.initData()
        viewModel.loadStaffDetail()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        StaffEvent.run {
            // pair.first is compared with the shown uid and pair.second becomes the avatar. Events
            // for other staff are ignored.
            observe(updateStaffIconEvent) { pair ->
                viewModel.staffDetail.get()?.let { data ->
                    data.baseInfo?.let {
                        if (it.uid == pair.first) {
                            data.baseInfo?.avatar = pair.second
                            // The avatar is changed in place on the same object, so notifyChange
                            // is needed for bindings to redraw.
                            viewModel.staffDetail.notifyChange()
                        }
                    }
                }
            }
            observe(deleteStaffEvent) { uid ->
                viewModel.staffDetail.get()?.let { data ->
                    data.baseInfo?.let {
                        // The screen closes only when the deleted uid matches the staff being
                        // shown.
                        if (uid == it.uid) {
                            finish()
                        }
                    }
                }
            }
        }
    }

    companion object
}

/**
 * These are the argument keys read in initParams.
 */
private const val UID = "uid"
private const val SID = "sid"
