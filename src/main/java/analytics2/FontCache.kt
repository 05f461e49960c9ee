/*
 * Keeps process-wide, in-memory state in one singleton: downloaded typefaces, bitmaps by image
 * URL, store product details, paywall lists and purchase records, all held in plain mutable
 * collections. configure stores copies of the app config, paywall list and SKU list. clearCaches
 * empties the product maps and resets that configuration, while resetFonts swaps in fresh font
 * item and set maps. preloadFonts fills the typeface map in the background from the resource cache
 * or the network and sets loadingState to true when its run ends, after which getFontPair can read
 * the results.
 */
package analytics2

import android.graphics.Bitmap
import android.graphics.Typeface
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.mirivan.api.model.namiamazonproducts.NamiAmazonProduct
import com.mirivan.billing.NamiPurchaseCompleteResult

import com.mirivan.Nami
import app.compose.ProductGroup2
import com.mirivan.api.model.AppConfig
import com.mirivan.api.model.CustomFont
import com.mirivan.api.model.SKU
import com.mirivan.billing.NamiPurchase
import com.mirivan.paywall.NamiSKU
import com.mirivan.internal.Logger2

import flow.paywall.model.OpenMode
import common.Paywall
import flow.paywall.model.findSectionById
import flow.paywall.model.withDefinedStatus

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import resource.cache.ResourceCache

import fonts.FontResource

import fontflow.FontFlow
import fontflow.toFontFlow

import typeface.TypefaceKeys

internal object FontCache {

    /**
     * Images by URL; only cacheBitmap writes it and only getBitmap reads it, and clearCaches
     * leaves it untouched.
     */
    private val bitmapCache = mutableMapOf<String, Bitmap>()
    /**
     * Typefaces by custom font id, each paired with the key TypefaceKeys.keyOf gives for it;
     * written only through storeFont on the main thread during preloadFonts.
     */
    private val fontPairs = mutableMapOf<String, Pair<String, Typeface>>()
    /** The store's product details by product id (Play Billing's query results). */
    val fontsByName = mutableMapOf<String, ProductDetails>()
    val loadedFonts = mutableMapOf<String, Typeface>()
    val fontRefs = mutableMapOf<String, Any>()
    val fontSources = mutableMapOf<String, List<ProductGroup2>>()
    var fontResource: FontResource? = null
    var fontConfig: OpenMode? = null
    var fontName: String? = null
    var fontList: MutableList<*>? = null
    var fontSource: String? = null
    var appConfig: AppConfig? = null
    private var fontFamilies: List<Paywall>? = null
    /**
     * Only configure can assign this list, and it stores a copy.
     */
    var customFontList: List<SKU>? = null
        private set
    /** The offer ids of the loaded products. */
    var fontUrls: List<String>? = null
    /** The open purchase's completion handler; it is cleared after it is called. */
    var fontResolver: ((NamiPurchaseCompleteResult) -> Unit)? = null

    /** The side-loaded Amazon products and NamiSKUs by SKU reference id. */
    val entitlementCache = LinkedHashMap<String, NamiAmazonProduct>()
    val journeyCache = LinkedHashMap<String, NamiSKU>()

    /** The store purchases recorded this run (PurchaseStore.recordPurchase). */
    val purchases = mutableSetOf<Purchase>()

    /**
     * Starts false and is set to true when a preloadFonts run ends, whether its fonts loaded,
     * failed or threw; nothing here sets it back to false.
     */
    val loadingState = MutableStateFlow(false)
    /**
     * Held for the whole font loop, so overlapping preloadFonts calls handle their lists one after
     * the other rather than interleaving writes to the same files.
     */
    private val loadMutex = Mutex()

    private fun storeFont(id: String, pair: Pair<String, Typeface>) {
        fontPairs[id] = pair
    }

    fun findFontFamily(id: String): Paywall? = fontFamilies.findSectionById(id)

    fun getFontFamilyList() = fontFamilies.withDefinedStatus()

    fun cacheBitmap(imageUrl: String, bitmap: Bitmap) {
        bitmapCache[imageUrl] = bitmap
    }

    fun configure(
        appConfig: AppConfig?,
        fontFamilies: List<Paywall>?,
        customFonts: List<SKU>?,
    ) {
        this.appConfig = appConfig
        // Stores copies, so later changes to the caller's lists do not reach the cache; a null
        // argument stays null.
        this.fontFamilies = fontFamilies?.toList()
        this.customFontList = customFonts?.toList()
    }


    /**
     * Assigns new collections instead of clearing the old ones, so code still holding an old map
     * keeps its contents; fontIds is not touched.
     */
    fun resetFonts() {
        fontItems = emptyList()
        fontStyles = mutableMapOf()
        fontWeights = mutableMapOf()
        fontAliases = mutableMapOf()
    }
    /**
     * Empties the product maps and drops the configuration through configure(null, null, null);
     * bitmaps, typefaces, the side-loaded product maps, purchases and loadingState keep their
     * values.
     */
    fun clearCaches() {
        fontsByName.clear()
        loadedFonts.clear()
        fontRefs.clear()
        fontSources.clear()
        fontResource = null
        fontList = null
        configure(null, null, null)
    }

