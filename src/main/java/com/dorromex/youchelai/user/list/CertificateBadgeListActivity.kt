/*
 * Routed screen that shows a user's certificate badges as pages under a tab layout. initParams
 * copies the start index, the badge data and the user info from the launch arguments into the view
 * model. initViews lays the header out under a transparent status bar, feeds the pager adapter
 * from badgeList, links the tabs and opens the page at currentIndex. observeViewModel rebuilds the
 * duty tag chips in the header whenever the dutyTags value changes.
 */
package com.dorromex.youchelai.user.list

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.dorromex.youchelai.BR
import com.alibaba.android.arouter.facade.annotation.Route
import com.angcyo.tablayout.DslTabLayout
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.constant.UserDutyEnum
import com.dorromex.youchelai.user.tool.UserTool
import com.dorromex.youchelai.user.databinding.CertificateBadgeListBinding as UserActivityCertificateBadgeListBinding
import com.dorromex.lib.lifecycle.observe
import com.angcyo.tablayout.delegate2.ViewPager2Delegate

@Route(path = "/user/certificateBadgeList")
class CertificateBadgeListActivity : BaseDataBindingActivity<CertificateBadgeListViewModel, UserActivityCertificateBadgeListBinding>(){

    private val adapter = CertificateBadgeAdapter()

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).run {
            mViewModel.currentIndex = getInt("default_show")
            mViewModel.certificateBadge.set(get("data"))
            // The user_info argument is required: the `!!` throws when it is missing.
            mViewModel.updateUserInfo(get<UserEntity>("user_info")!!)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // With a transparent status bar the content draws under it, so the title and top block are
        // pushed down by the status bar height.
        StatusBarUtil.setTransparentStatusBar(this)
        mBinding.includeHead.titleLayout.run {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = StatusBarUtil.getStatusBarHeight()
            setLayoutParams(layoutParams)
        }

        mBinding.llTop.run {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // The top block starts 150 dp below the bottom of the status bar.
            layoutParams.topMargin = Dimens.dp_150 + StatusBarUtil.getStatusBarHeight()
            setLayoutParams(layoutParams)
        }

        mBinding.viewPager.adapter = adapter
        adapter.setNewData(mViewModel.badgeList.get())
        // Links the tab layout to the pager so the selected tab and the current page follow each
        // other.
        ViewPager2Delegate.install(mBinding.viewPager, mBinding.tabLayout)

        // Opens the page chosen by the default_show argument.
        mBinding.viewPager.setCurrentItem(mViewModel.currentIndex)
    }

    override fun getLayoutId() = R.layout.user_activity_certificate_badge_list

    override fun observeViewModel() {
        super.observeViewModel()

        observe(mViewModel.personalInfoViewModel.dutyTags) {
            mBinding.includeHead.tabContainer.run {
                // The old chips are cleared first, so a new dutyTags value replaces them rather
                // than adding to them.
                removeAllViews()
                it.forEachIndexed { index, type ->
                    addView(createTabView(type))
                    // A spacer Dimens.dp_8 wide and 0 high goes between chips but not after the
                    // last one.
                    if (index != it.lastIndex) addView(View(this@CertificateBadgeListActivity), Dimens.dp_8, 0)
                }
            }
        }
    }

    override fun getVariableId() = BR.viewModel

    /**
     * Builds one chip whose text comes from UserTool.getDutyName. The store technician post gets a
     * green rounded background and every other duty gets yellow.
     */
    private fun createTabView(type: Int): CustomTextView {
        return CustomTextView(this).apply {
            text = UserTool.getDutyName(type)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.font_11)
            setTextColorRes(R.color.common_white)
            layoutParams = DslTabLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dimens.dp_18)
            background = DrawableHelper.createRoundDrawable(
                colorRes = when(type) {
                    UserDutyEnum.STORE_TECHNICIAN_POST.type -> R.color.common_green_12
                    else -> R.color.common_yellow_FA
                },
                radius = R.dimen.dp_2
            )
            // Only horizontal padding is set, because the height is fixed at Dimens.dp_18 and the
            // text is centred.
            setPadding(Dimens.dp_4, 0, Dimens.dp_4, 0)
        }
    }

    companion object

}
