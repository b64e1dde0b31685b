/*
 * Settings screen that shows the user's wallpapers in a horizontal list and wires each settings
 * row to a route from RouterProvider or to a service found through ServiceLocator. initViews sets
 * up the list, and initListeners asks the view model to load wallpapers. observeViewModel pushes
 * the loaded list into the adapter and reacts to user and wallpaper events. The message count is
 * queried again on every resume.
 */
package com.dorromex.youchelai.user.setting

import com.dorromex.lib.util.ResourcesUtil
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.entity.WallpaperEntity
import com.dorromex.youchelai.user.wallpaper.WallpaperAdapter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.user.databinding.SettingBinding2 as SettingBinding
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.user.event.UserEvent
import com.dorromex.lib.route.ActivityStack
import com.dorromex.youchelai.common.provider.ICommonPushService
import com.dorromex.youchelai.user.tool.LogoutHelper
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.user.setting.AppTools
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.navigate

import com.dorromex.lib.extension.addItemOffsets
class SettingActivity : BaseDataBindingActivity<SettingViewModel, SettingBinding>() {
    private val wallpaperAdapter = WallpaperAdapter(true)

    override fun shouldSlideOutOnFinish(): Boolean {
        return true
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.recyclerView.run {
            layoutManager =
                LinearLayoutManager(this@SettingActivity, RecyclerView.HORIZONTAL, false)
            adapter = wallpaperAdapter
            // Adds a left gap of Dimens.itemSpacing to each wallpaper item.
            addItemOffsets { it.left = Dimens.itemSpacing }
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The loaded list does not come back as a return value; it reaches the adapter through the
        // wallpapers observer set up in observeViewModel.
        viewModel.loadWallpapers()
    }


    override fun getLayoutId(): Int = R.layout.user_activity_setting

    override fun initData() {
        super.initData()
        binding.appTitle.setOnMoreClick {
            // If no AppointmentRouter service is registered, the click does nothing.
            ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(this, AppCodeEnum.SYSTEM_SETTING)
        }

        // 账户管理
        binding.clAccount.onClick{
            // Leaves the click without navigating while no user has been loaded.
            val user = viewModel.user.get() ?: return@onClick
            ServiceLocator.getService(AccountService::class.java)
                ?.getAccountNavigator(user.uid, user.shopInfo.sid)
                ?.navigate(this)
        }


        // 壁纸
        binding.flWallpaper.onClick{
            RouterProvider.wallpaperPicker(viewModel.wallpaperList).navigate(this)
        }


        // 修改密码
        binding.flModifyPassword.onClick{
            RouterProvider.modifyPassword().navigate(this)
        }

        // 通知设置
        binding.flNotice.onClick{
            ServiceLocator.getService(ICommonPushService::class.java)?.pushListNavigation?.navigate(this)
        }

        // 系统消息
        binding.flSystemMessage.onClick{
            ServiceLocator.getService(AppTools::class.java)?.systemMessage()?.navigate(this)
        }

        // 关于我们
        binding.flAbout.onClick{
            RouterProvider.about().navigate(this)
        }

        // 意见反馈
        binding.flFeedback.onClick{
            RouterProvider.feedback().navigate(this)
        }

        // 常见问题
        binding.flProblem.onClick{
            // The problem, shareList and collection routes may be null, and then these clicks do
            // nothing.
            RouterProvider.problem()?.navigate(this)
        }

        // 分享列表
        binding.flShareList.onClick{
            RouterProvider.shareList()?.navigate(this)
        }

        // 收藏列表
        binding.flCollectionList.onClick{
            RouterProvider.collection()?.navigate(this)
        }

        // 缓存清理
        binding.flCache.onClick{
            RouterProvider.cache().navigate(this)
        }

        // 切换门店
        binding.btnSwitchShop.onClick{
            RouterProvider.switchShop(this)
        }

        // 退出登录
        binding.btnLogout.onClick{
            LogoutHelper.logout()
        }

        // 注销账户
        binding.btnUnregister.onClick{
            PromptDialog.Builder(this)
                .setTitleRes(R.string.common_prompt)
                .setMessageRes(R.string.user_unregister_hint)
                .setPositiveButtonRes(R.string.common_confirm) {
                    // Confirming dials a fixed number; cancelling only closes the dialog.
                    PhoneDialer.dial(this, "000-00000000")
                }
                .setNegativeButtonRes(R.string.common_cancel)
                .show()
        }

        wallpaperAdapter.setOnItemClickUnbound { item, _ ->
            val list = ArrayList<WallpaperEntity>()
            for (wallpaper in viewModel.wallpaperList) {
                list.add(WallpaperEntity(wallpaper.image, wallpaper.default))
            }
            list.forEach { it.default = 0 }
            // Only the first wallpaper with the clicked image gets default 1. For example, with [A
            // default 1, B default 0] and a click on B, the preview receives [A 0, B 1]. If
            // nothing matches, every entry is 0.
            list.find { it.image == item.image }?.default = 1
            RouterProvider.previewWallpaper(list).navigate(this)
        }

        binding.titleLayout.setOnRightIconClickListener {
            // If the current top activity belongs to this task, only this screen closes. Otherwise
            // a logged-in user's task moves to the background, while a logged-out user's task is
            // finished and removed.
            if (ActivityStack.currentActivity()?.taskId == taskId) {
                finish()
            } else {
                if (UserManager.isLogin()) {
                    moveTaskToBack(false)
                } else {
                    finishAndRemoveTask()
                }
            }
        }


        // 首页应用
        binding.flHomeApp.onClick{
            ServiceLocator.getService(AppTools::class.java)?.homeApp()?.navigate(this)
        }
    }

    override fun getBackgroundColor(): Int {
        return ResourcesUtil.getColor(R.color.common_gray_F2)
    }

    override fun onEveryResume() {
        super.onEveryResume()

        // Queried again on each resume rather than once at creation.
        viewModel.observeMessageCount()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(UserEvent.updateUserCacheEvent) {
            // filter makes a separate list, so finishing activities does not iterate
            // ActivityStack.activities itself. Every activity except this one has its task
            // finished and removed.
            val list = ActivityStack.activities.filter { it != this }.toMutableList()
            list.forEach { it.finishAndRemoveTask() }
            list.clear()
        }

        observe(viewModel.wallpapers) {
            wallpaperAdapter.setNewData(it)
        }
        observe(UserEvent.updateWallpaperEvent) {
            // A wallpaper change made elsewhere updates the selection through the view model.
            viewModel.updateWallpaperSelection()
        }
    }
}
