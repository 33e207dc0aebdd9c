package com.pelratra.v2.ui.subscribes

/**
 * What the subscriptions screen shows: the contract, its balance and bonuses, and the list rows.
 */
class ScreenModel {
    var contract: String? = null
    var balance: String = ""
    var bonuses: String = ""
    val items: MutableList<SubscribesAdapter.Item> = mutableListOf()
}
