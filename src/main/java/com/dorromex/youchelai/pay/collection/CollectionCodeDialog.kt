/*
 * Shows a QR collection code in a dialog that neither a back press nor an outside tap can dismiss.
 * The entity passed under "data" is placed in CollectionCodeViewModel, and startRefreshTimer(true)
 * runs once listeners are set up. The error layout offers the same call as a retry. When
 * collectEvent fires, its three values are passed to PayRouter.toCollection, and navigation starts
 * from this dialog.
 */
package com.dorromex.youchelai.pay.collection

import com.dorromex.youchelai.common.widget.errorLayout
import com.dorromex.youchelai.common.widget.errorLayoutConfig
import com.dorromex.lib.util.ResourcesUtil
import android.os.Bundle
import android.widget.TextView
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.pay.R

import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.pay.databinding.PayDialogCollectionCodeBinding
import com.dorromex.youchelai.pay.route.PayRouter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ActivityNavigator.navigate
/**
 * 收款码对话框
 */
class CollectionCodeDialog : BaseDataBindingDialog<CollectionCodeViewModel, PayDialogCollectionCodeBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.pay_dialog_collection_code
    }

    override fun getBackgroundColor(): Int {
        return ResourcesUtil.getColor(R.color.common_gray_F2)
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun isOutsideCancelable(): Boolean {
        return false
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        
        mBinding.statusLayout.setCustomErrorLayoutId(R.layout.pay_include_qr_code_error)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        
        val args = ArgumentReader(this)
        // Reads a parcelable under "data"; collectionEntity is an observable holder, so it is set
        // rather than assigned.
        mViewModel.collectionEntity.set(args.getParcelable("data"))
    }

    override fun initListeners() {
        super.initListeners()
        
        mViewModel.startRefreshTimer(true)
    }

    override fun initData() {
        super.initData()
        
        // 1 为错误状态
        with(mBinding.statusLayout) {
            // State 1 is handled as the error state. Its layout gets a retry click when it is
            // created, and its tvError text is reloaded from errorLayoutConfig on each change into
            // that state.
            setOnLayoutCreateListener { state ->
                if (state == 1) {
                    errorLayout.onClick{
                        mViewModel.startRefreshTimer(true)
                    }
                }
            }
            setOnLayoutChangeListener { state ->
                if (state == 1) {
                    val tv = errorLayout.findViewById<TextView>(R.id.tvError)
                    tv.text = errorLayoutConfig.getText()
                }
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        
        with(mViewModel) {
            observe(collectEvent) {
                // The event carries a Triple, and its first, second and third values are passed in
                // that order to the collection route.
                navigate(
                    PayRouter.toCollection(it.first, it.second, it.third),
                    this@CollectionCodeDialog
                )
            }
        }
    }

    companion object
}
