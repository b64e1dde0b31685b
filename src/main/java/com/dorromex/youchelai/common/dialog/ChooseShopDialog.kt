/*
 * A bottom sheet that lets the user pick one shop from a list fetched over HTTP, with an extra
 * entry named "全部员工" placed at the top. The currently selected shop id arrives as the argument
 * "selected_sid" and is kept in selectedShopId. The list request starts from initListeners, and
 * the matching row is marked before the adapter gets the data. Tapping a row that is not marked
 * sends it to the select listener, and any tapped row closes the sheet.
 */
package com.dorromex.youchelai.common.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

import com.dorromex.youchelai.common.tool.HttpRequestManager
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.youchelai.common.databinding.CommonDialogChooseShopBinding
import com.dorromex.youchelai.common.databinding.CommonRecycleItemChooseShopBinding
import com.dorromex.lib.route.ArgumentReader
/**
 * 选择门店弹窗
 */
class ChooseShopDialog : BaseBottomSheetDialog<BaseViewModel, CommonDialogChooseShopBinding>() {

    /**
     * The adapter is created with the dialog, so the list the request fills and the one the click
     * handler reads are the same instance.
     */
    private val adapter: ShopAdapter = ShopAdapter()

    /**
     * Defaults to 0 when no "selected_sid" argument is given. It is only compared against shop ids
     * when a response arrives.
     */
    @JvmField
    var selectedShopId: Int = 0

    /**
     * 选择监听
     */
    private var selectListener: ((shop: ShopBasicEntity) -> Unit)? = null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.statusLayout.setLayoutBackgroundResource(R.color.common_white)

        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
    }

    /**
     * 加载门店列表
     */
    fun loadShops() {
        // The status layout shows loading while the request runs and returns to content in
        // onFinish. Failures only show a toast, and the list keeps whatever data it had before.
        HttpRequestManager.getShopList(0)
            .bindLifecycle(this)
            .onStart {
                mBinding.statusLayout.showLoading()
            }
            .onFinish {
                mBinding.statusLayout.showContent()
            }
            .onSuccess {
                val data = it
                // The extra entry sets only a name, so its id is whatever ShopBasicEntity gives by
                // default. It is inserted at index 0, so it is always the first row, e.g. [全部员工,
                // shop A, shop B].
                data.add(
                    0, ShopBasicEntity(
                        name = "全部员工"
                    )
                )

                // Only the first item whose id equals selectedShopId is marked. If nothing
                // matches, no row is marked and every row counts as a new choice.
                data.firstOrNull { item -> item.id == selectedShopId }?.let { shop ->
                    shop.isSelected = true
                }
                adapter.setNewData(data)
            }
            .onFailed { _, message ->
                showToast(message)
            }
            .execute()
    }

    /**
     * 设置选择监听
     */
    fun setSelectListener(listener: ((shop: ShopBasicEntity) -> Unit)?) {
        selectListener = listener
    }

    /**
     * 从参数中读取当前选中的门店
     */
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        // Read through ArgumentReader from this dialog's arguments. It overwrites any value
        // assigned directly to the public field before the dialog was shown.
        selectedShopId = ArgumentReader(this).getInt("selected_sid")
    }

    override fun initListeners() {
        super.initListeners()

        // The list is fetched here, so it loads each time the listeners are set up.
        loadShops()
    }

    override fun getLayoutId() = R.layout.common_dialog_choose_shop

    override fun initData() {
        super.initData()

        mBinding.tvCancel.onClick { dismissSafely() }

        // A row already marked as selected closes the sheet without calling the listener, so
        // callers hear only about changed choices. The listener may be null, in which case a new
        // choice just closes the sheet.
        adapter.setOnItemClickBound { item, _ ->
            if (item.isSelected) {
                dismissSafely()
            } else {
                selectListener?.invoke(item)
                dismissSafely()
            }
        }
    }

    companion object {
    }

    /**
     * Each row shows the shop name, in the medium typeface when marked and regular otherwise.
     */
    class ShopAdapter : BaseDataBindingAdapter<ShopBasicEntity, CommonRecycleItemChooseShopBinding>(R.layout.common_recycle_item_choose_shop) {
        override fun convert(helper: DataBindingViewHolder<CommonRecycleItemChooseShopBinding>, item: ShopBasicEntity) {
            super.convert(helper, item)
            helper.binding.apply {
                this.tvShopName.text = item.name

                TypefaceHelper.setCustomTypeface(
                    this.tvShopName,
                    if (item.isSelected) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR
                )
                // The divider is hidden on the last row only. With 3 rows, lastIndex is 2, so rows
                // 0 and 1 show it and row 2 does not.
                this.viewDriverLine.visibility = if (helper.layoutPosition == data.lastIndex) View.GONE else View.VISIBLE
            }
        }
    }
}
