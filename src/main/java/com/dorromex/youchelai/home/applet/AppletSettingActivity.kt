/*
 * Shows the applet settings as a vertical list backed by the view model's item list. It reloads
 * that list's data on first resume and again whenever the applet-setting-changed event fires.
 * Clicking a row opens the settings page chosen by that row's title resource id.
 */
package com.dorromex.youchelai.home.applet

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.shop.entity.AdvertisePopEntity
import com.dorromex.youchelai.shop.entity.MiniProgramEntity
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import com.dorromex.youchelai.home.databinding.HomeActivityAppletSettingBinding
import com.dorromex.youchelai.home.event.HomeEvent
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.common.entity.AppletSettingItem

class AppletSettingActivity :
    BaseDataBindingActivity<AppletSettingViewModel, HomeActivityAppletSettingBinding>() {
    private val adapter = AppletSettingAdapter()

    override fun initListeners() {
        super.initListeners()
        // The position argument is ignored, so only the clicked item decides the destination.
        adapter.setOnItemClickBound { item, _ ->
            navigateToItem(item)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.rvList.apply {
            layoutManager = LinearLayoutManager(this@AppletSettingActivity)
            adapter = this@AppletSettingActivity.adapter
        }
        // The adapter gets the view model's own list object, which its init block fills with
        // placeholder entries, so rows exist before any load finishes.
        adapter.setNewData(mViewModel.getList())
    }

    override fun onFirstResume() {
        super.onFirstResume()
        mViewModel.loadData()
    }

    override fun getLayoutId() = R.layout.home_activity_applet_setting

    override fun observeViewModel() {
        super.observeViewModel()
        // Reuses onFirstResume, so each change event calls loadData again and also repeats the
        // base class's first-resume handling.
        observe(this, HomeEvent.appletSettingChangedEvent) { onFirstResume() }
    }

    fun navigateToItem(item: AppletSettingItem) {
        // These titles match the ones seeded in AppletSettingViewModel, and a title with no branch
        // does nothing. Each cast assumes the data type paired with that title in the view model's
        // list.
        when (item.title) {
            R.string.home_applet -> {
                RouteNavigator.miniProgramNavigator(item.data as MiniProgramEntity)
                    .navigateActivity(this)
            }

            R.string.home_advertise_pop -> {
                RouteNavigator.advertisePopNavigator(item.data as AdvertisePopEntity)
                    .navigateActivity(this)
            }

            R.string.home_register_auto_push -> {
                RouteNavigator.registerPushNavigator(item.data as PushInfoEntity)
                    .navigateActivity(this)
            }

            R.string.home_message_management -> {
                // This branch ignores item.data and always passes a fixed 1.
                RouteNavigator.toAppletMessageList(1)
                    .navigateActivity(this)
            }
        }
    }
}
