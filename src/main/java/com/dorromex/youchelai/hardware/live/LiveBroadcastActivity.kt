/*
 * Shows the paged list of live camera streams. The paging base class drives loading and the list,
 * and this class supplies the layout, adapter, RecyclerView and title bar. initData sets the view
 * model's type to the workstation camera type, so createRequest asks for those streams instead of
 * its shop-camera default. The adapter starts playback in a row and stores the tag "liveBroad" and
 * that row's position in the shared video manager. The scroll listener here reads those values
 * back and stops the video once its row has scrolled out of view.
 */
package com.dorromex.youchelai.hardware.live

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.hardware.databinding.HardwareActivityLiveBroadcastBinding
import com.dorromex.youchelai.hardware.entity.LiveBroadcastEntity
import com.dorromex.youchelai.hardware.entity.LiveBroadcastListEntity
import com.shuyu.gsyvideoplayer.GSYVideoManager as VideoPlayerManager

@Route(path = "/hardware/live")
class LiveBroadcastActivity :
    BaseDataBindingPagingActivity<LiveBroadcastViewModel, HardwareActivityLiveBroadcastBinding, LiveBroadcastListEntity, LiveBroadcastEntity>() {

    override fun getLayoutId(): Int = R.layout.hardware_activity_live_broadcast

    fun isPagingEnabled() = true

    override fun getVariableId() = BR.viewModel

    override fun createAdapter() = LiveBroadcastAdapter()

    /** The list and the title are the layout's rvList and titleBar. */
    override fun findRecyclerView(): RecyclerView = mBinding.rvList

    override fun findTitleLayout(): TitleLayout = mBinding.titleBar

    override fun initListeners() {
        super.initListeners()

        mBinding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only a LinearLayoutManager gives visible positions; with any other layout
                // manager the check is skipped.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                //获取第一个显示项的position
                val firstItemPosition =
                    (layoutManager.findFirstVisibleItemPosition())
                //最后一个显示项的position
                val endItemPosition =
                    (layoutManager.findLastVisibleItemPosition())

                // A negative play position is treated as no row playing.
                if (VideoPlayerManager.instance().playPosition >= 0) {
                    val position = VideoPlayerManager.instance().playPosition

                    // Checking the tag means only videos started by this list's adapter are
                    // stopped here.
                    if (VideoPlayerManager.instance().playTag == "liveBroad") {
                        // For example, with rows 3 to 7 visible, a video playing in row 2 or row 8
                        // is released, while one in row 5 keeps playing.
                        if (position < firstItemPosition || position > endItemPosition) {
                            // If the player was fullscreen, backFromWindowFull returns it to the
                            // list and the video keeps playing. Otherwise all videos are released.
                            if (!VideoPlayerManager.backFromWindowFull(this@LiveBroadcastActivity)) {
                                VideoPlayerManager.releaseAllVideos()
                                // Rebinding the row resets its player to the cover state.
                                adapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.titleBar.setTitleText(R.string.hardware_workstation_live)
    }

    override fun initData() {
        super.initData()
        // The view model's createRequest reads this type.
        mViewModel.type.set(HardwareTypeEnum.WORKSTATION_LIVE_CAMERA)
    }
}
