/*
 * Describes a purchase transaction posted as JSON, and Moshi generates its adapter from the
 * annotation. Several property names differ from their keys, for example impressionId maps to
 * impression, sessionId to session and expires to expires_date. Only amount, sessionId and locale
 * must be non-null. purchaseEnv defaults to "production" and subscriptionIntervalCount defaults to
 * 1 when those keys are absent.
 */
package com.mirivan.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionRequest(
  @Json(name = "quantity") val quantity: String? = null,
  @Json(name = "currency") val currency: String?,
  @Json(name = "purchase_env") val purchaseEnv: String = "production",
  @Json(name = "amount") val amount: String,
  @Json(name = "impression") val impressionId: String?,
  @Json(name = "session") val sessionId: String,
  @Json(name = "original_transaction_id") val originalTransactionId: String?,
  @Json(name = "transaction_id") val transactionId: String?,
  @Json(name = "source") val source: String?,
  @Json(name = "sku") val sku: String?,
  @Json(name = "locale") val locale: String,
  @Json(name = "localized_description") val localizedDescription: String? = null,
  @Json(name = "subscription_interval") val subscriptionInterval: String? = null,
  @Json(name = "subscription_interval_count") val subscriptionIntervalCount: Int = 1,
  @Json(name = "purchase_date") val purchaseDate: String? = null,
  @Json(name = "original_purchase_date") val originalPurchaseDate: String? = null,
  @Json(name = "expires_date") val expires: String? = null,
  @Json(name = "app_env") val appEnv: String? = null
)
