package com.dorromex.youchelai.user.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of the balance records, with the account balance [account] (yuan, "0" when empty). */
class AccountRecordListEntity : BaseListEntity<AccountRecordEntity>() {
    var account: String = ""
}
