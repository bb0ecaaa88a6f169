/*
 * Models the store's look-and-feel JSON as nested nullable objects. Theme groups the base style,
 * app settings, dashboard and sign-in screen options, add-ons and ad monetization, and each leaf
 * holds colour text, Int switches or ad placements. Every property defaults to null, so an absent
 * section leaves its whole subtree null and readers must null-check each level before reaching a
 * leaf.
 */
package com.welleza.app192862.Mvvm.model.response.PortalResponseModel

/** Look and switches of the store app; colours are "#RRGGBB" text. */
data class Theme(
    var base_style: BaseStyle? = null,
    var app_settings: AppSettings? = null,
    var dashboard_screen: DashboardScreen? = null,
    var loginsignup_screen: LoginSignupScreen? = null,
    var subscription_add_ons: SubscriptionAddOns? = null,
    var app_monetization: AppMonetization? = null
)

/** header_font_name names assets/fonts/<name>.ttf. */
data class BaseStyle(
    var header_primary_color: String? = null,
    var header_secondary_color: String? = null,
    var header_app_name: String? = null,
    var header_font_name: String? = null,
    var button_primary_color: String? = null,
    var button_color: String? = null,
    var button_text_color: String? = null
)

/**
 * Int switches for the dashboard header, the product and post search boxes and the web-view header
 * and footer; each is null when its key is absent.
 */
data class DashboardScreen(
    var is_enable_header: Int? = null,
    var is_enable_products_search: Int? = null,
    var is_enable_posts_search: Int? = null,
    var show_web_view_header_footer: Int? = null
)

data class LoginSignupScreen(var login_signup_screen_text_color: String? = null)

data class SubscriptionAddOns(var white_label_feature: WhiteLabelFeature? = null)

data class WhiteLabelFeature(var status: Int? = null)

data class AppMonetization(var android: AndroidMonetization? = null)

/**
 * Ad settings for two pages, the dashboard and the product categories page, each with a toggle and
 * its own list of placements.
 */
data class AndroidMonetization(
    var dashboard_page_toggle: Int? = null,
    var dashboard_page_ads: List<AdPlacement>? = null,
    var product_categories_page_toggle: Int? = null,
    var product_categories_page_ads: List<AdPlacement>? = null
)

/** ad_position is "top" or "bottom". */
data class AdPlacement(var ad_position: String? = null, var ad_unit_id: String? = null)
