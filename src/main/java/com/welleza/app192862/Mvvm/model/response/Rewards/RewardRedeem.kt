package com.welleza.app192862.Mvvm.model.response.Rewards

/** The customer's reward balance and the store's redeem rules. */
data class RewardRedeem(
    var points: Int? = null,
    var points_value: String? = null,
    var min_points: Int? = null,
    var max_discount: String? = null,
    var message: String? = null
)
