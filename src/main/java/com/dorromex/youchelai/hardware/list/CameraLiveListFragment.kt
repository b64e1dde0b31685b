/*
 * Shows a strip of camera categories above a vertical list of live camera feeds, with
 * CameraLiveListViewModel supplying the data. The fragment requests a live address for the first
 * online camera when a list arrives, for a tapped camera, and for the first visible camera after
 * scrolling stops. Each address result is copied into its row, and the row is redrawn with a
 * payload. For the row at currentPosition, a 10-second timer then checks whether playback has
 * actually started. currentPosition is shared by the scroll listener, that timer and
 * autoPlayVisibleVideo. A playing video that scrolls fully out of view is released.
 */
package com.dorromex.youchelai.hardware.list

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.widget.LiveVideoPlayer
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.choose.ChooseCameraCategoryAdapter
import com.dorromex.youchelai.hardware.constant.HardwareStatusEnum
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentCameraLiveListBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.hardware.tool.HardwareDialogHelper
import com.dorromex.youchelai.common.extension.orFalse
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.BR
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.lifecycle.post

import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.RxTimerUtil
import com.shuyu.gsyvideoplayer.GSYVideoManager as VideoManager

class CameraLiveListFragment : BaseDataBindingFragment<CameraLiveListViewModel, HardwareFragmentCameraLiveListBinding>() {
    /**
     * Index of the first visible row, updated on every scroll event; -1 after a failed auto-play
     * check, which blocks autoPlayVisibleVideo until the next scroll sets it again.
     */
    private var currentPosition = 0
    /**
     * Pending 400 ms delay before an address request; it is disposed before being replaced, so at
     * most one is pending.
     */
    private var playDelayDisposable: Disposable? = null
    /**
     * Pending playback check; after disposal the field stays non-null, and onShow treats that as a
     * sign that auto-play has already been used.
     */
    private var autoPlayDisposable: Disposable? = null

    private val categoryAdapter = ChooseCameraCategoryAdapter()

    private val cameraAdapter = CameraLiveAdapter()

    override fun getLayoutId() = R.layout.hardware_fragment_camera_live_list

    override fun getVariableId() = BR.viewModel

    override fun isStatusEnabled() = true

    /**
     * Loads with the page-level loading state; the empty and error buttons below call this again
     * as a retry.
     */
    override fun onFirstShow() {
        super.onFirstShow()

        mViewModel.loadData(true)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.srlRefresh.setColorSchemeResources(R.color.common_green_12)

        initRecyclerViews()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initListeners() {
        super.initListeners()

        mBinding.srlRefresh.setOnRefreshListener {
            mViewModel.loadData(false)
        }

        mBinding.statusLayout.apply {
            setOnEmptyLayoutButtonClick {
                onFirstShow()
            }
            setOnErrorLayoutButtonClick {
                onFirstShow()
            }
            // Every status other than 3 gets a white background with rounded corners.
            setOnLayoutChangeListener { status ->
                if (status != 3) {
                    setBackground(DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_20))
                }
            }
        }

        // Clears every selection flag, marks the tapped category and redraws the whole strip. It
        // stores the source so a reload restores this choice. Posting the category's cameras then
        // runs the cameras observer below.
        categoryAdapter.setOnItemClickBound { item, _ ->
            categoryAdapter.data.forEach { it.isSelected = false }
            item.isSelected = true
            categoryAdapter.notifyDataSetChanged()
            mViewModel.setSource(item.source)
            mViewModel.cameras.post(item.camera)
        }

        cameraAdapter.apply {
            setItemClickListener { item, _ ->
                mViewModel.loadLiveAddress(item.sn)
            }
            setOfflineClickListener {
                HardwareDialogHelper.showOfflineDialog(this@CameraLiveListFragment)
            }
        }

        addScrollListener()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The view model posts this in onFinish, so the refresh spinner stops after success and
        // after failure.
        observe(mViewModel.refreshTrigger) {
            mBinding.srlRefresh.isRefreshing = false
        }

        observe(mViewModel.categories) {
            categoryAdapter.setNewData(it)
        }

        observe(mViewModel.cameras) { cameras ->
            cameraAdapter.showLocalTab = mViewModel.nvr.get()
            cameraAdapter.setNewData(cameras)
            // Only the first camera is loaded automatically, and only when its state is online.
            cameras.firstOrNull()?.apply {
                if (state == HardwareStatusEnum.ONLINE.status) {
                    mViewModel.loadLiveAddress(sn)
                }
            }
        }

        // Posted when an address request starts; rows are matched by sn, and -1 means the list no
        // longer holds that camera, so nothing is redrawn.
        observe(mViewModel.onlineSnTrigger) {
            val position = cameraAdapter.data.indexOfFirst { item ->
                item.sn == it
            }
            if (position != -1) {
                cameraAdapter.notifyItemChanged(position, 2)
            }
        }
        // Posted when an address request fails; the matching row is redrawn with payload 3.
        observe(mViewModel.offlineSnTrigger) {
            val position = cameraAdapter.data.indexOfFirst { item ->
                item.sn == it
            }
            if (position != -1) {
                cameraAdapter.notifyItemChanged(position, 3)
            }
        }
        // The triple holds the sn, the address entity and its isWiFi value. Both addresses are
        // copied into the row before the payload-1 redraw. Only the row at currentPosition gets a
        // playback check.
        observe(mViewModel.liveAddressTrigger) {
            val position = cameraAdapter.data.indexOfFirst { item ->
                item.sn == it.first
            }
            if (position != -1) {
                cameraAdapter.data[position].liveAddress = it.second.liveAddress
                cameraAdapter.data[position].localAddress = it.second.localAddress
                cameraAdapter.notifyItemChanged(position, 1)

                if (position == currentPosition) {
                    autoPlayDisposable?.disposeSafely()

                    // If playback still hasn't started after the timeout, report the failure and reset the item
                    autoPlayDisposable = RxTimerUtil.delay(10, {
                        val videoPlayer =
                            cameraAdapter.getViewByPosition(position, R.id.videoPlayer) as? LiveVideoPlayer
                        // Rechecked when the timer fires: the row must still be bound, still hold
                        // the same sn after any list replacement, and report a play position of 0.
                        // Setting currentPosition to -1 stops further auto-play until the user
                        // scrolls.
                        if (videoPlayer != null && cameraAdapter.data.getOrNull(position)?.sn == it.first &&
                            videoPlayer.currentPositionWhenPlaying == 0L) {
                            HardwareDialogHelper.showPlayFailedDialog(this@CameraLiveListFragment, it.third)
                            cameraAdapter.notifyItemChanged(position, 3)
                            currentPosition = -1
                        }
                    }, timeUnit = TimeUnit.SECONDS)
                    autoPlayDisposable?.bindLifecycle(this)
                }
            }
        }
    }