    /**
     * Returns at once and does its work on an IO coroutine. For each font it tries, in order, the
     * file ResourceCache holds for font.file, then a file already in cached_fonts, then a fresh
     * download; a font that fails every step is logged and skipped while the rest still load.
     */
    fun preloadFonts(customFonts: List<CustomFont>) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val fontsDir =
                    File(Nami.refs.context.filesDir, "cached_fonts")
                if (!fontsDir.exists()) {
                    fontsDir.mkdirs()
                }
                loadMutex.withLock {
                    customFonts.forEach { font ->
                        val fontName = font.id
                        // font.file serves both as the ResourceCache key and, further down, as the
                        // download URL.
                        val cachedBytes = if (ResourceCache.hasResource(Nami.refs.context, font.file)) {
                            ResourceCache.getFile(Nami.refs.context, font.file)
                        } else null

                        if (cachedBytes != null) {
                            try {
                                val typeface = Typeface.createFromFile(cachedBytes)
                                withContext(Dispatchers.Main) {
                                    storeFont(fontName, TypefaceKeys.keyOf(typeface) to typeface)
                                }
                                // Skips to the next font; if creating the typeface threw, control
                                // falls through to the disk and network path instead.
                                return@forEach
                            } catch (e: Exception) {
                                Logger2.debug("Failed to load cached font '$fontName': ${e.message}")
                            }
                        }
                        // Any name not ending in .ttf is saved as .otf, for example one ending in
                        // .woff2. With id title and a file whose hashCode is 12345, the local name
                        // is title-12345.ttf; a negative hash gives title--12345.ttf.
                        val extension = if (font.file.endsWith(".ttf")) ".ttf" else ".otf"
                        val fontFile = File(fontsDir, "$fontName-${font.file.hashCode()}$extension")
                        if (!fontFile.exists()) {
                            try {
                                val url = URL(font.file)
                                val connection = url.openConnection() as HttpURLConnection
                                // A connect or read that stalls for 4000 ms throws, lands in the
                                // catch below, and moves on to the next font.
                                connection.connectTimeout = 4000
                                connection.readTimeout = 4000
                                connection.connect()

                                val expectedLength = connection.getContentLength()
                                connection.inputStream.use { input ->
                                    fontFile.outputStream().use { output ->
                                        input.copyTo(output)
                                    }
                                }
                                // getContentLength returns -1 when the server sends no length, and
                                // then no check is made. If the server says 2048 but only 1900
                                // bytes arrived, the partial file is deleted so it is downloaded
                                // again later rather than reused.
                                if (expectedLength != -1 && fontFile.length() != expectedLength.toLong()) {
                                    Logger2.debug("Downloaded file size mismatch, deleting: ${fontFile.name}")
                                    fontFile.delete()
                                    return@forEach
                                } else {
                                    // Only a complete download is copied into ResourceCache, which
                                    // the first branch checks on later runs.
                                    ResourceCache.store(Nami.refs.context, font.file, fontFile.readBytes())
                                }
                            } catch (e: Exception) {
                                Logger2.debug("Font download failed for '$fontName': ${e.message}")
                                // Removes any partly written file so it is not taken for a cached
                                // font next time.
                                fontFile.delete()
                                return@forEach
                            }
                        }

                        if (!fontFile.exists()) return@forEach

                        try {
                            val typeface = Typeface.createFromFile(fontFile)
                            // storeFont runs on the main thread, so fontPairs is written from that
                            // one thread rather than from the IO worker.
                            withContext(Dispatchers.Main) {
                                storeFont(fontName, TypefaceKeys.keyOf(typeface) to typeface)
                            }
                        } catch (e: Exception) {
                            Logger2.debug("Failed to create Typeface for '$fontName': ${e.message}")
                        }
                    }
                    loadingState.value = true
                }
            } catch (e: Exception) {
                Logger2.debug("Font caching failed globally: ${e.message}")
                loadingState.value = true
            } finally {
                // The finally block sets it on every exit, including cancellation, so anything
                // waiting on loadingState is released whichever path was taken.
                loadingState.value = true
            }
        }
    }

    fun getBitmap(imageUrl: String): Bitmap? {
        return bitmapCache[imageUrl]
    }

    /**
     * Builds a fresh FontFlow from the current fontItems on each call; after resetFonts it is
     * built from an empty list.
     */
    fun getFontFlow(): FontFlow = toFontFlow(fontItems)

    fun getFontPair(fontId: String): Pair<String, Typeface>? {
        return fontPairs[fontId]
    }
    var fontItems: List<Any> = emptyList()
    val fontIds = mutableSetOf<String>()


    var fontAliases = mutableMapOf<String, MutableSet<NamiSKU>>()
    var fontWeights = mutableMapOf<String, Set<NamiSKU>>()
    var fontStyles = mutableMapOf<String, MutableSet<NamiPurchase>>()
}
