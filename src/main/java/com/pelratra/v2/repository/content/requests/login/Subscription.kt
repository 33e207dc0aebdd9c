/*
 * Describes one subscription with product id, name, title and description strings, ProductTitles
 * and ProductDescriptions objects, and an untyped productParameters list.
 */
package com.pelratra.v2.repository.content.requests.login

data class Subscription(
    val id: Int,
    val productId: Int,
    val productName: String,
    val productDescription: String,
    val productDescriptions: ProductDescriptions,
    val productTitle: String,
    val productTitles: ProductTitles,
    val productParameters: List<Any>,
    val subscriptionId: String
)
