/*
 * Shows two tabs, the share-order and share-record fragments, switching by the radio button's
 * position in rgTab. The intent's action and json are read at start and on each new intent. Action
 * 1 then opens the order detail for the order_sn in json, both after the fragments are built and
 * on later intents.
 */
package com.dorromex.youchelai.order

import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import n2.FragmentChangeManager
import nc.ActivityShareOrderBinding
import org.json.JSONObject
import u2.ActivityNavigator
import u2.ArgumentReader
import u2.ArgumentUtils
import wc.AppRouter

class ShareOrderActivity : BaseDataBindingActivity<BaseViewModel, ActivityShareOrderBinding>() {
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    /**
     * Any action other than 1 leaves the screen on its tabs with no navigation.
     */
    private var action = 0
    private var json = ""

    override val shouldSlideOutOnFinish: Boolean
        get() = true

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        handleIntent(intent)
    }

    override fun getLayoutId(): Int = R.layout.order_activity_share_order

    override fun initData() {
        super.initData()
        mBinding.rgTab.setOnCheckedChangeListener { _, checkedId ->
            val index = mBinding.rgTab.children.indexOfFirst { it.id == checkedId }
            if (index == -1) {
                return@setOnCheckedChangeListener
            }
            mFragmentChangeManager.select(index)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent's arguments replace the stored ones before handleAction, so action 1 is
        // acted on again for each intent that carries it.
        handleIntent(intent)
        handleAction()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()

        handleAction()
    }

    private fun handleIntent(intent: Intent) {
        val reader = ArgumentReader(intent)
        action = ArgumentUtils.getInt(reader, "action")
        json = ArgumentUtils.getString(reader, "json")
    }

    private fun handleAction() {
        if (action == 1) {
            // JSONObject throws if json isn't a valid object or lacks order_sn.
            val orderSn = JSONObject(json).getString("order_sn")
            ActivityNavigator.navigate(AppRouter.orderDetail(orderSn), this)
        }
    }

    private fun initFragments() {
        mFragmentChangeManager = FragmentChangeManager(
            getHostFragmentManager(),
            R.id.fragmentContainerView,
            arrayListOf(
                AppRouter.shareOrderFragment(),
                AppRouter.shareRecordFragment(),
            )
        )
    }

}
