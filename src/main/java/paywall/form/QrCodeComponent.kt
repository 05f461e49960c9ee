/*
 * Renders a QR code component as a Compose image. It first resolves the component's size, colors
 * and border width against the current SKU, form and launch state. Then createQrBitmap builds a
 * bitmap from those values: a border, then a fill, then one square per dark module, with a quiet
 * zone drawn by hand between the border and the modules. remember caches the bitmap and rebuilds
 * it only when one of its six inputs changes. If encoding or drawing throws, no image is emitted.
 */
package paywall.form

import app.compose.ProductGroup2
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.mirivan.api.model.component.QRComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import app.nami.ui.replaceSmartText
import paywall.ui.parseColorLong
import paywall.ui.setWidthAndHeight
import paywall.ui.mergeConditionAttributes
import paywall.ui.resolveDouble
import paywall.ui.setPadding
import java.util.EnumMap

@Composable
fun renderQrCode(
    focused: Boolean,
    component: QRComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    variables: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    values: Map<String, Any>?,
    textValues: Map<String, Any>?,
    formStates: Map<String, Any>?,
    skuMenus: List<ProductGroup2>
) {
    // The merged copy is used only for the image's size and padding modifiers; the QR content,
    // colors and border below are read from the unmerged component.
    val processedComponent = component.mergeConditionAttributes(
        sku,
        skus,
        values,
        initialState,
        launchContext,
        skuMenus,
        formStates
    ) as QRComponent

    // Both dimensions resolve through the same variable and SKU context and are truncated to whole
    // pixels; either can be null when unset or unresolved.
    val width = component.width?.let { it.resolveDouble(sku, skus, values, initialState, launchContext, variables, skuMenus = skuMenus)?.toInt() }
    val height = component.height?.let { it.resolveDouble(sku, skus, values, initialState, launchContext, variables, skuMenus = skuMenus)?.toInt() }

    val url = component.url

    // Each color string may contain smart-text placeholders, so it is substituted first, then
    // parsed and packed into an ARGB int for Android's Paint. Unset colors default to black
    // modules.
    val moduleColor = component.color?.let {
        it.replaceSmartText(
            sku,
            skus,
            values,
            initialState,
            launchContext,
            variables,
            textValues,
            skuMenus
        )
    }?.let { colorValue ->
        Color(parseColorLong(colorValue).toULong()).toArgb()
    } ?: Color.Black.toArgb()

    // An unset fill falls back to white, so the quiet zone behind the modules is opaque unless a
    // fill is configured.
    val fillColorValue = component.fillColor?.let {
        it.replaceSmartText(
            sku,
            skus,
            values,
            initialState,
            launchContext,
            variables,
            textValues,
            skuMenus
        )
    }?.let { colorValue ->
        Color(parseColorLong(colorValue).toULong()).toArgb()
    } ?: Color.White.toArgb()

    // An unset or unresolved border width means no border; with zero, the border rectangle drawn
    // later is fully covered by the fill.
    val borderWidthValue = component.borderWidth?.let { it.resolveDouble(sku, skus, values, initialState, launchContext, variables, skuMenus = skuMenus) }?.toInt() ?: 0
    val borderColorValue = component.borderColor?.let {
        it.replaceSmartText(
            sku,
            skus,
            values,
            initialState,
            launchContext,
            variables,
            textValues,
            skuMenus
        )
    }?.let { colorValue ->
        Color(parseColorLong(colorValue).toULong()).toArgb()
    } ?: Color.Transparent.toArgb()

    // Width wins over height, and 300 px is used when neither resolves; the bitmap is square
    // either way.
    val size = (width ?: height ?: 300).toInt()

    // Keys cover every input to createQrBitmap, so a change to any of them triggers a fresh encode
    // and redraw.
    val qrBitmap = remember(url, size, moduleColor, fillColorValue, borderWidthValue, borderColorValue) {
        createQrBitmap(url, size, moduleColor, fillColorValue, borderWidthValue, borderColorValue)
    }

    // A null bitmap means encoding or drawing failed, and nothing is laid out in its place.
    qrBitmap?.let {
        Image(
            bitmap = it.asImageBitmap(),
            contentDescription = "QR Code",
            modifier = Modifier.setWidthAndHeight(focused, processedComponent)
                .setPadding(focused, processedComponent),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * quietZone is in pixels, not modules. The final bitmap side can differ from size, because the
 * module size is rounded down; Image then scales the bitmap with ContentScale.Fit.
 */
fun createQrBitmap(
    url: String,
    size: Int,
    moduleColor: Int,
    fillColor: Int,
    borderWidth: Int,
    borderColor: Int,
    quietZone: Int = 15
): Bitmap? {
    return try {
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java).apply {
            // Zero margin makes the matrix hold only modules, so the quiet zone is controlled by
            // quietZone below.
            put(EncodeHintType.MARGIN, 0)
            // Level H is ZXing's highest error correction. It allows more damage at the cost of a
            // denser symbol.
            put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
            put(EncodeHintType.CHARACTER_SET, "UTF-8")
        }
        // Requesting 1x1 makes ZXing return the matrix at its natural size, one cell per module,
        // so scaling is done here.
        val bitMatrix = MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, 1, 1, hints)
        val qrSize = bitMatrix.width
        // Leave room for the quiet zone on all sides when scaling
        val innerSize = size - (quietZone * 2) // quiet zone on all sides
        // For size 300 and a 25-module code: innerSize = 270, moduleSize = 10, imageSize = 250 +
        // 30 + 2*border. Sizes below 30 still give modules 1 px wide.
        val moduleSize = (innerSize / qrSize).coerceAtLeast(1)
        val imageSize = qrSize * moduleSize + (quietZone * 2) + (borderWidth * 2)

        val bitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Draw border background
        val borderPaint = Paint().apply {
            style = Paint.Style.FILL
            color = borderColor
        }
        // The border color covers the whole bitmap first, and the fill is painted over everything
        // but a borderWidth-wide frame.
        canvas.drawRect(0f, 0f, imageSize.toFloat(), imageSize.toFloat(), borderPaint)

        // Draw fill background inside border
        val fillPaint = Paint().apply {
            style = Paint.Style.FILL
            color = fillColor
        }
        canvas.drawRect(
            borderWidth.toFloat(),
            borderWidth.toFloat(),
            (imageSize - borderWidth).toFloat(),
            (imageSize - borderWidth).toFloat(),
            fillPaint
        )

        // Draw QR code modules offset by borderWidth + quietZone
        val paint = Paint().apply {
            style = Paint.Style.FILL
            color = moduleColor
            // Anti-aliasing is off so that adjacent module squares meet on exact pixel edges
            // without blended seams.
            isAntiAlias = false
        }
        val offset = borderWidth + quietZone
        for (x in 0 until qrSize) {
            for (y in 0 until qrSize) {
                // The matrix is indexed (x, y) as column then row, matching the drawn rectangle's
                // left and top.
                if (bitMatrix.get(x, y)) {
                    canvas.drawRect(
                        (x * moduleSize + offset).toFloat(),
                        (y * moduleSize + offset).toFloat(),
                        ((x + 1) * moduleSize + offset).toFloat(),
                        ((y + 1) * moduleSize + offset).toFloat(),
                        paint
                    )
                }
            }
        }
        bitmap
    } catch (e: Exception) {
        null
    }
}
