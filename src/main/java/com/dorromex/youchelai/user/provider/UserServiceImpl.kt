/*
 * Registers this IUserService implementation with ARouter at "/user/service", so other modules can
 * reach user functions through the interface. The token comes from UserManager and the message
 * count from UserRepository.
 */
package com.dorromex.youchelai.user.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.youchelai.common.provider.IUserService
import com.dorromex.youchelai.user.repository.UserRepository
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.common.tool.HttpRequestManager
import com.dorromex.youchelai.common.tool.UserManager

@Route(path = "/user/service")
class UserServiceImpl : IUserService {
    override fun getToken() = UserManager.getToken()

    override fun getMessageCount() = UserRepository.getMessageCount()

    /**
     * Requests the shop list with argument 0 and hands the caller's callbacks to the request
     * unchanged.
     */
    override fun getShopList(onSuccess: (ArrayList<ShopBasicEntity>) -> Unit, onFailure: (Int, String) -> Unit) =
        HttpRequestManager.getShopList(0)
            .onSuccess(onSuccess)
            .onFailed(onFailure)
            .execute()
}
