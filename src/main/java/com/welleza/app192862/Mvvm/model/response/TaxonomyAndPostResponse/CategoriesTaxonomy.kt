/*
 * A taxonomy term with its parent id, item count, link and description, each nullable.
 */
package com.welleza.app192862.Mvvm.model.response.TaxonomyAndPostResponse

data class CategoriesTaxonomy(
    var id: Int? = null,
    var name: String? = null,
    var slug: String? = null,
    var taxonomy: String? = null,
    var parent: Int? = null,
    var count: Int? = null,
    var link: String? = null,
    var description: String? = null
)
