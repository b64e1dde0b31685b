package com.dorromex.youchelai.billing.event

/**
 * A failed payment order: the server's code and message (the confirm screen picks its prompt by code).
 */
data class PaymentErrorEvent(val code: Int, val message: String)
