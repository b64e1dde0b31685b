/*
 * A bottom sheet that lists the shops passed in its arguments and lets the user tick them.
 * Depending on the multi_select argument, the user may tick several shops or exactly one. The
 * selection lives in each ShopInfoEntity's isSelected flag and is mirrored on the row's select
 * icon. Confirm hands the callback a new list holding every shop in the adapter, ticked or not,
 * and then dismisses the sheet.
 */
package com.dorromex.youchelai.user.cash

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.user.R

import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.user.databinding.ChooseShopDialogBinding
import com.dorromex.youchelai.user.databinding.RecycleItemChooseShopBinding
import com.dorromex.lib.route.ArgumentReader
class ChooseShopDialog : DataBindingBottomDialog<BaseViewModel, ChooseShopDialogBinding>() {
    private var confirmCallback: ((shops: ArrayList<ShopInfoEntity>) -> Unit)? = null

    private val shopAdapter = ShopAdapter()

    /**
     * Filled from the "shops" argument in initParams; the !! throws if that argument is absent.
     */
    private var shops: ArrayList<ShopInfoEntity> = arrayListOf()

    /**
     * Defaults to true but is overwritten by the multi_select argument in initParams.
     */
    private var multiSelect: Boolean = true


    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        with(binding.rvShop) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = shopAdapter
        }

        // The flag is copied to the adapter before its data is set, since the row click handlers
        // read the adapter's copy.
        shopAdapter.multiSelect = multiSelect
        shopAdapter.setNewData(shops)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).apply {
            shops = getArrayList("shops")!!
            multiSelect = getBoolean("multi_select")
        }
    }

    fun setConfirmCallback(callBack: (shops: ArrayList<ShopInfoEntity>) -> Unit) {
        confirmCallback = callBack
    }

    override fun getDialogHeight(): Int {
        return Dimens.dp_500
    }

    override fun getLayoutId(): Int = R.layout.user_dialog_choose_shop

    override fun initData() {
        super.initData()
        binding.ibClose.onClick {
            dismissSafely()
        }
        binding.btnConfirm.onClick {
            // The callback gets all shops, not only the ticked ones, so the receiver must filter
            // on isSelected itself.
            confirmCallback?.invoke(ArrayList(shopAdapter.data))
            dismissSafely()
        }
    }

    private class ShopAdapter :
        BaseDataBindingAdapter<ShopInfoEntity, RecycleItemChooseShopBinding>(R.layout.user_recycle_item_choose_shop) {

        var multiSelect = true

        override fun convert(helper: DataBindingViewHolder<RecycleItemChooseShopBinding>, item: ShopInfoEntity) {
            super.convert(helper, item)
            with(helper.binding) {
                // The divider is hidden only on the last row.
                viewDriverLine.isVisible = helper.layoutPosition != data.lastIndex
                tvShopName.text = item.shopName
                ivSelect.isSelected = item.isSelected
            }
            helper.itemView.setOnClickListener {
                if (multiSelect) {
                    item.isSelected = !item.isSelected
                    helper.binding.ivSelect.isSelected = item.isSelected
                } else {
                    // Single selection: clear the previously selected shop first
                    if (!item.isSelected) {
                        // indexOfFirst returns -1 when nothing is ticked yet, in which case no row
                        // is refreshed; tapping a shop that is already ticked does nothing, so
                        // single mode never returns to zero selections.
                        data.indexOfFirst { it.isSelected }.let {
                            if (it != -1) {
                                data[it].isSelected = false
                                // Payload 1 tells convertPayload to refresh only the select icon
                                // of the previously ticked row.
                                notifyItemChanged(it, 1)
                            }
                        }
                        item.isSelected = true
                        helper.binding.ivSelect.isSelected = true
                    }
                }
            }
        }

        override fun convertPayload(
            helper: DataBindingViewHolder<RecycleItemChooseShopBinding>,
            item: ShopInfoEntity,
            payloads: List<Any>
        ) {
            super.convertPayload(helper, item, payloads)
            // Only the most recent payload is checked, and 1 is the value sent by the
            // single-selection click handler.
            if (payloads.last() as Int == 1) {
                helper.binding.ivSelect.isSelected = item.isSelected
            }
        }

        companion object
    }

    companion object
}
