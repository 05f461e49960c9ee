/*
 * A regex replacement function that swaps terms and privacy link tokens for text from the legal
 * citations.
 */
package app.compose

import com.mirivan.paywall.LegalCitations

class LegalLinkResolver(private val citations: LegalCitations) : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String {
        val token = match.groupValues[0]
        val name = match.groupValues[3]

        // If the citation text is missing, the original token is kept.
        return when(name) {
            "terms_link" -> citations.tosText ?: token
            "privacy_link" -> citations.privacyText ?: token
            else -> token
        }
    }
}
