package com.welleza.app192862.Mvvm.model.response.RewardRedeem

/** A redeemed reward, handed back as a coupon. */
data class RewardRedeemResponseModel(
    var status: String? = null,
    var message: String? = null,
    var code: String? = null,
    var amount: String? = null,
    var discount_type: String? = null
)
