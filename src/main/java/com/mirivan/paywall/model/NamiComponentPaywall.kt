/*
 * Immutable paywall model whose id and name satisfy FontResource. The empty companion allows
 * extension members on the type.
 */
package com.mirivan.paywall.model

import androidx.annotation.Keep
import app.compose.ProductGroup2
import fonts.FontResource
import com.mirivan.api.model.CustomFont
import com.mirivan.api.model.Template

@Keep
data class NamiComponentPaywall(
    override val id: String,
    val type: String,
    override val name: String?,
    val template: Template?,
    val namiSkuGroups: List<ProductGroup2>,
    val fonts: Map<String, CustomFont>?
) : FontResource {
    companion object
}
