/*
 * Holds a shared error message used when the product name is empty.
 */
package com.evrazo.media.shared.constants

object FEWError {
    val PRODUCT_NAME_CAN_NOT_BE_EMPTY = "Product name ca not be empty"
}
