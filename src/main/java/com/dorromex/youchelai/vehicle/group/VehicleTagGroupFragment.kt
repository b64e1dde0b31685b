/*
 * Shows the tag group list in a pull-to-refresh list, with a status layout that switches between
 * loading, empty, error and content. initViews sets up the list once, and initData registers the
 * retry, refresh and row-click handlers. The error button, the empty button, swipe refresh and
 * every onShow all fetch through the same loadTags path. Tapping a row opens that group's detail,
 * passing the row's name and id.
 */
package com.dorromex.youchelai.vehicle.group

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.common.databinding.CommonFragmentBasePagingBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator
import com.dorromex.lib.util.DrawableHelper

class VehicleTagGroupFragment : BaseDataBindingFragment<BaseViewModel, CommonFragmentBasePagingBinding>() {

    /**
     * Shared by the list setup, loadTags and the click handler; its current data decides whether a
     * reload shows the full loading state.
     */
    private val mAdapter = VehicleTagGroupAdapter()

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_base_paging
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.common_green_12)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = mAdapter
        val footerView = View(requireContext())
        // Zero-width blank footer whose height comes from Dimens; it leaves empty space below the
        // last row.
        footerView.layoutParams = ViewGroup.LayoutParams(0, Dimens.listFooterHeight())
        mAdapter.addFooterView(footerView)
    }

    override fun initData() {
        super.initData()
        binding.statusLayout.setOnErrorLayoutButtonClick {
            binding.statusLayout.showLoading()
            loadTags()
        }

        binding.statusLayout.setOnEmptyLayoutButtonClick {
            binding.statusLayout.showLoading()
            loadTags()
        }

        // Whenever the status layout switches to any state other than 3, it gets the rounded gray
        // background; state 3 keeps its current background.
        binding.statusLayout.setOnLayoutChangeListener {
            if (it != 3) {
                binding.statusLayout.background =
                    DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
            }
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            loadTags()
        }

        mAdapter.setOnItemClickBound { item, _ ->
            Navigator.toTagGroupDetail(item.name, item.id).navigate(this)
        }
    }

    private fun loadTags() {
        GroupApi.getTagGroupList()
            .onStart {
                // The loading state appears only when the list holds no rows yet, so reloading
                // existing data keeps the rows on screen.
                if (mAdapter.data.isEmpty()) {
                    binding.statusLayout.showLoading()
                }
            }
            .onFinish { binding.swipeRefreshLayout.isRefreshing = false }
            .bindLifecycle(this)
            .onSuccess {
                // An empty result still goes through setNewData and clears the adapter, so the
                // next load starts from the loading state again.
                if (it.isEmpty()) {
                    binding.statusLayout.showEmpty()
                } else {
                    binding.statusLayout.showContent()
                }
                mAdapter.setNewData(it)
            }
            .onFailed { code, message ->
                binding.statusLayout.showError(code, message)
            }
            .execute()
    }

    /**
     * Reloads every time the fragment is shown, so returning to it always refetches.
     */
    override fun onShow() {
        super.onShow()
        loadTags()
    }
}
