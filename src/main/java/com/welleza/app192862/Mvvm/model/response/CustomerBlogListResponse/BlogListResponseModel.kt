package com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse

import com.google.gson.annotations.SerializedName

/**
 * A post, page, media item or custom post. An error body parsed into this type carries only
 * code and message.
 */
data class BlogListResponseModel(
    var id: Int? = null,
    var date: String? = null,
    var slug: String? = null,
    var type: String? = null,
    var link: String? = null,
    var title: Title? = null,
    var content: Content? = null,
    var excerpt: Content? = null,
    var author: Int? = null,
    var categories: List<Int>? = null,
    var tags: List<Int>? = null,
    var featured_image_src: String? = null,
    var blog_images: BlogImages? = null,
    var mime_type: String? = null,
    var source_url: String? = null,
    var _embedded: Embedded? = null,
    var code: String? = null,
    var message: String? = null
)

data class Title(var rendered: String? = null)

/** `rendered` is non-null: side-menu pages pass it straight into String parameters. */
data class Content(var rendered: String = "")

data class BlogImages(
    var thumbnail: String? = null,
    var medium: String? = null,
    var large: String? = null
)

data class Embedded(
    var author: List<EmbeddedAuthor>? = null,
    @SerializedName("wp:featuredmedia")
    var featuredmedia: List<EmbeddedMedia>? = null
)

data class EmbeddedAuthor(var id: Int? = null, var name: String? = null)

data class EmbeddedMedia(var id: Int? = null, var source_url: String? = null)
