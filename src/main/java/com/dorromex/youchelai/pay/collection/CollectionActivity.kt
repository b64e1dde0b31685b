/*
 * Shows a collection screen for one order: the amount, store and user name, WeChat and Alipay QR
 * codes, and a list of offline payment methods. Launch arguments are copied into
 * CollectionViewModel in initParams, and refreshPayment is called from initListeners. The activity
 * then reacts to three view model streams. qrCodeData turns code strings into bitmaps off the main
 * thread, payModeEvent opens the payment flow and closes this screen with RESULT_OK when that flow
 * calls back, and offlineConfigs fills the adapter. The two tabs only change which QR image is
 * visible and move an indicator.
 */
package com.dorromex.youchelai.pay.collection

import com.dorromex.youchelai.common.widget.errorLayout
import com.dorromex.youchelai.common.widget.errorLayoutConfig
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.AnimUtils
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.QrCodeUtils
import com.dorromex.lib.extension.ioObservable
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.pay.R
import com.dorromex.youchelai.pay.entity.CollectionQRCodeEntity
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.pay.databinding.PayActivityCollectionBinding
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.lib.extension.showLoading
import com.dorromex.youchelai.pay.route.PayRouter
import com.dorromex.lib.route.ArgumentReader
/**
 * 收银-收款码页界面
 */
class CollectionActivity : BaseDataBindingActivity<CollectionViewModel, PayActivityCollectionBinding>() {
    /**
     * Holds the offline payment options; it is filled from offlineConfigs, and a click on an item
     * starts an offline payment after a confirmation step.
     */
    private val adapter = OfflinePaymentAdapter()

    override fun getLayoutId(): Int {
        return R.layout.pay_activity_collection
    }

    override fun getBackgroundColor(): Int {
        return ResourcesUtil.getColor(R.color.common_gray_F2)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        
        // 显示用户信息
        initUserInfo()
        
        // 设置自定义错误布局
        mBinding.statusLayout.setCustomErrorLayoutId(R.layout.pay_include_qr_code_error)
        
        // 配置支付方式列表
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        
        // Values read here are stored on the view model and later used for display, for the
        // payment flow and for offline payments; each key goes to the field paired with it below,
        // exactly as written.
        val args = ArgumentReader(this)
        mViewModel.orderSn = args.getString("order_id")
        mViewModel.payType = args.getInt("order_type")
        mViewModel.orderId = args.getInt("collection_type")
        mViewModel.amount = args.getInt("money")
        mViewModel.extras = args.getString("extras")
        // offlineEnabled is set through set(), so it is an observable holder rather than a plain
        // property.
        mViewModel.offlineEnabled.set(args.getBoolean("show_offline_pay_method"))
    }

    override fun initListeners() {
        super.initListeners()
        
        // 开始刷新
        mViewModel.refreshPayment()
    }

    override fun initData() {
        super.initData()
        
        // 线下支付点击事件
        adapter.setOnItemClickBound { it, _ ->
            PayRouter.confirmOffline(this, it.name) {
                // Runs inside the callback handed to confirmOffline, not directly on the item
                // click.
                mViewModel.startOfflinePay(it.id)
            }
        }
        
        // 微信收款点击
        mBinding.tvWeChat.setOnClickListener {
            // Both tabs go through switchCollectionType, which keeps text colours, indicator
            // position and QR visibility in step.
            switchCollectionType(true)
        }
        
        // 支付宝收款点击
        mBinding.tvAlipay.setOnClickListener {
            switchCollectionType(false)
        }
        
        // 错误布局创建监听（1 为错误状态）
        mBinding.statusLayout.setOnLayoutCreateListener { state ->
            if (state == 1) {
                // When the error layout is created for state 1, it gets a retry handler that calls
                // startRefreshTimer(true), the same call CollectionCodeDialog makes when it opens.
                mBinding.statusLayout.errorLayout.onClick{
                    mViewModel.startRefreshTimer(true)
                }
            }
        }
        
        // 错误布局改变监听
        mBinding.statusLayout.setOnLayoutChangeListener { state ->
            if (state == 1) {
                // On each change into state 1, the message is copied from errorLayoutConfig into
                // tvError of the custom error layout.
                val tv = mBinding.statusLayout.errorLayout.findViewById<TextView>(R.id.tvError)
                tv.text = mBinding.statusLayout.errorLayoutConfig.getText()
            }
        }
    }

