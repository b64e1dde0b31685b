package com.dorromex.youchelai.common.provider

import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.youchelai.user.entity.MessageCountEntity

/**
 * The user module's service as other modules see it (provided at /user/service).
 */
interface IUserService : IServiceProvider {
    /** The logged-in user's token, "" when nobody is logged in. */
    fun getToken(): String

    /** The count of the user's unread messages. */
    fun getMessageCount(): RequestInfo<MessageCountEntity>

    /** Loads the shops of the merchant now that a shop is bound (after a switch of shop). */
    fun getShopList(onSuccess: (ArrayList<ShopBasicEntity>) -> Unit, onFailure: (Int, String) -> Unit): Disposable
}
