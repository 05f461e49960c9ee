package paywall.component

// The value types of the maps the dispatcher (PaywallComponents.renderFilteredComponent) hands on to the
// renderers, written from its callers: no member of them is read; the renderers read them as plain maps.

/** One template style value (the activity hands the template's map-valued variables; the renderers read them as values). */
typealias ComponentStyle = Any

/** A component's condition values (the activity and the glue hand a plain map, or none). */
typealias ConditionGroup = Any

/** A translated style value, keyed by component and then by property. */
typealias TranslatedStyle = Any
