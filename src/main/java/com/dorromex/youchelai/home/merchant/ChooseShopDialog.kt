/*
 * A bottom dialog that lists the shops passed in its arguments under "shops" and lets the user
 * toggle each one. initParams stores the list, and initViews hands it to the adapter. Toggling
 * sets isSelected on the ShopInfoEntity objects themselves. On confirm, the callback receives
 * every shop, selected or not, so the receiver has to check isSelected.
 */
package com.dorromex.youchelai.home.merchant

import com.dorromex.youchelai.home.databinding.HomeDialogChooseShopBinding
import com.dorromex.youchelai.home.databinding.HomeRecycleItemChooseShopBinding
import com.dorromex.youchelai.common.constant.Dimens
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R

class ChooseShopDialog : DataBindingBottomDialog<BaseViewModel, HomeDialogChooseShopBinding>() {

    private val shopAdapter = ChooseShopAdapter()

    /**
     * Stays null unless setOnConfirmListener is called, and then confirming only closes the
     * dialog.
     */
    private var confirmCallback: ((ArrayList<ShopInfoEntity>) -> Unit)? = null

    private var shops = arrayListOf<ShopInfoEntity>()

    override fun getLayoutId(): Int = R.layout.home_dialog_choose_shop

    override fun getDialogHeight(): Int = Dimens.dp_500

    fun setOnConfirmListener(callBack: (ArrayList<ShopInfoEntity>) -> Unit) {
        confirmCallback = callBack
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // The !! throws if the "shops" argument is missing.
        shops = ArgumentReader(this).getArrayList("shops")!!
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.ibClose.onClick{
            dismissSafely()
        }

        mBinding.btnConfirm.onClick{
            // Passes a new ArrayList, so the callback's list is separate from the adapter's. The
            // shop objects inside are still shared, so their isSelected values are the ones the
            // user set.
            confirmCallback?.invoke(ArrayList(shopAdapter.data))
            dismissSafely()
        }
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = shopAdapter
        }
        // Binds the same entity objects read from the arguments, so toggling a row changes those
        // objects directly.
        shopAdapter.setNewData(shops)
    }

    class ChooseShopAdapter :
        BaseDataBindingAdapter<ShopInfoEntity, HomeRecycleItemChooseShopBinding>(R.layout.home_recycle_item_choose_shop) {

        override fun convert(helper: DataBindingViewHolder<HomeRecycleItemChooseShopBinding>, item: ShopInfoEntity) {
            super.convert(helper, item)
            helper.binding.run {
                tvShopName.text = item.shopName
                ivSelect.isSelected = item.isSelected
            }
            // The listener is reset on each bind so a recycled row toggles its current shop.
            // notifyItemChanged rebinds the row to refresh ivSelect.
            helper.itemView.setOnClickListener {
                item.isSelected = !item.isSelected
                notifyItemChanged(helper.layoutPosition)
            }
        }
    }
}
