/*
 * Shows one applet message: the route arguments give the message id and team to the view model,
 * which loads the detail. Loading starts from three places: the first listener setup, the error
 * layout's retry button, and the publish-or-edit success event. So the screen refreshes after a
 * save on the edit screen.
 */
package com.dorromex.youchelai.home.message

import android.os.Bundle
import com.dorromex.youchelai.home.databinding.HomeActivityAppletMessageDetailBinding
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.event.HomeEvent
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.home.route.RouteNavigator

class AppletMessageDetailActivity :
    BaseDataBindingActivity<AppletMessageDetailViewModel, HomeActivityAppletMessageDetailBinding>() {

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        viewModel.setMessageId(reader.getInt("message_id"))
        viewModel.team.set(reader.getString("push_team"))
    }

    /**
     * Used as the reload entry point, so anything added here also runs on every retry and every
     * success event.
     */
    override fun initListeners() {
        super.initListeners()
        viewModel.loadDetail()
    }

    override fun getLayoutId() = R.layout.home_activity_applet_message_detail

    override fun initData() {
        super.initData()
        mBinding.statusLayout.setOnErrorLayoutButtonClick {
            initListeners()
        }

        mBinding.btnEdit.onClick{
            // Does nothing until a detail has loaded. The team value goes through a string
            // template before it is passed on.
            viewModel.entity.get()?.let {
                RouteNavigator.toAppletMessageEdit(it, "${viewModel.team.get()}")
                    .navigate(this@AppletMessageDetailActivity)
            }
        }
    }

    override fun getBackgroundColor() = getColor(R.color.home_page_background)

    override fun observeViewModel() {
        super.observeViewModel()
        observe(HomeEvent.publishOrEditAppletMessageSuccessEvent) {
            initListeners()
        }
    }

    companion object
}
