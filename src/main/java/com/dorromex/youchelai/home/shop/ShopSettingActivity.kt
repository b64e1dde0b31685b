/*
 * Shows a list of shop setting entries and opens the matching editor for each one.
 * ShopSettingViewModel owns the rows. This screen hands that list to the adapter once, calls
 * loadShopFollowMessage from loadData, and reloads again when HomeEvent.shopFollowMessageChanged
 * fires.
 */
package com.dorromex.youchelai.home.shop

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.common.constant.UserPermissionEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.applet.AppletSettingAdapter
import com.dorromex.youchelai.home.entity.CabinetMainConfigEntity
import com.dorromex.youchelai.home.entity.PushInfoEntity
import com.dorromex.youchelai.home.event.HomeEvent
import com.dorromex.youchelai.user.tool.UserTool
import databinding.HomeActivityShopSettingBinding
import lifecycle.observe
import router.HomeRouter

class ShopSettingActivity : BaseDataBindingActivity<ShopSettingViewModel, HomeActivityShopSettingBinding>() {
    private val adapter = AppletSettingAdapter()

    override fun loadData() {
        super.loadData()
        mViewModel.loadShopFollowMessage()
    }

    override fun isRefreshOnResume(): Boolean = true

    override fun getLayoutId() = R.layout.home_activity_shop_setting

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        StatusBarUtil.setStatusBarColor(this, R.color.common_black_1F)

        mBinding.rvContent.layoutManager = LinearLayoutManager(this)
        mBinding.rvContent.adapter = adapter
        // The adapter gets the view model's own list, which the view model later fills by
        // replacing entries in place.
        adapter.setNewData(mViewModel.items)
    }

    override fun initListener() {
        super.initListener()
        mBinding.tbBar.setOnRightIconClickListener {
            finish()
        }

        // The runtime type of the row's second value decides which editor opens. A row that is
        // neither of the two types does nothing.
        adapter.setOnItemClick { item, _ ->
            when (val data = item.second) {
                is PushInfoEntity -> {

                    // Without the permission, the click is ignored and no message is shown.
                    if (!UserTool.hasPermission(UserPermissionEnum.SHOP_FOLLOW_PUSH_SETTING)) {
                        return@setOnItemClick
                    }
                    HomeRouter
                        .toFollowPushConfig(data)
                        .navigation(this)
                }

                is CabinetMainConfigEntity -> {
                    // This works like the push row, but it checks the advertise permission and
                    // routes the config entity to the advertise screen.
                    if (!UserTool.hasPermission(UserPermissionEnum.SHOP_CABINET_ADVERTISE_SETTING)) {
                        return@setOnItemClick
                    }
                    HomeRouter
                        .toCabinetAdvertise(1, data)
                        .navigation(this)
                }
            }
        }
    }

    override fun initLifecycleObserver() {
        super.initLifecycleObserver()

        // A successful save in FollowPushConfigViewModel posts this event, so the list is fetched
        // again.
        observe(this, HomeEvent.shopFollowMessageChanged) {
            loadData()
        }
    }
}
