package com.dorromex.youchelai.common.tool

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.user.cash.ChooseCashFilterDialog
import com.dorromex.youchelai.user.choose.ChooseSettlementShopDialog
import com.dorromex.youchelai.user.cash.ChooseShopDialog
import com.dorromex.youchelai.user.choose.ChooseBankCardDialog
import com.dorromex.youchelai.user.entity.BankCardEntity
import com.dorromex.youchelai.user.entity.WallpaperEntity
import com.dorromex.youchelai.user.entity.WithdrawalEntity
import com.dorromex.youchelai.user.shop.SwitchShopDialog

/**
 * Routes into the user module's pages (settings, about, wallpaper, the account) for the screens
 * that open them. Pages the user route table does not name (bank cards, withdrawal, cash flow,
 * the account tabs) are opened by their class name.
 */
object RouterProvider {
    /** 结算账户: the account screen for the order [orderSn] (a settlement push opens it). */
    fun toSettlementAccount(orderSn: String): RouteNavigation =
        RouteNavigation("/user/account").putString("order_sn", orderSn)

    /** 关于我们: the version page with the agreements and the about link. */
    fun about(): RouteNavigation = RouteNavigation("/user/aboutVersion")

    /** The about page the version page links to. */
    fun getPrimaryLinkRouter(): RouteNavigation = RouteNavigation("/user/about")

    /** 版本记录 */
    fun getVersionRecordRouter(): RouteNavigation = RouteNavigation("/user/versionRecord")

    /** 意见反馈 */
    fun feedback(): RouteNavigation = RouteNavigation("/user/feedback")

    /** 修改密码 */
    fun modifyPassword(): RouteNavigation = RouteNavigation("/user/modifyPassword")

    /** 缓存清理 */
    fun cache(): RouteNavigation = RouteNavigation("/user/userCache")

    /** 常见问题: the tree holds no such page, so there is nothing to open. */
    fun problem(): RouteNavigation? = null

    /** 分享列表: the tree holds no such page, so there is nothing to open. */
    fun shareList(): RouteNavigation? = null

    /** 收藏列表: the tree holds no such page, so there is nothing to open. */
    fun collection(): RouteNavigation? = null

    /** 易宝 merchant page of the settlement account: the tree holds no such page. */
    fun yeePayPage(): RouteNavigation? = null

    /** 工行 merchant page of the settlement account: the tree holds no such page. */
    fun icbcPage(): RouteNavigation? = null

    /** 切换门店: the shop switcher over [activity]. */
    fun switchShop(activity: FragmentActivity) {
        SwitchShopDialog().showDialog(activity.supportFragmentManager)
    }

    /** 壁纸: choosing among [wallpapers]. */
    fun wallpaperPicker(wallpapers: ArrayList<WallpaperEntity>): RouteNavigation =
        RouteNavigation("/user/wallpaper").putParcelableArrayList("wallpaper", wallpapers)

    /** Previewing [wallpapers] with the one marked default shown. */
    fun previewWallpaper(wallpapers: ArrayList<WallpaperEntity>): RouteNavigation =
        RouteNavigation("/user/previewWallpaper").putParcelableArrayList("wallpaper", wallpapers)

    /** 添加银行卡 */
    fun addCardRoute(): ScreenNavigation = ScreenNavigation("$USER.detail.AddBankCardActivity")

    /** 银行卡详情: the card [data] */
    fun cardDetailRoute(data: BankCardEntity): ScreenNavigation =
        ScreenNavigation("$USER.detail.BankCardDetailActivity")
            .putParcelable("bank_card_detail", data)

    /** 自动提现设置 */
    fun autoWithdrawalSettingRoute(): ScreenNavigation =
        ScreenNavigation("$USER.setting.AutoWithdrawalSettingActivity")

    /** 提现 */
    fun withdrawalPage(): ScreenNavigation = ScreenNavigation("$USER.withdraw.WithdrawalActivity")

    /** 提现确认: the withdrawal [withdrawal] as filled in on the withdrawal page */
    fun toWithdrawalConfirm(withdrawal: WithdrawalEntity): ScreenNavigation =
        ScreenNavigation("$USER.detail.WithdrawalDetailActivity").putParcelable("withdrawal", withdrawal)

    /** 收支详情 of the trade [tradeNo] */
    fun tradeDetail(tradeNo: String): ScreenNavigation =
        ScreenNavigation("com.dorromex.youchelai.home.merchant.CashFlowDetailActivity").putString("trade_no", tradeNo)

    /** 提现进度 of the withdrawal order [orderSn] (a withdrawal row of the cash flow) */
    fun orderDetail(orderSn: String): ScreenNavigation =
        ScreenNavigation("$USER.detail.RunningDetailsActivity").putString("order_no", orderSn)

    /** The settlement account's first tab: the account (balance, cards, withdrawal). */
    fun getFirstTabFragment(): Fragment = createFragment("$USER.account.AccountFragment")

    /** The second tab: the cash flow list. */
    fun getSecondTabFragment(): Fragment = createFragment("$USER.cash.CashFlowListFragment")

    /** The last tab: the account settings. */
    fun getFourthTabFragment(): Fragment = createFragment("$USER.setting.AccountSettingFragment")

