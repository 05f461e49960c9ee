/*
 * Sealed, so its subclasses are fixed at compile time within its module.
 */
package util

sealed class UtilityBase
