/*
 * Shows a shop's staff as a list grouped by each entry's sort letter, with sticky group headers, a
 * letter navigation bar and a footer with totals. Data flows one way: the view model's LiveData
 * streams fill the adapter, the letter bar, the title and the footer, and every retry, refresh or
 * add/update event calls requestStaffList again. Icon, face, station and delete events patch or
 * remove a single row by uid instead of reloading. The lateinit layout manager, footer binding and
 * sticky decoration are set in initRecyclerView, so anything using them relies on that having run
 * first.
 */
package com.dorromex.youchelai.staff.list

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.BR
import com.dorromex.lib.extension.getString

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.extension.isInvalid
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.widget.LetterNavigationBar
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StaffEntity
import com.dorromex.lib.route.ActivityNavigator
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.staff.databinding.StaffFragmentStaffListBinding
import com.dorromex.youchelai.staff.databinding.StaffIncludeStaffListFooterBinding
import com.dorromex.youchelai.staff.databinding.StaffIncludeStickyGroupBinding
import com.dorromex.youchelai.common.widget.StickyDecoration
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.event.StaffEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.youchelai.common.tool.GroupListener
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.common.tool.UserManager

class StaffListFragment : BaseDataBindingFragment<StaffListViewModel, StaffFragmentStaffListBinding>() {
    /**
     * The adapter's data list drives everything else here: group names, letter lookup, scroll
     * tracking and in-place event updates.
     */
    private val adapter = StaffAdapter()

    private lateinit var mStaffLayoutManager: LinearLayoutManager

    private lateinit var mFooterBinding: StaffIncludeStaffListFooterBinding

    private lateinit var mStickyDecoration: StickyDecoration

    /**
     * Holds the pending hide of the letter bubble, so a new selection can cancel an older timer
     * and only the latest 300 ms delay hides it.
     */
    private var mHideLetterJob: Job? = null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.refreshLayout.setColorSchemeResources(R.color.common_green_12)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mStaffLayoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = mStaffLayoutManager
        binding.recyclerView.adapter = adapter

        // Inflated against the RecyclerView with attachToRoot false, so layout params resolve
        // while the adapter alone adds the view as its footer.
        mFooterBinding = DataBindingUtil.inflate(layoutInflater, R.layout.staff_include_staff_list_footer, binding.recyclerView, false)
        adapter.addFooterView(mFooterBinding.root)

