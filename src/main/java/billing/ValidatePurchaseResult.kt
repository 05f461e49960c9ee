package billing

/** What a store strategy's purchase validation gives: a failure, or a Play purchase's success. */
sealed class ValidatePurchaseResult

/** A validated Google Play purchase (ValidateGooglePurchaseSuccess). */
sealed class ValidateGooglePurchaseResult : ValidatePurchaseResult()
