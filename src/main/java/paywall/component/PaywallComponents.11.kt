package paywall.component

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.css.TextWidthAndHeightComposed
import app.css.applyConditionalModifier
import app.css.applyFocusStyle
import app.css.getFontSize
import app.css.parseColor
import app.css.parseColorInt
import app.css.parseColorOrNull
import app.css.resolveComponentConditions
import app.css.setFillColor
import app.css.setFocusBorders
import app.css.setMargin
import app.css.setMoveXAndMoveY
import app.fonts.FontAssetDownloadEffectImplementation
import app.markdown.MarkdownText
import app.paywall.conditions.AlignmentMapper
import app.paywall.conditions.ContentScaleMapper
import app.paywall.conditions.NamiAction
import app.paywall.conditions.interpolate
import app.paywall.conditions.interpolateWithDefaults
import app.paywall.conditions.isIsoDateTime
import app.paywall.conditions.resolveValue
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.mirivan.api.model.CustomFont
import com.mirivan.api.model.component.SvgImageComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import deviceinfo.DateFormatter

// This file holds two composables from the paywall component renderer: one draws an SVG image
// and the other draws a text element, with its font, colour and size resolved from the paywall data.
@Composable
fun paywallSvgImage(
    isPreview: Boolean,
    component: SvgImageComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    variables: Map<String, Any?>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    productsById: Map<String, NamiSKU>?,
    skuMenus: List<SKUMenu>,
    overrides: Map<String, Any?>? = null,
) {
    val contentScale = ContentScaleMapper.toContentScale(component.imageCropping)
    val urlPlaceholder = component.url?.let {
        interpolateWithDefaults(
            it, sku, skus, component.context, initialState,
            launchContext, variables, productsById, skuMenus, overrides
        )
    }
    val fillColor = component.fillColor?.let {
        interpolateWithDefaults(
            it, sku, skus, component.context, initialState,
            launchContext, variables, productsById, skuMenus, overrides
        )
    }?.let { parseColor(it) }

    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .decoderFactory(SvgDecoder.Factory())
            .data(urlPlaceholder)
            .build(),
        contentDescription = null,
        modifier = setFocusBorders(
            conditional(
                Modifier,
                component.height == null && component.width == null,
                null,
                {
                    fillMaxSize()
                }
            ),
            isPreview,
            component
        ),
        contentScale = contentScale,
        colorFilter = fillColor?.let { ColorFilter.tint(color = it) }
    )
}

/**
 * Renders a Text primitive
 *
 * - Renders linkColor if present
 * - Uses the focused font color when focused and one is provided
 */