        // The decoration asks the listener by adapter position; positions past the data, such as
        // the footer, get null for both name and view.
        mStickyDecoration = StickyDecoration.Builder
            .init(object : GroupListener {
                override fun getGroupName(position: Int): String? {
                    return adapter.data.getOrNull(position)?.sort
                }

                // A new header view is inflated on each call; clearCache is called whenever the
                // data changes.
                override fun getGroupView(position: Int): View? {
                    return if (adapter.data.size > position) {
                        DataBindingUtil.inflate<StaffIncludeStickyGroupBinding>(layoutInflater, R.layout.staff_include_sticky_group, null, false)
                            .apply {
                                tvSortLetter.text = getGroupName(position)
                            }.root
                    } else null
                }
            }).setGroupBackground(ResourcesUtil.getColor(R.color.common_white))
            .setGroupHeight(Dimens.stickyGroupHeight())
            .build()
        binding.recyclerView.addItemDecoration(mStickyDecoration)
    }

    override fun initData() {
        super.initData()

        // If no AppointmentRouter service is registered, the safe call makes this click do
        // nothing.
        binding.moreView.setOnMoreClick {
            ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(this, AppCodeEnum.STAFF)
        }

        binding.statusLayout.run {
            setOnErrorLayoutButtonClick {
                viewModel.requestStaffList()
            }
            setOnEmptyLayoutButtonClick {
                viewModel.requestStaffList()
            }
        }

        binding.refreshLayout.setOnRefreshListener { viewModel.requestStaffList() }

        bindScrollListener()

        binding.letterNavigationBar.setOnLetterTouchListener(object :
            LetterNavigationBar.LetterTouchListener {
            override fun onTouchStateChanged(isTouch: Boolean) {
                // do nothing
            }

            override fun onLetterSelected(letter: String, position: Int, positionY: Float) {
                // Scrolls to the first staff member under the touched letter. With sorts A, A, C,
                // touching B finds -1, so nothing scrolls and no bubble shows.
                val fixedIndex = adapter.data.indexOfFirst { it.sort == letter }
                if (fixedIndex == -1) {
                    return
                }
                // Offset 0 puts the group's first row at the top of the list.
                mStaffLayoutManager.scrollToPositionWithOffset(fixedIndex, 0)
                showLetterSelectedImage(letter, positionY)
            }
        })
        adapter.setOnItemClickBound { item, _ ->
            openStaffDetail(item)
        }
        binding.titleLayout.run {
            setOnBackClickListener {
                ActivityNavigator.navigate(CatalogRouter.toStaffHome(), this@StaffListFragment)
            }
            setClickListener {
                // Before shopBasic has loaded, the picker gets shop id 0.
                val shopId = viewModel.shopBasic.value?.id.orZero()
                MediaPicker.selectShop(this@StaffListFragment, shopId) {
                    viewModel.updateShop(it)
                }
            }
        }
    }

    private fun bindScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll step, so the letter bar's highlight follows the first
                // visible row.
                val position = findCurrentLetterPosition()
                binding.letterNavigationBar.setCurrentLetterPosition(position)
            }
        })
    }

    /**
     * Maps the first visible row's sort to its index in sortList. With sortList [A, B, C] and a
     * top row sorted C, it returns 2. It falls back to 0 when the list is empty, when no row is
     * visible (NO_POSITION is -1, so getOrNull gives null), when the top row is the footer, or
     * when the sort is missing or not in sortList.
     */
    private fun findCurrentLetterPosition(): Int {
        if (adapter.data.isEmpty()) {
            return 0
        }
        val index = mStaffLayoutManager.findFirstVisibleItemPosition()
        adapter.data.getOrNull(index)?.sort?.let { sort ->
            return viewModel.sortList.value?.indexOf(sort)?.takeIf { it != -1 }.orZero()
        }
        return 0
    }

    private fun openStaffDetail(item: StaffEntity?) {
        if (item == null) {
            return
        }
        // If the current shop id is invalid, the logged-in user's shop sid is used, or 0 if there
        // is none; otherwise the staff member's own sid is used.
        val sid =
            if (viewModel.shopBasic.value?.id.isInvalid()) {
                UserManager.getUser()?.shopInfo?.sid.orZero()
            } else {
                item.sid
            }
        ActivityNavigator.navigate(CatalogRouter.toStaffDetail(item.uid, sid), this)
    }

    private fun showLetterSelectedImage(sort: String, positionY: Float) {
        binding.tvInitialSelected.run {
            text = sort
            x = left.toFloat()
            // The bubble keeps its laid-out left and is placed vertically from the touch position
            // plus the letter bar's top, shifted up by the letter offset.
            y = positionY + binding.letterNavigationBar.top - Dimens.letterOffsetY()
            showViews(this)
            mHideLetterJob?.cancel()
            // Launched in lifecycleScope, so a pending hide is dropped when the lifecycle ends.
            mHideLetterJob = lifecycleScope.launch {
                delay(300)
                hideViews(binding.tvInitialSelected)
            }
        }
    }

    private fun showSelectedStaff(item: StaffEntity?) {
        binding.layoutSelectedStaff.run {
            // A null currentStaff hides the whole selected-staff panel.
            root.isVisible = item != null
            if (item != null) {
                staffItem.entity = item
                staffItem.root.background =
                    DrawableHelper.createStrokeDrawable(R.color.common_white, R.color.common_black_1F, R.dimen.dp_10)
                // The listener is bound again on each emission, so a click opens the latest item.
                staffItem.root.onClick {
                    openStaffDetail(item)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.staff_fragment_staff_list

    override fun getBackgroundColor() = com.dorromex.youchelai.staff.tool.StaffResources.backgroundColor

    override fun onFirstShow() {
        super.onFirstShow()

        // The first load happens only when the fragment is first shown; later loads come from
        // refresh, retry or events.
        viewModel.requestStaffList()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Adding or updating a staff member reloads the whole list, while icon, face and station
        // events only patch the row whose uid matches.
        LiveDataObserver.observe(this, StaffEvent.addStaffEvent) {
            viewModel.requestStaffList()
        }
        LiveDataObserver.observe(this, StaffEvent.updateStaffIconEvent) {
            // The event pair carries the uid first and the new icon second; a uid not in the list
            // is ignored.
            val index = adapter.data.indexOfFirst { item -> item.uid == it.first }

            if (index == -1) {
                return@observe
            }

            adapter.getItem(index)?.icon = it.second
            adapter.notifyItemChanged(index)
        }
        LiveDataObserver.observe(this, StaffEvent.updateStaffEvent) {
            viewModel.requestStaffList()
        }
        LiveDataObserver.observe(this, StaffEvent.editFaceSuccessEvent) {
            val index = adapter.data.indexOfFirst { item -> item.uid == it.first }

            if (index == -1) {
                return@observe
            }

            adapter.getItem(index)?.face = it.second
            adapter.notifyItemChanged(index)
        }
        LiveDataObserver.observe(this, StaffEvent.updateStaffStationEvent) {
            val index = adapter.data.indexOfFirst { item -> item.uid == it.first }

            if (index == -1) {
                return@observe
            }

            // Station names are joined with a slash, so Manager and Stylist become
            // "Manager/Stylist".
            adapter.getItem(index)?.post = it.second.joinToString("/") { station -> station.name }
            adapter.notifyItemChanged(index)
        }
        LiveDataObserver.observe(this, StaffEvent.deleteStaffEvent) {
            // The delete event carries only the uid.
            val index = adapter.data.indexOfFirst { item -> item.uid == it }

            if (index == -1) {
                return@observe
            }

            adapter.remove(index)
            // Removing a row shifts later positions, so cached sticky headers would be stale.
            mStickyDecoration.clearCache()

            // The count drops by one only if it already has a value; the footer text then updates
            // through the staffCount observer.
            viewModel.staffCount.value?.let { count ->
                LiveDataUtils.setValue(viewModel.staffCount, count - 1)
            }
        }
        LiveDataObserver.observe(this, viewModel.shopBasic) {
            binding.titleLayout.setTitleText(it.name)
        }
        LiveDataObserver.observe(this, viewModel.sortList) {
            // The bar gets its new letters along with the index matching the current scroll
            // position.
            binding.letterNavigationBar.setLetters(it, findCurrentLetterPosition())
        }
        LiveDataObserver.observe(this, viewModel.staffList) {
            // Every list emission stops the refresh spinner, including results from retry and
            // event reloads.
            binding.refreshLayout.isRefreshing = false
            adapter.setNewData(it)
            mStickyDecoration.clearCache()
        }
        LiveDataObserver.observe(this, viewModel.currentStaff) {
            showSelectedStaff(it)
        }
        LiveDataObserver.observe(this, viewModel.staffCount) {
            mFooterBinding.tvTotalNumber.text = getString(R.string.staff_total_number, it)
        }
        LiveDataObserver.observe(this, viewModel.myStaffCount) {
            // The footer is hidden unless myStaffCount is above zero.
            mFooterBinding.root.isVisible = it > 0
        }
    }
}
