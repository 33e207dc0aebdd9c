package com.pelratra.v2.ui.contract

private const val TAG = "ContractFragment"
/**
 * Posted to ContractViewModel.actionLd after a successful recovery request.
 */
const val TO_SMS = 1
