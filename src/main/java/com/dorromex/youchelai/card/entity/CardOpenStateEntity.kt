package com.dorromex.youchelai.card.entity

/**
 * Whether a card of one type is opened with a payment the customer confirms first ([state] 1).
 */
class CardOpenStateEntity(var state: Int = 0)