    /**
     * 选择门店 among [shops] (their isSelected marks the chosen ones; [multiple] false lets one be
     * chosen). [onConfirm] gets every shop back, chosen or not.
     */
    fun chooseShops(
        activity: FragmentActivity,
        shops: ArrayList<ShopInfoEntity>,
        multiple: Boolean = true,
        onConfirm: (ArrayList<ShopInfoEntity>) -> Unit
    ) = showShopChooser(activity.supportFragmentManager, shops, multiple, onConfirm)

    /** [chooseShops] from a fragment or a dialog. */
    fun chooseShops(
        fragment: Fragment,
        shops: ArrayList<ShopInfoEntity>,
        multiple: Boolean = true,
        onConfirm: (ArrayList<ShopInfoEntity>) -> Unit
    ) = showShopChooser(fragment.childFragmentManager, shops, multiple, onConfirm)

    private fun showShopChooser(
        manager: FragmentManager,
        shops: ArrayList<ShopInfoEntity>,
        multiple: Boolean,
        onConfirm: (ArrayList<ShopInfoEntity>) -> Unit
    ) {
        ChooseShopDialog().apply {
            arguments = bundleOf("shops" to shops, "multi_select" to multiple)
            setConfirmCallback(onConfirm)
        }.showDialog(manager)
    }

    /** 选择银行卡: the cards of the account with [selected] checked; [onSelected] gets the card tapped. */
    fun chooseBankCard(activity: FragmentActivity, selected: BankCardEntity, onSelected: (BankCardEntity) -> Unit) {
        ChooseBankCardDialog().apply {
            arguments = bundleOf("selected_bank_card" to selected)
            setOnItemSelectListener(onSelected)
        }.showDialog(activity.supportFragmentManager)
    }

    /**
     * 筛选 of the cash flow list: the drawer with the chosen [shops], trade types ([tradeTypeIds]),
     * withdrawal statuses ([statusIds]) and withdrawal types ([typeIds]); [onConfirm] gets the four
     * back when 确定 is tapped.
     */
    fun selectFilter(
        fragment: Fragment,
        shops: ArrayList<ShopBasicEntity>,
        tradeTypeIds: ArrayList<Int>,
        statusIds: ArrayList<Int>,
        typeIds: ArrayList<Int>,
        onConfirm: (ArrayList<ShopBasicEntity>, ArrayList<Int>, ArrayList<Int>, ArrayList<Int>) -> Unit
    ) {
        ChooseCashFilterDialog().apply {
            arguments = bundleOf(
                "selected_sids" to ArrayList(shops),
                "selected_tradeTypes" to ArrayList(tradeTypeIds),
                "selected_status" to ArrayList(statusIds),
                "selected_types" to ArrayList(typeIds),
            )
            setConfirmListener(onConfirm)
        }.showDialog(fragment.childFragmentManager)
    }

    /**
     * 选择结算门店 (the settlement account's merchants and shops, with select-all) from a dialog:
     * [selectAll] and [selected] as chosen so far; [onSelect] gets select-all and the shops chosen.
     */
    fun showChooseAllShopDialog(
        fragment: Fragment,
        selectAll: Boolean,
        selected: ArrayList<ShopBasicEntity>,
        onSelect: (Boolean, ArrayList<ShopBasicEntity>) -> Unit
    ) {
        ChooseSettlementShopDialog().apply {
            arguments = bundleOf("select_all" to selectAll, "selected_shops" to ArrayList(selected))
            setOnSelectListener(onSelect)
        }.showDialog(fragment.childFragmentManager)
    }

    private fun createFragment(className: String): Fragment =
        FragmentFactory().instantiate(RouterProvider::class.java.classLoader!!, className)

    private const val USER = "com.dorromex.youchelai.user"

    /** A page of the user module opened by its class name (it has no route). */
    class ScreenNavigation(private val className: String) {
        private val extras = Bundle()

        fun putString(key: String, value: String): ScreenNavigation = apply { extras.putString(key, value) }

        fun putParcelable(key: String, value: Parcelable?): ScreenNavigation = apply { extras.putParcelable(key, value) }

        fun putBoolean(key: String, value: Boolean): ScreenNavigation = apply { extras.putBoolean(key, value) }

        fun putInt(key: String, value: Int): ScreenNavigation = apply { extras.putInt(key, value) }

        fun putLong(key: String, value: Long): ScreenNavigation = apply { extras.putLong(key, value) }

        fun putSerializable(key: String, value: java.io.Serializable?): ScreenNavigation = apply { extras.putSerializable(key, value) }

        fun putParcelableArrayList(key: String, value: ArrayList<out Parcelable>): ScreenNavigation =
            apply { extras.putParcelableArrayList(key, value) }

        fun navigate(context: Context) {
            val intent = Intent().setClassName(context, className).putExtras(extras)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun navigate(fragment: Fragment) = navigate(fragment.requireContext())

        fun navigateActivity(activity: Activity) = navigate(activity)

        /** Opens the page from [activity], which gets its answer under [requestCode]. */
        fun navigateForResult(activity: Activity, requestCode: Int) =
            activity.startActivityForResult(Intent().setClassName(activity, className).putExtras(extras), requestCode)

        /** [navigateForResult] under the name the coupon editor calls it by. */
        fun navigate(activity: Activity, requestCode: Int) = navigateForResult(activity, requestCode)

        /** [navigateForResult] under the name the card editor calls it by. */
        fun startForResult(activity: Activity, requestCode: Int) = navigateForResult(activity, requestCode)

        /** [navigate] under the name of ARouter's postcard call, as the staff pages ask for it. */
        fun navigation(context: Context) = navigate(context)
    }
}
