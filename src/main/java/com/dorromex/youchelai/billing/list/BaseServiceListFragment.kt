/*
 * Shows a vehicle's billing services in a list and lets the user pick, add or remove products on
 * each service. initData copies route parameters into the view model, and initView builds the
 * RecyclerView and adapter. loadDataOnCreate starts the load, and the observed list becomes the
 * adapter data. Child clicks change each service's currentProduct list in place, then
 * refreshService publishes the change through the view model and may fly a small view toward a
 * target on the hosting BillingServiceListActivity. Billing events from elsewhere reload the list,
 * replace one item or clear every product.
 */
package com.dorromex.youchelai.billing.list

import android.annotation.SuppressLint
import android.graphics.Path
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.route.RouteParams
import com.dorromex.lib.util.AnimationUtils
import com.dorromex.lib.util.ShapeDrawableUtil
import lifecycle.LifecycleBinder
import com.dorromex.youchelai.billing.R
import route.BillingRouteProvider
import com.dorromex.youchelai.billing.constant.PricingTypeEnum
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.CommodityAttributeEntity
import com.dorromex.youchelai.billing.event.BillingEvent
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseFragment

/**
 * 服务列表fragment基类
 */
abstract class BaseServiceListFragment<VM : BaseServiceListViewModel, VB : ViewDataBinding> :
    BaseFragment<VM, VB>() {
    /**
     * The lookup uses requireView, so it works only once the fragment view exists; its first use
     * is in initRecyclerView. NONE means the lazy value is not synchronized.
     */
    private val mRvServiceList by lazy(LazyThreadSafetyMode.NONE) { findRvServiceList() }
    /**
     * Assigned in initRecyclerView during initView; subclasses that read it earlier get an
     * uninitialized-property exception.
     */
    protected lateinit var serviceListLayoutManager: LinearLayoutManager

    //服务列表适配器
    private val mServiceListAdapter = BillingServiceAdapter()

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        mViewModel.loadServiceList()
    }

    override fun initLifecycleObserver() {
        super.initLifecycleObserver()
        // Each emitted list replaces the adapter data as a whole.
        LifecycleBinder.observe(this, mViewModel.getServiceList()) {
            getServiceAdapter().setNewData(it)
        }

        // The new vehicle info is stored before the reload, so the reload uses it.
        LifecycleBinder.observeEvent(this, BillingEvent.vehicleInfoChangedEvent) {
            mViewModel.setVehicleInfo(it)
            mViewModel.loadServiceList()
        }

        LifecycleBinder.observeEvent(this, BillingEvent.serviceChangedEvent) {
            replaceServiceItem(it)
        }

        LifecycleBinder.observeEvent(this, BillingEvent.clearProductsEvent) {
            clearAllProductsAndNotify()
        }

        // Each one-more-services event opens its dialog with the emitted value.
        LifecycleBinder.observeEvent(this, mViewModel.getOneMoreServices()) {
            BillingRouteProvider.showOneMoreServiceDialog(this, it)
        }
    }

    protected fun findRvServiceList(): RecyclerView {
        return requireView().findViewById(R.id.rvServiceList)
    }

    protected fun getServiceAdapter(): BillingServiceAdapter {
        return mServiceListAdapter
    }

    /**
     * 发布service改变事件，按需播放加号动画
     */
    private fun refreshService(service: BillingServiceEntity, playAnim: Boolean) {
        //发布service改变的事件
        mViewModel.publishServiceChange(service)
        //在列表对应的item上播放加号动画
        if (playAnim) {
            // indexOf uses the entity's equals, so a service that is not in the current data plays
            // no animation.
            val index = mServiceListAdapter.data.indexOf(service)
            if (index != -1) {
                mServiceListAdapter.getViewByPosition(index, R.id.viewAnim)
                    ?.let {
                        showPlusServiceAnim(it)
                    }
            }
        }
    }

    /**
     * 清除所有product并刷新列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun clearAllProductsAndNotify() {
        // Products are cleared in place on every service, then the whole list is redrawn.
        for (i in mServiceListAdapter.data) {
            i.currentProduct.list.clear()
        }
        mServiceListAdapter.notifyDataSetChanged()
    }

    private fun replaceServiceItem(service: BillingServiceEntity) {
        // This is an index into the data list, while adapter positions also count header views;
        // that is why headerLayoutCount is added before notifying. The payload lets the adapter
        // bind part of the row.
        val index = mServiceListAdapter.data.indexOf(service)
        if (index != -1) {
            mServiceListAdapter.data[index] = service
            mServiceListAdapter.notifyItemChanged(index + mServiceListAdapter.headerLayoutCount, 1)
        }
    }

    private fun onServiceChildClick(view: View, service: BillingServiceEntity) {
        when (view.id) {
            // 点击整个item/“+”出现弹窗
            R.id.clContent, R.id.ibChoose, R.id.flChosen -> {
                // The whole row, the plus button and the chosen area all open the product dialog
                // with the current vehicle info.
                showProductDialog(service, mViewModel.getVehicleInfo())
            }
            // 点击减号删除商品
            R.id.ibDelete -> {
                // Removing a product publishes the change without the animation.
                decreaseProductNum(service)
                refreshService(service, false)
            }
            // 点击加号增加
            R.id.ibAdd -> {
                // If no PricingTypeEnum matches service.pricing, the method returns before
                // changing anything.
                val pricingType =
                    PricingTypeEnum.values().firstOrNull { it.value == service.pricing } ?: return
                // These fields are copied into currentProduct before the pricing branch. A
                // specification service that is not default therefore gets them overwritten even
                // though no product is added.
                service.currentProduct.pricing = service.pricing
                service.currentProduct.c3Name = service.c3Name
                service.currentProduct.commodityAttribute = CommodityAttributeEntity(
                    manHourTotalCost = service.manHourTotalCost,
                    isContainsGoods = service.isContainsGoods,
                )
                when (pricingType) {
                    PricingTypeEnum.SPECIFICATION -> {
                        // SPECIFICATION with no offers shows an error. With offers, only a default
                        // service adds a product; otherwise the click does nothing more.
                        if (service.list.isEmpty()) {
                            showError(R.string.billing_no_offer)
                            return
                        } else {
                            if (service.isDefault) {
                                addProductItem(service, PricingTypeEnum.SPECIFICATION)
                            }
                        }
                    }

                    PricingTypeEnum.COMMODITY -> {
                        addProductItem(service, PricingTypeEnum.COMMODITY)
                    }

                    else -> {}
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun initRecyclerView() {
        // The member flag is read from the vehicle info once, when the list is set up.
        serviceListLayoutManager = LinearLayoutManager(context)
        mRvServiceList.layoutManager = serviceListLayoutManager
        mServiceListAdapter.bindToRecyclerView(mRvServiceList)
        mServiceListAdapter.setMember(mViewModel.getVehicleInfo().isMember)

        //footer
        mServiceListAdapter.addFooterView(
            layoutInflater.inflate(
                R.layout.billing_recycle_footer_service,
                null,
                false
            )
        )
    }

    /**
     * 减少商品数量
     */
    private fun decreaseProductNum(service: BillingServiceEntity) {
        // The service's own list is changed in place, so the adapter sees the change when
        // notified.
        val products = service.currentProduct.list
        if (products.isEmpty()) {
            return
        }
        //若数量为1且减少之后，移除该商品
        if (products.last().num < 2) {
            products.clear()
        } else {
            products.last().num--
        }
    }

    /**
     * 添加商品
     */
    private fun addProductItem(service: BillingServiceEntity, pricingType: PricingTypeEnum) {
        val products = service.currentProduct.list
        // The first add creates one entry with num 1. Later adds only increase the last entry's
        // num.
        if (products.isEmpty()) {
            //若products为空，更新数据且将数量设为1
            //获取关联服务，并进行提示
            if (service.relatedServices.isNotEmpty()) {
                // Lists every related service name, each wrapped in corner brackets, in one toast.
                var s = "该服务需关联"
                service.relatedServices.forEach {
                    s += "「${it.name}」"
                }
                s += "，不要忘记下单哦"
                showToast(s)
            }
            when (pricingType) {
                PricingTypeEnum.SPECIFICATION -> {
                    // A specification product uses the last offer in service.list for its id and
                    // prices.
                    products.add(
                        BillingItemProductEntity.createSpecialItem(
                            ProductStatusEnum.DEFAULT,
                            service.list.last().id,
                            service.list.last().retailPrice,
                            service.list.last().memberPrice,
                            1
                        )
                    )
                }

                // A commodity product uses manHourTotalCost as its retail price.
                PricingTypeEnum.COMMODITY -> {
                    products.add(
                        BillingItemProductEntity.createSpecialItem(
                            ProductStatusEnum.IS_CONTAINS_GOODS,
                            retailPrice = service.manHourTotalCost, num = 1
                        )
                    )
                }

                else -> {}
            }
            refreshService(service, true)
        } else {
            //若products不为空
            //如果该项服务可服务次数为0，则提示用户
            if (service.isServiceNumber == 0) {
                showError(R.string.billing_num_out_of_range)
                return
            }
            //如果数量已达99则不允许增加
            if (products.last().num >= 99) {
                return
            }
            //数量+1
            products.last().num++
            refreshService(service, true)
        }
    }

    /**
     * 播放加号动画
     */
    private fun showPlusServiceAnim(item: View) {
        // The flying view is size by size pixels and is added to the activity's animation root,
        // then removed when the path animation ends.
        val size = Dimens.plusAnimSize

        val end = IntArray(2)
        // Requires the host activity to be BillingServiceListActivity; any other host makes the
        // cast throw.
        val view = (activity as BillingServiceListActivity).getAnimTargetView()
        view.getLocationInWindow(end)
        // Shifts the end x so the flying view lands centered on the target's width.
        end[0] = end[0] + (view.width - size) / 2

        val start = IntArray(2)
        item.getLocationInWindow(start)
        // Starts one item height above the clicked row's window position.
        start[1] -= item.height

        val path = Path()
        path.moveTo(start[0].toFloat(), start[1].toFloat())
        // The control point sits at the end x and plusAnimOffset above the start y, so the path
        // bends upward before falling onto the target.
        path.quadTo(end[0].toFloat(), start[1].toFloat() - Dimens.plusAnimOffset, end[0].toFloat(), end[1].toFloat())

        val animView = View(requireContext())
        animView.background = ShapeDrawableUtil.createDrawable(R.color.common_green_12)
        val params = ViewGroup.LayoutParams(size, size)
        val rootView = (requireActivity() as BillingServiceListActivity).getAnimRootView()
        rootView.addView(animView, params)

        AnimationUtils.startPathAnim(animView, path) {
            rootView.removeView(animView)
        }
    }

    /**
     * 显示商品选择弹窗
     */
    fun showProductDialog(item: BillingServiceEntity, vehicleInfo: TopVehicleInfoEntity) {
        // The model price is passed on as a string.
        val pri = vehicleInfo.modelPrice.toString()
        // The callback animates only when the original item still has products after the dialog,
        // and it publishes changedItem.
        BillingRouteProvider.showServiceProductDialog(
            this, item, vehicleInfo.modelId, pri, vehicleInfo.sf,
            vehicleInfo.hphm, true, vehicleInfo.member
        ) { changedItem ->
            refreshService(
                changedItem,
                item.currentProduct.list.isNotEmpty()
            )
        }
    }

    override fun initListener() {
        super.initListener()
        mServiceListAdapter.setOnViewClickListener { view, item, _ ->
            onServiceChildClick(view, item)
        }

        // Both retry buttons on the status layout reload the service list.
        getStatusLayout()?.setOnErrorLayoutButtonClick { mViewModel.loadServiceList() }
        getStatusLayout()?.setOnEmptyLayoutButtonClick { mViewModel.loadServiceList() }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        val params = RouteParams(this)
        // category_id is passed to the view model as its page number.
        mViewModel.setPageNum(params.getInt("category_id"))
        // vehicle_info is required: the !! throws if the route omits it. one_more_service may be
        // null.
        mViewModel.setVehicleInfo(params.getParcelable("vehicle_info")!!)
        mViewModel.setOneMore(params.getParcelable("one_more_service"))
        mViewModel.setSelectedSecondId(params.getInt("selected_second_id"))
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        initRecyclerView()
    }

    companion object
}
