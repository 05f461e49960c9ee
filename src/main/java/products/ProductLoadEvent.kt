package products

/**
 * What the host reports about the products of an open paywall (InitialState.productLoadEvent);
 * the renderer reads whether a lite product was loaded.
 */
data class ProductLoadEvent(val isLiteProduct: Boolean = false)