    /**
     * 初始化用户信息（门店名称、用户名、金额）
     */
    private fun initUserInfo() {
        // Formats whatever amount the view model holds when initViews runs. The store and user
        // lines stay unchanged when UserManager returns no user.
        mBinding.tvAmount.text = PriceFormatter.format(mViewModel.amount)
        UserManager.getUser()?.let {
            mBinding.tvShopName.text = it.shopInfo.shopName
            mBinding.tvUserName.text = it.name
        }
    }

    /**
     * 生成QR码
     */
    private fun generateQRCodes(collectionEntity: CollectionQRCodeEntity) {
        // Both codes take their bitmap size from the parent of the WeChat image, using its current
        // width and height.
        val qrCodeSize = (mBinding.ivWeChatQRCode.parent as View).run {
            width to height
        }
        
        // An empty code string skips that code, so its image view is left as it was. Each
        // non-empty code is built on an io observable and shown with a loading indicator tied to
        // the subscription.
        if (collectionEntity.weChatQRCode.isNotEmpty()) {
            ioObservable {
                QrCodeUtils.createQrCode(
                    collectionEntity.weChatQRCode, qrCodeSize.first, qrCodeSize.second
                )
            }.doOnSubscribe { showLoading(it, this) }.subscribe {
                mBinding.ivWeChatQRCode.loadImage(it)
            }
        }
        
        if (collectionEntity.alipayQRCode.isNotEmpty()) {
            ioObservable {
                QrCodeUtils.createQrCode(
                    collectionEntity.alipayQRCode, qrCodeSize.first, qrCodeSize.second
                )
            }.doOnSubscribe { showLoading(it, this) }.subscribe {
                mBinding.ivAlipayQRCode.loadImage(it)
            }
        }
    }

    /**
     * 切换收款方式
     *
     * @param isWeChatSelected Boolean 是否微信收款
     */
    private fun switchCollectionType(isWeChatSelected: Boolean) {
        if (isWeChatSelected) {
            mBinding.tvWeChat.setTextColor(ResourcesUtil.getColor(R.color.common_white))
            mBinding.tvAlipay.setTextColor(ResourcesUtil.getColor(R.color.common_gray_90))
            // The indicator sits at offset 0 for WeChat and is shifted by the WeChat tab's width
            // for Alipay.
            AnimUtils.moveIndicator(mBinding.viewSelectedCollectionType, 0f)
            mBinding.ivWeChatQRCode.visibility = View.VISIBLE
            mBinding.ivAlipayQRCode.visibility = View.GONE
        } else {
            mBinding.tvWeChat.setTextColor(ResourcesUtil.getColor(R.color.common_gray_90))
            mBinding.tvAlipay.setTextColor(ResourcesUtil.getColor(R.color.common_white))
            AnimUtils.moveIndicator(mBinding.viewSelectedCollectionType, mBinding.tvWeChat.width.toFloat())
            mBinding.ivWeChatQRCode.visibility = View.GONE
            mBinding.ivAlipayQRCode.visibility = View.VISIBLE
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        
        with(mViewModel) {
            // Each new entity regenerates the QR bitmaps for both tabs.
            observe(qrCodeData) {
                generateQRCodes(it!!)
            }
            
            observe(payModeEvent) {
                // Inside this inner with block, this refers to the view model, so navigation must
                // name the activity as this@CollectionActivity.
                with(mViewModel) {
                    PayRouter.createPaymentFlow(orderId, amount, it, extras).navigateActivity(this@CollectionActivity) {
                        // When the launched flow calls back, this screen reports RESULT_OK to its
                        // caller and closes.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
            
            observe(offlineConfigs) {
                // Each emission replaces the offline list through setNewData.
                adapter.setNewData(it)
            }
        }
    }

    companion object
}
