package billing

/** A store's record of one purchase that the SDK posts as a transaction (Play or Amazon). */
internal sealed interface PurchaseTransactionInfo
