/*
 * Shows the RFM groups in a pull-to-refresh list with status layouts and opens a detail screen
 * when a row is tapped. The first request waits until the fragment is first shown. After that,
 * pull-to-refresh and the empty and error buttons all call the same requestData. The view model
 * reports back through two streams: groups replaces the adapter's data, and refreshSignal stops
 * the refresh spinner.
 */
package com.dorromex.youchelai.customer.list

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.common.databinding.CommonFragmentBasePagingBinding
import com.dorromex.lib.route.ActivityNavigator
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.customer.route.CustomerRouter
import com.dorromex.lib.util.DrawableHelper

class RFMGroupFragment : BaseDataBindingFragment<RFMGroupViewModel, CommonFragmentBasePagingBinding>() {
    /**
     * A single adapter lives for the fragment's lifetime and is attached to the RecyclerView in
     * initViews.
     */
    private val adapter = RFMGroupAdapter()

    override fun getLayoutId() = R.layout.common_fragment_base_paging

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        with(binding) {
            // 刷新
            swipeRefreshLayout.setColorSchemeResources(R.color.common_green_12)

            // 列表
            recyclerView.apply {
                // The list gets the same rounded gray background that the status layout listener
                // below applies to the other layouts.
                background =
                    DrawableHelper.createRoundDrawable(
                        R.color.common_gray_F2,
                        R.dimen.dp_10
                    )
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@RFMGroupFragment.adapter
            }
        }
    }

    override fun initData() {
        super.initData()
        with(binding) {
            statusLayout.apply {
                // The rounded background is set again on every layout change, so whichever
                // non-list layout comes up carries it.
                setOnLayoutChangeListener {
                    // the list state keeps the background as it is
                    if (it != 3) {
                        background =
                            DrawableHelper.createRoundDrawable(
                                R.color.common_gray_F2,
                                R.dimen.dp_10
                            )
                    }
                }
                // Both retry buttons repeat the same request as the first load.
                setOnEmptyLayoutButtonClick {
                    viewModel.requestData()
                }
                setOnErrorLayoutButtonClick {
                    viewModel.requestData()
                }
            }

            swipeRefreshLayout.setOnRefreshListener {
                viewModel.requestData()
            }

            // The tapped group entity is passed to the router to build the detail destination.
            adapter.setOnItemClickBound { data, _ ->
                ActivityNavigator.navigate(CustomerRouter.rfmGroupDetail(data), this@RFMGroupFragment)
            }
        }
    }

    /**
     * The first load is deferred until the fragment is first shown, not made when the views are
     * created.
     */
    override fun onFirstShow() {
        super.onFirstShow()
        viewModel.requestData()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The view model posts this signal when a request finishes, whether it succeeded or
        // failed, so the spinner stops either way.
        LiveDataObserver.observe(this, viewModel.refreshSignal) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        // The view model sets groups only for a non-empty result, so an empty response leaves the
        // adapter's previous data in place.
        LiveDataObserver.observe(this, viewModel.groups) {
            adapter.setNewData(it)
        }
    }
}
