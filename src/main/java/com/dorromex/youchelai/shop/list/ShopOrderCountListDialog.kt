/*
 * A bottom dialog that lists the order count for each shop. initParams reads the list from the
 * arguments, and initViews attaches the adapter and gives it that list. initViews passes whatever
 * shopOrderCounts holds at that moment, so if it ran before initParams the adapter would get the
 * empty initial list.
 */
package com.dorromex.youchelai.shop.list

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R

import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.shop.databinding.ShopDialogShopOrderCountListBinding as ShopOrderCountDialogBinding
import com.dorromex.lib.route.ArgumentReader
class ShopOrderCountListDialog :
    DataBindingBottomDialog<BaseViewModel, ShopOrderCountDialogBinding>() {

    companion object {
        /**
         * Callers must put the list under this argument key.
         */
        const val KEY_SHOP_ORDER_COUNT_LIST = "shop_order_count_list"
    }

    private var shopOrderCounts: ArrayList<OrderItemEntity.ShopOrderCountEntity> = ArrayList()

    override fun getLayoutId(): Int = R.layout.shop_dialog_shop_order_count_list

    private val adapter = ShopOrderCountAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        with(binding) {
            rvShopOrderList.layoutManager = LinearLayoutManager(requireContext())
            rvShopOrderList.adapter = adapter
            adapter.setNewData(shopOrderCounts)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The argument is required, because the non-null assertion throws when getArrayList yields
        // null.
        shopOrderCounts = ArgumentReader(this).getArrayList(KEY_SHOP_ORDER_COUNT_LIST)!!
    }

    /**
     * Uses the shared dialog height config, so the sheet does not size itself to the number of
     * rows.
     */
    override fun getDialogHeight() = Dimens.DialogConfigHolder.dialogHeight()

}
