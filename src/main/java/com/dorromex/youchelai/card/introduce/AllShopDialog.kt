/*
 * Bottom sheet that shows a full list of shops handed in through the shops argument. It is sized
 * by Dimens.getShopDialogHeight and closed by its close button.
 */
package com.dorromex.youchelai.card.introduce

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardShopEntity
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.card.databinding.CardDialogAllShopBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
class AllShopDialog : BaseBottomSheetDialog<BaseViewModel, CardDialogAllShopBinding>() {
    /**
     * Null until initParams reads the shops argument; whatever that yields, null included, goes to
     * the adapter unchanged.
     */
    private var shops: ArrayList<CardShopEntity>? = null

    private val shopAdapter = ShopInfoAdapter(true)

    override fun getDialogHeight(): Int = Dimens.getShopDialogHeight()

    override fun getLayoutId() = R.layout.card_dialog_all_shop

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        shops = ArgumentReader(this).getArrayList("shops")
    }

    override fun initData() {
        super.initData()
        // No item click handler is set on shopAdapter in this dialog; the close button is the one
        // control wired here.
        binding.ibClose.onClick{ dismissSafely() }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        with(binding.rvShopList) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = shopAdapter
        }
        shopAdapter.setNewData(shops)
    }

    companion object
}
