/*
 * Takes three keys from the raw result map; a null map or a missing key leaves that field null.
 */
package com.dorromex.lib.social.pay

/**
 * 支付宝 payV2 返回的结果，resultStatus 为 "9000" 表示支付成功
 */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")
}
