/*
 * Selects a campaign rule from a list by label, by URL or as the default, returning null when
 * nothing matches. The public finders only delegate to private matchers, and each matcher returns
 * the first qualifying rule in list order, so duplicates later in the list are ignored.
 */
package campaign

import android.net.Uri
import com.mirivan.api.model.CampaignRule
import flow.paywall.model.ActionTarget

internal fun findRuleByLabel(rules: List<CampaignRule>, label: String): CampaignRule? {
  return matchLabelRule(rules, label)
}

internal fun findRuleByUrl(rules: List<CampaignRule>, url: Uri): CampaignRule? {
  return matchUrlRule(rules, url)
}

internal fun findDefaultRule(rules: List<CampaignRule>): CampaignRule? {
  return matchDefaultRule(rules)
}

private fun matchLabelRule(rules: List<CampaignRule>, target: String): CampaignRule? {
  return rules.find { rule        -> rule.type == ActionTarget.LABEL && rule.value == target }
}

private fun matchUrlRule(rules: List<CampaignRule>, target: Uri): CampaignRule? {
  return rules.find {  rule       -> rule.type == ActionTarget.URL && rule.value?.contains(target.toString()) == true }
}

private fun matchDefaultRule(rules: List<CampaignRule>): CampaignRule? {
  return rules.find { rule        -> rule.type == ActionTarget.DEFAULT }
}
