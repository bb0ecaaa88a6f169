package com.welleza.app192862.Mvvm.model.response.PortalResponseModel

/**
 * The store configuration (GET base + "default"), kept as NewSharedPreference.selectedNewStore.
 * JSON names are the property names. service_type and store_authorization are compared as text,
 * so a number in the JSON arrives as its text ("1").
 */
data class DataStore(
    var theme: Theme? = null,
    var service: Int? = null,
    var service_type: String? = null,
    var store_authorization: String? = null,
    var date_format: String? = null,
    var site_url: String? = null,
    var post_types: List<PostType> = emptyList(),
    var aws_url: String? = null,
    var aws_directory: AwsDirectory? = null,
    var category_id: Int? = null,
    var sub_category_id: Int? = null,
    var user_id: Int? = null,
    var xuserId: String? = null,
    var xappKey: String? = null,
    var domain: String? = null,
    var consent_form: ConsentForm? = null
)

/** A custom post type of the store; rest_base is its path on the server. */
data class PostType(
    var rest_base: String? = null,
    var taxonomies: List<String>? = null
)

/** Side-menu icons live at aws_url + "/" + icons.<style> + "/" + item_icon. */
data class AwsDirectory(var icons: AwsIcons? = null)

data class AwsIcons(var light: String = "", var regular: String = "", var bold: String = "")

/** Text of the consent screen, shown at start until consent is given. */
data class ConsentForm(
    var title: String? = null,
    var description: String? = null
)