@Composable
fun paywallText(
    isPreview: Boolean,
    component: TextComponent,
    sku: NamiSKU? = null,
    variables: Map<String, Any?>? = null,
    skus: List<NamiSKU>,
    productsById: Map<String, NamiSKU>? = null,
    skuOverrides: Map<String, Any?>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    onClick: () -> Unit,
    fillMaxWidth: Boolean,
    isFocused: Boolean = false,
    imageWidth: Dp = 0.dp,
    customFonts: Map<String, CustomFont>?,
    skuMenus: List<SKUMenu>,
    amazonLink: NamiAction? = null,
    localFormatMap: Map<String, Pair<String, String>>? = null,
) {
    // replace content fields that exist before any other control structure uses them.
    val component = resolveComponentConditions(
        component, sku, skus, variables, initialState,
        launchContext, skuMenus, localFormatMap
    ) as TextComponent
    val context = LocalContext.current

    if (component.text.isNotBlank()) {
        var componentText = interpolate(
            component.text, sku, skus, variables, initialState, launchContext,
            productsById, skuOverrides, skuMenus, amazonLink, localFormatMap
        )
        if (componentText.isNotBlank()) {

            // So we attempt to bind the font stack with the available fonts
            // and the custom fonts that have already been loaded
            val typeface = customFonts?.let {
                val fontURL = component.fontName?.let {
                    interpolateWithDefaults(
                        string = it,
                        sku = sku,
                        skus = skus,
                        variables = variables,
                        initialState = initialState,
                        launchContext = launchContext,
                        productsById = productsById,
                        skuOverrides = skuOverrides,
                        skuMenus = skuMenus,
                        localFormatMap = localFormatMap
                    )
                }

                val fontPair = customFonts[fontURL]?.let {
                    FontAssetDownloadEffectImplementation.loadedFonts[it.id]
                }

                fontPair
            }

            val fontName = component.fontName
            // a font name containing "italic" gets a trailing non-breaking space
            if (fontName != null && fontName.contains("italic", ignoreCase = true)) {
                componentText += "&#160;"
            }

            // First, format dates if they exist, before even checking Markdown
            val maybeISODateFormatted = if (component.dateTimeFormat != null &&
                isIsoDateTime(componentText)
            ) {
                DateFormatter.formatIsoDateTime(
                    componentText,
                    component.dateTimeFormat
                ).takeIf { it.isNotBlank() } ?: componentText
            } else {
                componentText
            }

            val parseFontColorHue = if (isFocused && component.focusedFontColor != null) {
                component.focusedFontColor?.let {
                    interpolateWithDefaults(
                        it, sku, skus, variables, initialState, launchContext,
                        productsById, skuOverrides, skuMenus, localFormatMap
                    )
                }
            } else {
                component.fontColor?.let {
                    interpolateWithDefaults(
                        it, sku, skus, variables, initialState, launchContext,
                        productsById, skuOverrides, skuMenus, localFormatMap
                    )
                }
            }

            val strikeThroughValue = component.strikeThrough?.let {
                when (it) {
                    is Boolean -> it
                    is String -> resolveValue(
                        it, sku, skus, variables, initialState, launchContext,
                        productsById, skuOverrides, skuMenus, localFormatMap
                    ) as? Boolean

                    else -> false
                }
            }

            val linkColor = component.linkColor?.let {
                interpolateWithDefaults(
                    it, sku, skus, variables, initialState, launchContext,
                    productsById, skuOverrides, skuMenus, localFormatMap
                )
            }

            var textWidthSize by remember {
                mutableStateOf(0.dp)
            }

            var textHeightSize by remember {
                mutableStateOf(0.dp)
            }

            val density = LocalDensity.current
            val scrollState = rememberScrollState()

            val modifier =
                setMoveXAndMoveY(
                    modifier = Modifier
                        .onGloballyPositioned { coordinates ->
                            textWidthSize = with(density) { coordinates.size.width.toDp() }
                            textHeightSize = with(density) { coordinates.size.height.toDp() }
                        },
                    isPreview = isPreview,
                    component = component,
                    imageWidth = if (imageWidth != 0.dp) {
                        imageWidth
                    } else {
                        textWidthSize
                    },
                    imageHeight = textHeightSize
                ).setMargin(
                    isPreview = isPreview,
                    component = component,
                    imageHeight = 0.dp,
                    sku = sku,
                    skus = skus,
                    variables = variables,
                    initialState = initialState,
                    launchContext = launchContext,
                    productsById = productsById,
                    skuOverrides = skuOverrides,
                    skuMenus = skuMenus
                ).applyConditionalModifier(
                    isPreview = isPreview,
                    component = component,
                    sku = sku,
                    skus = skus,
                    variables = variables,
                    initialState = initialState,
                    launchContext = launchContext,
                    productsById = productsById,
                    skuOverrides = skuOverrides,
                    skuMenus = skuMenus
                ).composed {
                    TextWidthAndHeightComposed(component, isPreview, fillMaxWidth)
                }
                    .setFillColor(
                        component = component,
                        sku = sku,
                        skus = skus,
                        variables = variables,
                        initialState = initialState,
                        launchContext = launchContext,
                        productsById = productsById,
                        skuOverrides = skuOverrides,
                        skuMenus = skuMenus
                    )
                    .applyFocusStyle(
                        isPreview = isPreview,
                        component = component,
                        sku = sku,
                        skus = skus,
                        variables = variables,
                        initialState = initialState,
                        launchContext = launchContext,
                        productsById = productsById,
                        skuMenus = skuMenus,
                    )

            Box(
                modifier = modifier,
                contentAlignment = AlignmentMapper.toAlignment(component.alignment)
            ) {
                val markdownText = maybeISODateFormatted
                // restart the text content whenever its text, colors, font or decoration change
                key(markdownText, parseFontColorHue, typeface, strikeThroughValue, linkColor) {
                    if (sku != null && sku.productDetails == null && sku.amazonProduct == null &&
                        sku.variables?.isEmpty() == true
                    ) {
                        renderShimmer(isPreview)
                    } else {
                        val defaultTextStyle: TextStyle = LocalTextStyle.current
                        val boldTextStyle = if (strikeThroughValue == true) {
                            defaultTextStyle.copy(
                                textDecoration = TextDecoration.LineThrough
                            )
                        } else {
                            defaultTextStyle
                        }
                        val cleanedUrl = markdownText.replace("[", "")
                            .replace("]", "")

                        val markdownCleanedUrl = if (!isPreview) {
                            markdownText
                        } else {
                            cleanedUrl
                        }

                        MarkdownText(
                            modifier = conditional(
                                conditional(
                                    Modifier, fillMaxWidth, null,
                                    {
                                        fillMaxWidth()
                                    }
                                ),
                                ((component.height != null) && (component.height is Double)),
                                null,
                                {
                                    verticalScroll(
                                        state = scrollState
                                    )
                                }
                            ),
                            markdown = markdownCleanedUrl,
                            textColor = parseColorOrNull(parseFontColorHue),
                            textFontSize = getFontSize(
                                designFontSize = component.fontSize,
                                isPreview = isPreview,
                                sku = sku,
                                variables = variables,
                                launchContext = launchContext,
                                productsById = productsById,
                                skuOverrides = skuOverrides,
                                skuMenus = skuMenus
                            ),
                            algin = AlignmentMapper.toAlignmentIndex(
                                component.alignment
                            ),
                            textStyle = boldTextStyle,
                            onClick = { onClick() },
                            // disable scrolling behaviors for preview mode
                            isScrollEnabled = !isPreview,
                            typeface = typeface?.second,
                            linkColor = linkColor?.let { parseColorInt(it) }
                                ?: parseFontColorHue?.let {
                                    parseColorInt(
                                        it
                                    )
                                },
                            onUrlClick = { url ->
                                if (!isPreview) {
                                    context.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(url)
                                        )
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
