/*
 * Shows the list of recharge packages from PayRepository and keeps one package selected, holding
 * its money and id. The next button passes that selection and a shared PayCallback to
 * RechargeWayDialog. A successful payment posts the recharge success event and opens the success
 * screen for result with request code 1. When that screen returns, the dialog is dismissed, and
 * this screen finishes with RESULT_OK if the result code is 1000 or it was opened with tag "h5".
 * initListeners must build payCallback before the next button can pass it on.
 */
package com.dorromex.youchelai.user.recharge

import android.app.Activity
import com.dorromex.lib.lifecycle.post
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.extension.hideViews

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.event.UserEvent
import com.dorromex.youchelai.user.databinding.ActivityRechargeBinding
import com.dorromex.youchelai.user.entity.RechargeItem
import com.dorromex.lib.social.ResultCallback as PayCallback
import com.dorromex.youchelai.user.repository.PayRepository
import com.dorromex.youchelai.user.route.UserRoute
import com.dorromex.lib.route.navigateForResult

@Route(path = "/user/recharge")
class RechargeActivity : BaseDataBindingActivity<BaseViewModel, ActivityRechargeBinding>() {
    private val adapter: RechargeAdapter = RechargeAdapter()
    /**
     * One dialog instance is reused for every payment attempt and is dismissed again in
     * onActivityResult.
     */
    private val wayDialog: RechargeWayDialog = RechargeWayDialog()
    private lateinit var payCallback: PayCallback

    /**
     * An empty money string or an id of 0 means nothing is selected, and the next button refuses
     * to open the dialog in that state.
     */
    private var selectedMoney = ""
    private var selectedId = 0

    /**
     * Read from the "tag" route argument in initViews and compared with "h5" when the success
     * screen returns.
     */
    private lateinit var startTag: String

    override fun getLayoutId() = R.layout.user_activity_recharge

    override fun getVariableId() = -1

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        startTag = ArgumentReader(this).getString("tag")
        initRecyclerView()
    }

    private fun initRecyclerView() {

        mBinding.rvList.layoutManager = LinearLayoutManager(this)
        mBinding.rvList.adapter = adapter

        // The footer is inflated against rvList for its layout params but not attached, because
        // the adapter adds it as a footer row.
        adapter.addFooterView(
            layoutInflater.inflate(
                R.layout.user_footer_recharge,
                mBinding.rvList,
                false
            )
        )
    }

    override fun initData() {
        super.initData()

        // Loading stays visible until the request resolves, and bindLifecycle ties the request to
        // this activity.
        mBinding.elStatusLayout.showLoading()
        PayRepository.getRechargeList()
            .bindLifecycle(this)
            .onSuccess {
                // An empty list is shown as an error and the next button is hidden, since nothing
                // could be selected.
                if (it.isEmpty()) {
                    mBinding.elStatusLayout.getErrorLayoutConfig().setText("获取充值列表错误")
                    mBinding.elStatusLayout.showError()
                    hideViews(mBinding.llNext)
                } else {
                    adapter.setNewData(it)
                    mBinding.elStatusLayout.showContent()
                    showViews(mBinding.llNext)
                    // The first package is preselected, so the next button works without a tap.
                    selectItem(it.first())
                }
            }.onFailed { code, message ->
                mBinding.elStatusLayout.showError(code, message)
                hideViews(mBinding.llNext)
            }
            .execute()
    }

    override fun initListeners() {
        super.initListeners()

        adapter.setOnItemClickBound { item, _ ->
            selectItem(item)
        }

        payCallback = object : PayCallback {
            override fun onSuccess() {
                navigateToRecharge()
            }

            override fun onFailure() {
                showToast("充值失败")
            }
        }

        // Retry reruns the whole load, including the loading state and the preselection.
        mBinding.elStatusLayout.setOnErrorLayoutButtonClick {
            initData()
        }

        mBinding.btnNext.onClick{
            if (selectedId != 0 && selectedMoney.isNotEmpty()) {
                wayDialog.show(supportFragmentManager, selectedMoney, selectedId, payCallback)
            } else {
                showToast("请选择充值金额")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The dialog is dismissed for any returned result, not only request code 1.
        wayDialog.dismissSafely()
        if (requestCode == 1) {
            // Example: closing the success screen returns 1000, so this screen finishes even
            // without tag "h5", while back navigation finishes it only when the tag is "h5".
            if (resultCode == 1000 || startTag == "h5") {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * 选择充值项
     */
    private fun selectItem(item: RechargeItem) {
        // Selection is single: every flag is cleared before one is set, and a full refresh redraws
        // each row in its new state.
        adapter.data.forEach {
            it.isSelected = false
        }
        item.isSelected = true
        adapter.notifyDataSetChanged()

        selectedMoney = item.money
        selectedId = item.id
    }

    private fun navigateToRecharge() {
        // The event is posted before navigation, so listeners learn of the recharge even if the
        // success screen is left without a result.
        UserEvent.rechargeSuccessEvent.post(Unit)

        UserRoute.toRechargeSuccess().navigateForResult(this, 1)
    }

    companion object
}
