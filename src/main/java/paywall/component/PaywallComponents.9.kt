package paywall.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.mirivan.api.model.component.ImageComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import paywall.extensions.interpolate
import paywall.extensions.toContentScale
import paywall.extensions.toHorizontalAlignment
import paywall.utils.isFillSize
import paywall.utils.resolveComponentConditions
import paywall.utils.resolveDouble
import paywall.utils.setFocusBorders

@Composable
fun RenderPaywallImage(
    isFocused: Boolean,
    component: ImageComponent,
    variables: Map<String, Any?>? = null,
    primarySKU: NamiSKU?,
    skus: List<NamiSKU>,
    skuLookupList: MutableMap<String, Any?>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    styleMap: Map<String, Any?>?,
    skuMenus: List<SKUMenu>,
    isSelected: Boolean,
    campaignDataStore: MutableMap<String, Any?>? = null,
) {
    val resolvedComponent = resolveComponentConditions(
        component,
        primarySKU,
        skus,
        variables,
        initialState,
        launchContext,
        skuMenus,
        componentStates = campaignDataStore
    )

    // The cast assumes condition resolution keeps the component an ImageComponent; any other type
    // throws ClassCastException here.
    val img = resolvedComponent as ImageComponent

    val imageCropping = toContentScale(img.imageCropping)

    // A null url stays null and goes to the request as its data.
    val imageUrl = img.url?.let {
        it.interpolate(
            primarySKU,
            skus,
            variables,
            initialState,
            launchContext,
            skuLookupList,
            styleMap,
            skuMenus,
            componentStates = campaignDataStore
        )
    }

    // Sizing and alignment read the unresolved component, so condition overrides change only url,
    // cropping and aspect ratio here.
    Row(
        modifier = Modifier.conditional(isFillSize(component.width), null) { fillMaxWidth() },
        horizontalArrangement = Arrangement.spacedBy(0.dp, toHorizontalAlignment(component.alignment, false)),
        verticalAlignment = Alignment.Top,
    ) {
        val context = LocalContext.current
        val model: ImageRequest = ImageRequest.Builder(context)
            .data(imageUrl)
            .build()

        // With no width or height the image fills the row's width; with only a height and no
        // aspect ratio it fills the height, but only while selected.
        val imageModifier = Modifier
            .conditional(component.height == null && component.width == null, null) { fillMaxWidth() }
            .setFocusBorders(isFocused, component)
            .conditional(
                img.aspectRatio == null && component.height != null && component.width == null && isSelected,
                null
            ) { fillMaxHeight() }

        AsyncImage(
            model = model,
            contentDescription = null, // maybe use component alt text
            modifier = imageModifier.conditional(img.aspectRatio != null, null) {
                // Keep the image at its configured aspect ratio
                val ratio = img.aspectRatio.resolveDouble(
                    primarySKU,
                    skus,
                    variables,
                    initialState,
                    launchContext,
                    skuLookupList,
                    styleMap,
                    skuMenus
                )!!
                // The `!!` throws if the aspect ratio does not resolve to a number, and Compose's
                // aspectRatio rejects zero or negative values.
                aspectRatio(ratio.toFloat())
            },
            contentScale = imageCropping,
        )
    }
}
