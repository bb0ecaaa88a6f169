package com.welleza.app192862.Mvvm.utils;

import com.welleza.app192862.BuildConfig;

/**
 * Keys shared by the screens: preference keys (read and written through NewSharedPreference),
 * bundle and intent-extra keys, plus two values (APP_CODE_VERSION and currencySymbol). Each key's
 * value is its own name. The code reaches a few keys both as a field and through a static getter
 * (Constants.finalUrl and Constants.getFinalUrl()), so those have both.
 */
public final class Constants {

    private Constants() {
    }

    // ---- values ----

    /** The build's version code, sent as header X-App-Code-Ver and shown in the side menu. */
    public static final String APP_CODE_VERSION = String.valueOf(BuildConfig.VERSION_CODE);

    /**
     * The currency symbol put before or after prices. Nothing in the app sets it yet; whoever reads
     * the store settings may replace it.
     */
    public static String currencySymbol = "$";

    // ---- store server endpoints (preference keys; each holds a full URL) ----

    public static final String AMS_WEBSITE_LINK = "AMS_WEBSITE_LINK";
    public static final String couponApi = "couponApi";
    public static final String customerForgetPasswordApi = "customerForgetPasswordApi";
    public static final String customerGetAllCategoryApi = "customerGetAllCategoryApi";
    public static final String customerSideMenuApi = "customerSideMenuApi";
    public static final String customerSideMenuPagesApi = "customerSideMenuPagesApi";
    public static final String getAllBlogCategoryApi = "getAllBlogCategoryApi";
    public static final String getBlogsApi = "getBlogsApi";
    public static final String getCheckOutFieldApi = "getCheckOutFieldApi";
    public static final String getCountryApi = "getCountryApi";
    public static final String getCreateGuestOrderApi = "getCreateGuestOrderApi";
    public static final String getCreateOrderApi = "getCreateOrderApi";
    public static final String getCustomPostApi = "getCustomPostApi";
    public static final String getCustomerDetailsApi = "getCustomerDetailsApi";
    public static final String getCustomerProductReviewApi = "getCustomerProductReviewApi";
    public static final String getCustomerProductSubmitReviewApi = "getCustomerProductSubmitReviewApi";
    public static final String getCustomerProductsApi = "getCustomerProductsApi";
    public static final String getCustomerReviewApi = "getCustomerReviewApi";
    public static final String getCustomerSearchProductApi = "getCustomerSearchProductApi";
    public static final String getLoginApi = "getLoginApi";
    public static final String getOrderDetailsApi = "getOrderDetailsApi";
    public static final String getPagesApi = "getPagesApi";
    public static final String getUserChangePasswordApi = "getUserChangePasswordApi";
    /** A customer's details: GET (load) and POST (save) at this URL + "/" + id. */
    public static final String getUserDetailsApi = "getUserDetailsApi";
    public static final String getUserLogoutApi = "getUserLogoutApi";

    // ---- store server credentials and app version (preference keys) ----

    public static final String AMS_CLIENT_ID = "AMS_CLIENT_ID";
    public static final String AMS_CLIENT_SECRET = "AMS_CLIENT_SECRET";
    public static final String INTENT_AMS_CLIENT_ID = "INTENT_AMS_CLIENT_ID";
    public static final String VERSIONNAME = "VERSIONNAME";

    // ---- session and user (preference keys) ----

    public static final String IS_GUEST = "IS_GUEST";
    public static final String IS_NOT_FIRSTITME = "IS_NOT_FIRSTITME";
    public static final String IS_PORTAL_SESSION = "IS_PORTAL_SESSION";
    /** The portal session's token (demo builds), sent with the portal calls after sign-in. */
    public static final String PORTAL_TOKEN = "PORTAL_TOKEN";
    public static final String KEY_IS_LOGIN = "KEY_IS_LOGIN";
    public static final String languageCode = "languageCode";
    public static final String lname = "lname";
    public static final String location = "location";
    public static final String name = "name";
    /** The signed-in customer's id and e-mail (set at sign-in, cleared at sign-out). */
    public static final String userId = "userId";
    public static final String email = "email";

    // ---- product list state (preference keys) ----

    public static final String FILTERSELECTED = "FILTERSELECTED";
    public static final String finalUrl = "finalUrl";
    public static final String isLoadStatus = "isLoadStatus";
    public static final String patterType = "patterType";
    public static final String product_category_id = "product_category_id";
    public static final String stockStatus = "stockStatus";
    public static final String showOutOfStock = "showOutOfStock";
    public static final String currencyPosition = "currencyPosition";
    public static final String priceDecimalDigit = "priceDecimalDigit";
    public static final String taxDisplayInProductPrice = "taxDisplayInProductPrice";
    public static final String productReviewsOnOff = "productReviewsOnOff";
    public static final String wooCommerceStockFormat = "wooCommerceStockFormat";
    public static final String wooCommerceNotiFyStockFormat = "wooCommerceNotiFyStockFormat";
    public static final String ddiscount_Badge_Text_Colour = "ddiscount_Badge_Text_Colour";
    public static final String discount_Badge_Bg_Colour = "discount_Badge_Bg_Colour";

    // ---- selected menu or dashboard item (preference keys) ----

    public static final String bottomItemType = "bottomItemType";
    public static final String itemId = "itemId";
    public static final String item_name = "item_name";
    public static final String item_title = "item_title";
    public static final String post_type = "post_type";
    public static final String rest_base = "rest_base";
    public static final String slug = "slug";

    // ---- bundle and intent-extra keys ----

    public static final String CATEGORIES_ID = "CATEGORIES_ID";
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String DASHBOARD = "DASHBOARD";
    public static final String SECTION_NAME = "SECTION_NAME";
    public static final String SECTION_NAME_LABEL = "SECTION_NAME_LABEL";
    public static final String STICKY = "STICKY";
    public static final String TITLE = "TITLE";
    public static final String searchKeyBoard = "searchKeyBoard";
    public static final String sectionName = "sectionName";

    // ---- getter forms used by some callers ----

    public static String getFinalUrl() {
        return finalUrl;
    }

    public static String getFILTERSELECTED() {
        return FILTERSELECTED;
    }

    public static String getGetCustomerSearchProductApi() {
        return getCustomerSearchProductApi;
    }

    public static String isLoadStatus() {
        return isLoadStatus;
    }
}
