/*
 * Shows the person-centre screen from two LiveData streams of UserViewModel. userData fills the
 * avatar, phone, name with posts and shop name. centerData fills the balance and query counts.
 * Three rows open the personal info, balance and record pages by route. The personal info row is
 * shown or hidden from personalInfoVisible, and initData starts loadPersonCenterData, which fills
 * centerData.
 */
package com.dorromex.youchelai.user

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.record.provider.IRecordService
import com.dorromex.youchelai.user.databinding.UserActivityUserBinding
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.user.route.UserRouter
import com.dorromex.lib.route.navigate

@Route(path = "/user/user")
class UserActivity : BaseDataBindingActivity<UserViewModel, UserActivityUserBinding>() {
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // uid and sid fall back to 0 when userData holds no user yet.
        mBinding.flPersonalInfo.onClick{
            UserRouter.personalInfo(
                viewModel.userData.value?.uid ?: 0,
                viewModel.userData.value?.shopInfo?.sid ?: 0
            ).navigate(this)
        }
        mBinding.flBalance.onClick{
            UserRouter.balance().navigate(this)
        }
        mBinding.flQuery.onClick{
            // If no IRecordService is found or it returns no route, the safe calls make the click
            // do nothing.
            ServiceLocator.getService(IRecordService::class.java)?.recordNavigation()?.navigate(this)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // The flag is read only once here, so a later change to personalInfoVisible does not show
        // or hide the row.
        mBinding.flPersonalInfo.visibility = if (viewModel.personalInfoVisible.get()) View.VISIBLE else View.GONE
    }

    override fun initData() {
        super.initData()

        viewModel.loadPersonCenterData()
    }

    override fun getLayoutId() = R.layout.user_activity_user

    override fun isImmersive() = true

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.userData) {
            mBinding.ivAvatar.loadImage(it.avatar, R.drawable.user_avatar_default, R.drawable.user_avatar_default)
            mBinding.tvPhone.text = it.phone
            mBinding.tvNameAndPost.text = buildString {
                append(it.name)
                if (it.postName.isNotEmpty()) {
                    // For example, name "N" with posts ["A","B"] gives "N · A、B". With no posts,
                    // only the name is shown.
                    append(" · ${it.postName.joinToString("、")}")
                }
            }
            mBinding.tvShopName.text = it.shopInfo.shopName
        }

        observe(viewModel.centerData) {
            // Only an exact 0f shows the empty-balance text. Any other value, such as 12.5f, goes
            // into the format string as "12.5".
            if (it.account == 0f) {
                mBinding.tvBalance.setText(R.string.user_balance_empty)
            } else {
                mBinding.tvBalance.text = getString(R.string.user_balance_format, it.account.toString())
            }

            // Shows successful queries over all queries, for example "3/5".
            mBinding.tvQueryCount.text = "${it.querySuccessCount}/${it.queryCount}"
        }
    }
}
