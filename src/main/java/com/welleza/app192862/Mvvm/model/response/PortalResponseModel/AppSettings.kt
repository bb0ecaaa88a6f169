package com.welleza.app192862.Mvvm.model.response.PortalResponseModel

/**
 * Feature switches of the store app. The *_bool switches are 0 or 1, except
 * cms_settings.enable_web_view_interface_bool, which the screens compare as the text "0"/"1".
 */
data class AppSettings(
    var general_settings: GeneralSettings? = null,
    var product_settings: ProductSettings? = null,
    var post_settings: PostSettings? = null,
    var cms_settings: CmsSettings? = null,
    var menu: MenuSettings? = null,
    var app_bottom_menu: AppBottomMenu? = null,
    var app_social_links: AppSocialLinks? = null,
    var app_business_details: AppBusinessDetails? = null,
    var app_languages: List<AppLanguage>? = null
)

/** A language the app offers; code is what Constants.languageCode holds ("en-US", "fr-FR"). */
data class AppLanguage(var code: String? = null, var name: String? = null)

data class GeneralSettings(
    var is_login_first_screen: Int? = null,
    var guest_browsing_allowed_bool: Int? = null,
    var disable_login_signup_module: Int? = null,
    var app_share_allowed_bool: Int? = null,
    var app_share_url: String? = null
)

/** product_view_style is "list" or "grid". */
data class ProductSettings(
    var product_view_style: String? = null,
    var show_product_filter_and_sorting_bool: Int? = null,
    var show_product_search_bool: Int? = null,
    var show_out_of_stock_bool: Int? = null,
    var enable_discount_badge: Int? = null,
    var show_discount_percentage_bool: Int? = null,
    var discount_badge_text_colour: String? = null,
    var discount_badge_bg_colour: String? = null,
    var enable_cart_badge: Int? = null,
    var cart_badge_counter_bg_colour: String? = null,
    var cart_badge_counter_text_colour: String? = null,
    var enable_web_view_interface_bool: Int? = null
)

data class PostSettings(var enable_web_view_interface_bool: Int? = null)

data class CmsSettings(var enable_web_view_interface_bool: String? = null)

/** Side menu: menu_type "custom_pro" shows custom_pro_menus only. */
data class MenuSettings(
    var menu_type: String? = null,
    var default_menus: List<String>? = null,
    var custom_pro_menus: ArrayList<custom_pro_menus>? = null,
    var custom_menu_categories: MenuSwitch? = null,
    var custom_menu_blogs: MenuSwitch? = null,
    var custom_menu_pages: MenuPages? = null
)

data class MenuSwitch(var enable: Boolean? = null)

/** include holds the ids of the pages listed in the side menu. */
data class MenuPages(var enable: Boolean? = null, var include: List<String>? = null)

/** One custom side-menu entry; status 1 shows it. */
data class custom_pro_menus(
    var item_type: String = "",
    var item_name: String? = null,
    var item_title: String = "",
    var item_icon: String? = null,
    var item_icon_type: String? = null,
    var status: Int? = null,
    var slug: String? = null,
    var post_type: String? = null,
    var individual_selected_item_id: String? = null,
    var rest_base: String = ""
)

/** At most five items; item i fills bottom-bar slot i. */
data class AppBottomMenu(var bottom_menu_items: List<BottomMenuItem>? = null)

/** item_type: "home", "search", "main_menu", "cart", "profile", "settings", ...; status 1 = shown. */
data class BottomMenuItem(
    var item_type: String = "",
    var item_title: String? = null,
    var item_icon: String? = null,
    var item_icon_type: String? = null,
    var status: Int? = null,
    var slug: String? = null,
    var post_type: String? = null,
    var rest_base: String? = null,
    var invidual_selected_item_id: String? = null
)

data class AppSocialLinks(
    var facebook: String? = null,
    var google: String? = null,
    var twitter: String? = null,
    var instagram: String? = null,
    var pintrest: String? = null,
    var youtube: String? = null,
    var linkedin: String? = null
)

data class AppBusinessDetails(
    var business_contact_email: String? = null,
    var business_contact_phone: String? = null
)
