/*
 * Builds the requests of the settlement account and hands each back as a RequestInfo, which pairs
 * an HttpUtil request with the parser of its answer; nothing here sends or runs a request. Reads
 * use get, call HttpTool.addRequestHeaders(it, true) and parse the data with ObjectParser for one
 * object or ListParser for an array. Writes either send an entity's fields as a JSON body through
 * addFields, or send form parameters, and end in asStringRequest, so the caller gets only a string
 * back. The object keeps no state, and no call depends on another having run first. In
 * fetchCashFlow each id list is joined with commas, so shop ids [3, 7] go out as "3,7", and an
 * empty list goes out as "", which means no filter.
 */
package com.dorromex.youchelai.user.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.user.entity.BalanceEntity
import com.dorromex.youchelai.user.entity.BankCardEntity
import com.dorromex.youchelai.user.entity.BankInfo
import com.dorromex.youchelai.user.entity.BankListResult
import com.dorromex.youchelai.user.entity.CashFlowDetailEntity
import com.dorromex.youchelai.user.entity.CashFlowPage
import com.dorromex.youchelai.user.entity.MerchantEntity
import com.dorromex.youchelai.user.entity.SettlementShopEntity
import com.dorromex.youchelai.user.entity.WithdrawaDetailsEntity
import com.dorromex.youchelai.user.entity.WithdrawalEntity
import com.dorromex.youchelai.user.entity.WithdrawalSettingEntity

/**
 * Requests of the settlement account: bank cards, balance, withdrawals, cash flow and the
 * settlement merchants. The paths follow the naming of the app's other requests
 * ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object BankCardRepository {
    /** 结算银行卡列表 */
    fun getBankCards(): RequestInfo<ArrayList<BankCardEntity>> =
        HttpUtil.get("v1/bankCard/list")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(BankCardEntity::class.java)) }

    /** 添加银行卡 */
    fun addBankCard(card: BankCardEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/bankCard/add")
            .addFields(card)
            .asStringRequest()

    /** 解绑卡号为 [cardNo] 的银行卡 */
    fun unbindBankCard(cardNo: String): RequestInfo<String> =
        HttpUtil.deleteForm("v1/bankCard/unbind")
            .addParam("bank_card_no", cardNo)
            .asStringRequest()

    /** 按名称搜索银行 */
    fun searchBanks(keyword: String): RequestInfo<BankListResult> =
        HttpUtil.get("v1/bank/list")
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(BankListResult::class.java)) }

    /** 按名称搜索银行 [bankCode] 的支行 */
    fun searchBranches(keyword: String, bankCode: String): RequestInfo<BankListResult> =
        HttpUtil.get("v1/bank/branchList")
            .addParam("keyword", keyword)
            .addParam("bank_code", bankCode)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(BankListResult::class.java)) }

    /** 依据银行卡号查询开户银行 */
    fun getBankByCardNo(cardNo: String): RequestInfo<BankInfo> =
        HttpUtil.get("v1/bank/cardInfo")
            .addParam("bank_card_no", cardNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(BankInfo::class.java)) }

    /** 门店 [sid] 的账户余额（0 为商户全部门店） */
    fun getBalance(sid: Int): RequestInfo<BalanceEntity> =
        HttpUtil.get("v1/account/balance")
            .addParam("sid", sid)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(BalanceEntity::class.java)) }

    /** 发起提现 */
    fun requestWithdrawal(withdrawal: WithdrawalEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/withdrawal/apply")
            .addFields(withdrawal)
            .asStringRequest()

    /** 提现单 [orderSn] 的详情 */
    fun getWithdrawalDetail(orderSn: String): RequestInfo<WithdrawaDetailsEntity> =
        HttpUtil.get("v1/withdrawal/detail")
            .addParam("order_sn", orderSn)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(WithdrawaDetailsEntity::class.java)) }

    /** 自动提现设置 */
    fun getAutoWithdrawalSetting(): RequestInfo<WithdrawalSettingEntity> =
        HttpUtil.get("v1/withdrawal/autoSetting")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(WithdrawalSettingEntity::class.java)) }

    /**
     * 保存自动提现设置: the counterpart of getAutoWithdrawalSetting, on the same path with PUT instead of
     * GET, so a screen can load the entity, edit it and send it back unchanged in shape. addFields
     * puts the entity's fields into the JSON body, including the retained amount money in fen and
     * the nested card. The answer is only the server's string, so a caller that wants the stored
     * setting has to load it again.
     */
    fun saveAutoWithdrawalSetting(setting: WithdrawalSettingEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/withdrawal/autoSetting")
            .addFields(setting)
            .asStringRequest()

    /**
     * 资金流水：[startTime]..[endTime] in seconds; empty id lists mean no filter on shops,
     * categories, statuses or trade types. Later pages add "page" (the paging helper does).
     */
    fun fetchCashFlow(
        startTime: Long,
        endTime: Long,
        shopIds: ArrayList<Int>,
        categoryIds: List<Int>,
        statusIds: List<Int>,
        typeIds: List<Int>
    ): RequestInfo<CashFlowPage> =
        HttpUtil.get("v1/cashFlow/list")
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .addParam("shop_ids", shopIds.joinToString(","))
            .addParam("category", categoryIds.joinToString(","))
            .addParam("status", statusIds.joinToString(","))
            .addParam("trade_type", typeIds.joinToString(","))
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CashFlowPage::class.java)) }

    /** 流水 [tradeNo] 的详情 */
    fun getCashFlowDetail(tradeNo: String): RequestInfo<CashFlowDetailEntity> =
        HttpUtil.get("v1/cashFlow/detail")
            .addParam("trade_no", tradeNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CashFlowDetailEntity::class.java)) }

    /** 门店 [sid] 的工商银行结算商户 */
    fun getIcbcMerchants(sid: Int): RequestInfo<ArrayList<MerchantEntity>> =
        HttpUtil.get("v1/merchant/icbc")
            .addParam("sid", sid)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(MerchantEntity::class.java)) }

    /** 易宝结算商户（只有一个） */
    fun getYibaoMerchant(): RequestInfo<MerchantEntity> =
        HttpUtil.get("v1/merchant/yeepay")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(MerchantEntity::class.java)) }

    /** 结算商户及其门店 */
    fun getSettlementShops(): RequestInfo<ArrayList<SettlementShopEntity>> =
        HttpUtil.get("v1/merchant/shopList")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(SettlementShopEntity::class.java)) }
}
