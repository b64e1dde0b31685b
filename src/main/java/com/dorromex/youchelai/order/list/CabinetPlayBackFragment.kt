/*
 * Shows the cabinet playback layout and gives its recycler view a two-column vertical staggered
 * grid, so items of differing heights pack into two columns; no adapter is attached here.
 */
package com.dorromex.youchelai.order.list

import android.os.Bundle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderFragmentCabinetPlaybackBinding

class CabinetPlayBackFragment : BaseDataBindingFragment<BaseViewModel, OrderFragmentCabinetPlaybackBinding>() {
    override fun getLayoutId(): Int = R.layout.order_fragment_cabinet_playback

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }
}
