/*
 * Holds an error's code, message and type, with companion constants giving three known code
 * strings.
 */
package com.pelratra.v2.repository.content.requests.promoCode

data class PromoCodeError(
    val code: String,
    val message: String,
    val type: String
){
    companion object {
        const val ORDER_TM_ERROR_1 = "orderTm_error_1"
        const val ORDER_TM_ERROR_4 = "orderTm_error_4"
        const val ORDER_SUB_TM_ERROR_1 = "orderSubTm_error_1"
    }
}
