/*
 * Lists the two intents a search can carry, DEFAULT and OPEN_CARD.
 */
package com.dorromex.youchelai.search.constant

enum class SearchIntentEnum {
    DEFAULT,
    OPEN_CARD
}
