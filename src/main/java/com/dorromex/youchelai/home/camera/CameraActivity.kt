/*
 * Shows a paged list of vehicles with a slide-in filter panel, a title that reflects whether any
 * filter is active, and a go-to-top button. The base paging activity supplies the binding, view
 * model, list and refresh layout; this class fills four filter grids and a brand row from
 * view-model lists, wires clicks, and observes view-model and push events. Two pieces of state
 * work together: the filter panel's visibility and the running scroll offset. Opening the panel
 * hides the go-top button, and closing it shows the button again only when the offset is not zero.
 * The title is recomputed on filter-change events, on reset and on confirm.
 */
package com.dorromex.youchelai.home.camera

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.hideViews

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.entity.VehicleInfoEntity
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.push.provider.IPushService
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.youchelai.search.provider.ISearchService
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.home.databinding.HomeActivityCameraBinding
import com.dorromex.youchelai.home.entity.CameraListResult as CameraPagingState
import com.dorromex.lib.lifecycle.LiveDataObserver.observe

import com.dorromex.youchelai.common.entity.PushEntity as PushMessage
import com.dorromex.youchelai.home.extension.addFlexboxSpacing
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.home.route.RouteProvider
import com.dorromex.lib.route.navigation
import com.dorromex.lib.route.navigationThen
import com.dorromex.youchelai.common.widget.rightIconButton
import com.dorromex.youchelai.common.widget.titleTextView
import com.dorromex.youchelai.common.widget.triangleButton
import com.dorromex.youchelai.search.collection.setOnItemClickListener

class CameraActivity : BaseDataBindingPagingActivity<CameraViewModel, HomeActivityCameraBinding, CameraPagingState, VehicleInfoEntity>() {
    /**
     * Running sum of every dy reported to onScrolled, so zero means the list is back where it
     * started: scrolling down 300 and then up 300 gives 0. Only the go-top click sets it back to
     * zero directly.
     */
    private var scrollOffset = 0

    private val customerAdapter = CameraFilterAdapter()
    private val businessAdapter = CameraFilterAdapter()
    private val contactAdapter = CameraFilterAdapter()
    private val customerGroupAdapter = CameraFilterAdapter()
    private val brandAdapter = CameraVehicleBrandHeaderAdapter()

    override fun getLayoutId(): Int = R.layout.home_activity_camera

    override fun getVariableId(): Int = BR.viewModel

    override fun createAdapter(): LibBaseAdapter<VehicleInfoEntity, *> {
        return CameraAdapter()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        StatusBarUtil.setStatusBarColor(this, R.color.common_black_1F)

        // Adds a 10dp gap above each item in the paged vehicle list.
        getRecyclerView().addItemOffsets {
            it.top = Dimens.dp_10
        }

        // Customer, business and contact filters each use a four-column grid with a 10dp gap below
        // each cell; customer groups and brands use flexbox layouts so their chips wrap.
        mBinding.includeFilter.run {
            rvCustomer.layoutManager = GridLayoutManager(this@CameraActivity, 4)
            rvCustomer.adapter = customerAdapter
            rvCustomer.addItemOffsets(item = {
                it.bottom = Dimens.dp_10
            })
            customerAdapter.setNewData(mViewModel.customerList)

            rvBusiness.layoutManager = GridLayoutManager(this@CameraActivity, 4)
            rvBusiness.adapter = businessAdapter
            rvBusiness.addItemOffsets(item = {
                it.bottom = Dimens.dp_10
            })
            businessAdapter.setNewData(mViewModel.businessList)

            rvContact.layoutManager = GridLayoutManager(this@CameraActivity, 4)
            rvContact.adapter = contactAdapter
            rvContact.addItemOffsets(item = {
                it.bottom = Dimens.dp_10
            })
            contactAdapter.setNewData(mViewModel.contactList)

            rvCustomerGroup.layoutManager = FlexboxLayoutManager(this@CameraActivity)
            rvCustomerGroup.adapter = customerGroupAdapter
            rvCustomerGroup.addFlexboxSpacing(R.dimen.dp_8, R.dimen.dp_8)
            customerGroupAdapter.setNewData(mViewModel.customerGroupList)

            rvBrand.layoutManager = FlexboxLayoutManager(this@CameraActivity)
            rvBrand.adapter = brandAdapter
            rvBrand.addFlexboxSpacing(R.dimen.dp_0, R.dimen.dp_8)
            brandAdapter.setNewData(mViewModel.brandList)
        }
    }

