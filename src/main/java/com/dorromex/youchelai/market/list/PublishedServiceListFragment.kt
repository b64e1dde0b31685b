/*
 * Shows the shop's published services and offers an entry to publish more. The list loads on first
 * show, from the empty and error layouts' retry buttons, and whenever
 * MarketEvent.refreshServiceListEvent fires. Each post to the view model's services replaces the
 * adapter's data. The publish entry first checks the market shop-operate permission. It then waits
 * 300 ms before asking the billing service provider for a screen and opening it from the current
 * activity.
 */
package com.dorromex.youchelai.market.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.RxTimerUtil
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.market.R
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.youchelai.billing.provider.IBillingService
import kotlin.jvm.internal.Ref
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.view.ActivityHelper
import com.dorromex.youchelai.market.event.MarketEvent

import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.market.entity.C3Service
import com.dorromex.youchelai.market.databinding.MarketFragmentPublishedServiceListBinding
import java.util.concurrent.TimeUnit

class PublishedServiceListFragment : BaseDataBindingFragment<PublishedServiceListViewModel, MarketFragmentPublishedServiceListBinding>() {

    private val adapter = PublishedServiceAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.rvService.layoutManager = LinearLayoutManager(requireContext())
        binding.rvService.adapter = adapter

        binding.statusLayout.setLayoutBackgroundResource(R.color.common_white)

        binding.statusLayout.getEmptyLayoutConfig().apply {
            setText("暂无服务")
            // INVISIBLE hides the image but keeps its space in the empty layout.
            setImageVisibility(View.INVISIBLE)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.market_fragment_published_service_list
    }

    override fun initData() {
        super.initData()
        // Both retry buttons go through onFirstShow, so they repeat the same load as the first
        // display.
        binding.statusLayout.setOnEmptyLayoutButtonClick {
            onFirstShow()
        }
        binding.statusLayout.setOnErrorLayoutButtonClick {
            onFirstShow()
        }
        binding.llToPublish.onClick{
            if (!PermissionChecker.hasPermission(
                    app = AppCodeEnum.MARKET,
                    permission = PermissionCodeEnum.SHOP_OPERATE,
                )
            ) {
                // Without the permission, the tap does nothing here.
                return@onClick
            }
            ActivityHelper.prepare(requireActivity())
            // The holder lets the delayed callback reach the timer's Disposable, which is only
            // assigned after delay returns.
            val disposable = Ref.ObjectRef<Disposable?>()
            disposable.element = RxTimerUtil.delay(300, {
                requestPublish(disposable)
            }, timeUnit = TimeUnit.MILLISECONDS)
        }
    }

    private fun requestPublish(disposable: Ref.ObjectRef<Disposable?>) {
        // If the IBillingService is not registered, nothing opens and the timer is not
        // disposed here.
        ServiceLocator.getService(IBillingService::class.java)?.toServiceItems(2, true)?.navigateActivity(ActivityStack.currentActivity()!!) {

            // Runs in the navigate callback and disposes the timer that scheduled this call.
            disposable.element?.disposeSafely()
        }
    }

    override fun onFirstShow() {
        super.onFirstShow()
        viewModel.loadServices()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(MarketEvent.refreshServiceListEvent) {
            viewModel.loadServices()
        }
        observe(viewModel.services) {
            updateServices(it)
        }
    }

    private fun updateServices(typeList: ArrayList<C3Service>) {
        adapter.setNewData(typeList)
    }
}
