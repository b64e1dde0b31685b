/*
 * Shows one type of card as three tabs, one for each listing status, and an add button whose
 * visibility depends on a permission. The card type comes in through the arguments in initParams
 * and sets the title, the permission checked and the type passed to each tab's fragment and to the
 * detail screen. The tab count comes from the tab layout's children, and each tab position maps to
 * a fixed status.
 */
package com.dorromex.youchelai.card.list

import android.os.Bundle
import android.view.View
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.constant.CardStatusEnum
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.card.databinding.CardActivityListWithStatusBinding
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.youchelai.common.tool.CardStyleHelper
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ActivityNavigator
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
class CardListWithStatusActivity :
    BaseDataBindingActivity<BaseViewModel, CardActivityListWithStatusBinding>() {
    companion object {
        const val PARAM_CARD_TYPE = "card_type"
    }

    /**
     * Defaults to 1 but is overwritten from the arguments in initParams, before the views and
     * pages read it.
     */
    @JvmField
    var cardType: Int = 1

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        cardType = ArgumentUtils.getInt(ArgumentReader(this), PARAM_CARD_TYPE)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.barTitle.setTitleText(CardStyleHelper.getTypeName(cardType))

        // 1：套餐卡，2：储值卡
        val permissionCode: AppCodeEnum? = when (cardType) {
            1 -> AppCodeEnum.PACKAGE_CARD
            2 -> AppCodeEnum.DEPOSIT_CARD
            else -> null
        }
        // Card types other than 1 or 2 give a null code, so hasManage is false and the add button
        // is hidden.
        val hasManage = permissionCode?.let { PermissionChecker.hasPermission(it, PermissionCodeEnum.MERCHANT_SETTING, false) } ?: false
        mBinding.btnAdd.setVisibility(if (hasManage) View.VISIBLE else View.GONE)

        initViewPager()
    }

    private fun initViewPager() {
        // The page count equals the number of tab views in the layout. Positions 0, 1 and 2 map to
        // LISTED, NOT_LISTED and DE_LISTED, so the tab order in the layout must match. Any extra
        // position falls back to LISTED.
        mBinding.viewPager.adapter = AttendancePagerAdapter(
            this,
            mBinding.tabLayout.childCount
        ) {
            return@AttendancePagerAdapter when (it) {
                0 -> CardRouter.listWithStatusFragment(cardType, CardStatusEnum.LISTED)
                1 -> CardRouter.listWithStatusFragment(cardType, CardStatusEnum.NOT_LISTED)
                2 -> CardRouter.listWithStatusFragment(cardType, CardStatusEnum.DE_LISTED)
                else -> CardRouter.listWithStatusFragment(cardType, CardStatusEnum.LISTED)
            }
        }
        // Runs after the adapter is set, so the tabs link to a pager that already has its pages.
        ViewPagerHelper.attach(mBinding.viewPager, mBinding.tabLayout)
    }

    override fun getLayoutId(): Int {
        return R.layout.card_activity_list_with_status
    }

    override fun initData() {
        super.initData()

        mBinding.btnAdd.onClick{
            // Id 0 together with the current type opens the detail screen for a new card rather
            // than an existing one.
            ActivityNavigator.navigate(
                CardRouter.cardDetail(
                    0,
                    cardType
                ), this
            )
        }
    }
}