    override fun initListeners() {
        super.initListeners()

        initFilterLayoutListener()

        // The header and the title's right icon both open camera search; if the route returns
        // null, nothing happens.
        onClick(mBinding.includeHeader.root, mBinding.titleLayout.rightIconButton) {
            RouteProvider.toCameraSearch()?.navigation(this)
        }
        getRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                // The button is hidden, not removed, when the offset is exactly zero.
                mBinding.ibGoTop.visibility =
                    if (scrollOffset == 0) View.INVISIBLE else View.VISIBLE
            }
        })
        // The jump to position 0 does not report its distance as dy, so the counter is cleared
        // here by hand to keep the zero-means-top rule.
        mBinding.ibGoTop.onClick {
            getRecyclerView().scrollToPosition(0)
            scrollOffset = 0
        }

        mBinding.titleLayout.run {
            titleTextView.setOnClickListener {
                onTitleClicked(it)
            }
            triangleButton.setOnClickListener {
                onTriangleClicked(it)
            }
        }

        // Brand chips handle two child views: the delete icon removes that brand from the
        // view-model list, and the add tile opens the brand chooser.
        brandAdapter.setOnItemChildClickListener { view, data, _ ->
            when (view.id) {
                R.id.ivDelete -> {
                    mViewModel.brandList.remove(data)
                }
                R.id.ivAddBrand -> {
                    // Only real brands are passed to the chooser; the placeholder entry marked
                    // isAdd is filtered out before the ids are taken.
                    ServiceLocator.getService(IVehicleService::class.java)?.chooseVehicleBrands(this,
                        mViewModel.brandList.filter { !it.isAdd }
                            .map { it.brandId }) { list ->
                        val addBrand = VehicleBrandEntity()
                        // A fresh placeholder is appended after the chosen brands so the add tile
                        // stays last, and then the whole brand list is replaced in place.
                        addBrand.isAdd = true
                        list.add(addBrand)
                        mViewModel.brandList.clear()
                        mViewModel.brandList.addAll(list)
                    }
                }
            }
        }
        // Vehicles already added open their detail page by plate number; any other vehicle starts
        // a default-purpose search with that plate.
        getPagingAdapter().setOnItemClickListener { data, _ ->
            if (data.isVehicleAdded) {
                ServiceLocator.getService(IVehicleService::class.java)
                    ?.toVehicleDetail(data.vehicle.plateNo)
                    ?.navigation(this)
            } else {
                ServiceLocator.getService(ISearchService::class.java)?.searchVehicle(
                    this,
                    SearchVehiclePurpose.DEFAULT,
                    data.vehicle.plateNo
                )
            }
        }
    }

    override fun loadData() {
        mViewModel.loadData()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The push service may be absent, in which case no push messages are observed.
        ServiceLocator.getService(IPushService::class.java)?.getPushMessage()?.observe(this, Observer {
            onPushMessageReceived(it)
        })

        observe(this, mViewModel.toCameraAdvertEvent) {
            toCameraAdvert()
        }
        observe(this, mViewModel.filterChangedEvent) {
            updateFilterTitle()
        }
        observe(this, mViewModel.filterSwitchChecked) {
            mBinding.includeFilter.cbFilterSwitch.setCheckedNoEvent(it)
        }
    }

    private fun updateFilterTitle() {
        // Shows the filtered title when any of the four option lists has a selected entry or the
        // brand list holds a brand other than the add placeholder. Example: with no options
        // selected and one real brand chosen, the filtered title is used.
        mBinding.titleLayout.titleTextView.text = if (
            mViewModel.businessList.any { it.isSelected } ||
            mViewModel.contactList.any { it.isSelected } ||
            mViewModel.customerList.any { it.isSelected } ||
            mViewModel.customerGroupList.any { it.isSelected } ||
            mViewModel.brandList.filter { !it.isAdd }.isNotEmpty()
        ) {
            getString(R.string.home_camera_filter)
        } else {
            getString(R.string.home_camera)
        }
    }

    private fun initFilterLayoutListener() {
        mBinding.includeFilter.run {
            flFilterRoot.onClick {
                toggleFilterLayoutVisible()
            }
            cbFilterSwitch.setOnCheckedChangeListener { _, isChecked ->
                onFilterCheckedChanged(isChecked)
            }
            // Reset clears the filters through the view model and refreshes the title while
            // leaving the panel open.
            btnReset.onClick {
                mViewModel.resetFilter()
                updateFilterTitle()
            }
            // The title is updated and the panel closed before the view model applies the filter.
            // The go-top button is set here right away, and set again by the slide-out callback in
            // toggleFilterLayoutVisible.
            btnSure.onClick {
                updateFilterTitle()
                toggleFilterLayoutVisible()
                if (scrollOffset == 0) {
                    this@CameraActivity.hideViews(mBinding.ibGoTop)
                } else {
                    this@CameraActivity.showViews(mBinding.ibGoTop)
                }
                mViewModel.confirmFilter()
            }
        }
    }

    private fun onFilterCheckedChanged(isChecked: Boolean) {
        // 1 = switch on, 2 = switch off
        val switch = if (isChecked) {
            1
        } else {
            2
        }
        // The view model receives the switch state as 1 or 2, not as a boolean.
        mViewModel.updateFilterSwitch(switch)
    }

    private fun onPushMessageReceived(pushMessage: PushMessage) {
        // Only a push message with code 200 triggers a refresh; any other code is ignored.
        if (pushMessage.code == 200) {
            getRefreshLayout().autoRefresh()
        }
    }

    private fun onTitleClicked(view: View) {
        // The title text and the triangle give the same result: the panel toggles only when the
        // view model allows the filter to be shown.
        if (!mViewModel.canShowFilter()) {
            return
        }
        toggleFilterLayoutVisible()
    }

    private fun onTriangleClicked(view: View) {
        if (!mViewModel.canShowFilter()) {
            return
        }
        toggleFilterLayoutVisible()
    }

    /**
     * The advert screen opens without animation. This activity finishes in the navigation
     * callback, and overridePendingTransition(0, 0) suppresses the exit transition.
     */
    private fun toCameraAdvert() {
        RouteProvider.toCameraAdvert()?.addFlags(
            Intent.FLAG_ACTIVITY_NO_ANIMATION
        )?.navigationThen(this) {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Reads open or closed from the filter include's root visibility. When closing, the root
     * becomes GONE only after the slide-out ends, and the go-top button then follows the scroll
     * offset. When opening, the root is made visible before the slide-in starts so the animation
     * can be seen, and the button is hidden while the panel covers the list.
     */
    private fun toggleFilterLayoutVisible() {
        val visible = mBinding.includeFilter.root.visibility == View.VISIBLE
        if (visible) {
            // The triangle points down at 0 degrees while the panel is closed and is turned to 180
            // degrees while it is open.
            mBinding.titleLayout.triangleButton.rotation = 0f
            AnimUtils.slideOut(mBinding.includeFilter.llFilterBody) {
                mBinding.includeFilter.root.visibility = View.GONE
                if (scrollOffset == 0) {
                    hideViews(mBinding.ibGoTop)
                } else {
                    showViews(mBinding.ibGoTop)
                }
            }
        } else {
            hideViews(mBinding.ibGoTop)
            mBinding.includeFilter.root.visibility = View.VISIBLE
            mBinding.titleLayout.triangleButton.rotation = 180f
            AnimUtils.slideIn(mBinding.includeFilter.llFilterBody)
        }
    }


}
