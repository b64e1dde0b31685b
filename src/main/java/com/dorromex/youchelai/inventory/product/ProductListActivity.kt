package com.dorromex.youchelai.inventory.product

import android.os.Bundle
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.databinding.CommonActivityBasePagingBinding
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.inventory.R
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.constant.ProductStatusEnum
import com.dorromex.youchelai.inventory.entity.ProductItemEntity
import com.dorromex.youchelai.inventory.entity.ProductListEntity
import com.dorromex.youchelai.inventory.event.InventoryEvent
import com.dorromex.youchelai.inventory.route.InventoryRouter

/**
 * 商品列表 (`/inventory/product/list`, the provider's `toInventoryDefault`): the shop's products,
 * paged ([ProductViewModel], rows of [ProductListAdapter]). Its 扫码 opens the scanner with the
 * extras this page was opened with (`scan_source`, `type`, `is_show_dialog`); a code handed back
 * ([InventoryEvent.sendCodeBarEvent]) becomes the search. A row's 上架 / 下架 switches its shelf
 * status; 编辑 and the row open the product's edit and detail pages, which the tree does not have.
 * Written for the route table: the tree has no such page.
 */
class ProductListActivity :
    BaseDataBindingPagingActivity<ProductViewModel, CommonActivityBasePagingBinding, ProductListEntity, ProductItemEntity>() {
    private var scanSource = false
    private var processType = InventoryProcessEnum.DEFAULT
    private var showDialog = false

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        scanSource = reader.getBoolean("scan_source")
        reader.get<InventoryProcessEnum>("type")?.let { processType = it }
        showDialog = reader.getBoolean("is_show_dialog")
    }

    override fun createAdapter(): LibBaseAdapter<ProductItemEntity, *> = ProductListAdapter(true)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        titleLayout.setTitleText(R.string.inventory_product_list)
        titleLayout.setRightText(R.string.inventory_scan_code)
        titleLayout.setOnRightTextClickListener {
            InventoryRouter.getScanRoute(scanSource, processType, showDialog).navigate(this)
        }
    }

    override fun initListeners() {
        super.initListeners()
        adapter.setOnItemChildClick { view, item, _ ->
            when (view.id) {
                R.id.tv_offShelf -> viewModel.modifyProductStatus(
                    item.id,
                    if (item.status == ProductStatusEnum.ON_SHELF.id) ProductStatusEnum.OFF_SHELF.id else ProductStatusEnum.ON_SHELF.id
                )
                R.id.tv_edit -> InventoryRouter.getEditRoute(item.id)?.navigate(this)
                R.id.clContent -> InventoryRouter.getDetailRoute(item.id)?.navigate(this)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.refreshSignal) { refreshList() }
        observe(InventoryEvent.sendCodeBarEvent) {
            viewModel.keyword = it
            refreshList()
        }
    }
}
