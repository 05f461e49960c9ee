package com.mirivan

import androidx.annotation.Keep

/**
 * A language the SDK is asked to use for its paywalls and labels, instead of the device's
 * ([NamiConfiguration.namiLanguageCode]); [code] is its ISO 639-1 code.
 */
@Keep
enum class NamiLanguageCode(val code: String) {
    AR("ar"), DA("da"), DE("de"), EL("el"), EN("en"), ES("es"), FI("fi"), FR("fr"), HE("he"), HI("hi"),
    IT("it"), JA("ja"), KO("ko"), NB("nb"), NL("nl"), PL("pl"), PT("pt"), RU("ru"), SV("sv"), TR("tr"),
    UK("uk"), ZH("zh"),
}