    /**
     * Retries auto-play on return only if a playback check was ever scheduled, because
     * autoPlayDisposable is never set back to null.
     */
    override fun onShow() {
        super.onShow()

        if (autoPlayDisposable != null) {
            autoPlayVisibleVideo()
        }
    }

    override fun onHide() {
        super.onHide()

        // Cancels a pending check so that a hidden fragment does not show the failure dialog.
        autoPlayDisposable?.disposeSafely()
    }

    /**
     * Returns early, in order: when the list is empty, after a failed check, when the camera's
     * isOpen is not true and nvr is false, when the camera is not online, and when the row's
     * player is not bound. Only then does it request the address; the liveAddressTrigger observer
     * handles the result.
     */
    private fun autoPlayVisibleVideo() {
        if (cameraAdapter.data.isEmpty()) {
            return
        }
        if (currentPosition == -1) {
            return
        }
        val data = cameraAdapter.data[currentPosition]
        if (!data.isOpen.isTrue() && !mViewModel.nvr.get()) {
            return
        }
        if (data.state != HardwareStatusEnum.ONLINE.status) {
            return
        }
        val videoPlayer =
            cameraAdapter.getViewByPosition(currentPosition, R.id.videoPlayer) as? LiveVideoPlayer
        if (videoPlayer != null) {
            val rect = Rect()
            // Fills rect with the visible part in the player's own coordinates. For example, a 300
            // px player with 40 px hidden under the top edge gives rect.top = 40 and is skipped.
            videoPlayer.getLocalVisibleRect(rect)
            // Only start playing when the player is fully visible and idle
            if (rect.top == 0 && rect.bottom == videoPlayer.height && !videoPlayer.isInPlayingState) {
                playDelayDisposable?.disposeSafely()

                // The address is requested 400 ms after the list settles.
                playDelayDisposable = RxTimerUtil.delay(400, {
                    mViewModel.loadLiveAddress(data.sn)
                }, timeUnit = TimeUnit.MILLISECONDS)
                playDelayDisposable?.bindLifecycle(this)
            }
        }
    }


    private fun addScrollListener() {
        mBinding.rvVideo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Can be -1 when no row is visible, which the guard in autoPlayVisibleVideo treats
                // like a failed check.
                currentPosition =
                    (mBinding.rvVideo.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                // The video manager is a single shared instance; only a playing item whose tag is
                // "CameraLiveAdapter" is considered here.
                val playPosition = VideoManager.instance().playPosition
                val playTag = VideoManager.instance().playTag
                if (playPosition >= 0 && playTag == "CameraLiveAdapter") {
                    val videoPlayer = cameraAdapter.getViewByPosition(
                        playPosition,
                        R.id.videoPlayer
                    ) as? LiveVideoPlayer
                    if (videoPlayer != null) {
                        videoPlayer.getLocalVisibleRect(Rect())
                        // Release the playing video once it has scrolled out of view
                        if (!videoPlayer.getLocalVisibleRect(Rect())) {
                            videoPlayer.release()
                            cameraAdapter.notifyItemChanged(playPosition)
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Auto-play runs only once scrolling has fully stopped, not during dragging or
                // fling.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }

                autoPlayVisibleVideo()
            }
        })
    }

    private fun initRecyclerViews() {
        mBinding.rvCategory.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemOffsets{
                it.left = Dimens.itemSpacing()
            }
            adapter = categoryAdapter
        }

        mBinding.rvVideo.run {
            layoutManager = LinearLayoutManager(requireContext())
            addItemOffsets(
                otherItems = { Dimens.itemSpacing() },
                lastItem = { it.bottom = Dimens.itemSpacing() }
            )
            // Attaches cameraAdapter to this list instead of assigning adapter directly.
            cameraAdapter.bindToRecyclerView(this)
        }
    }
}
