/*
 * Keeps the four slide-and-scale transition factories as function values and adds a
 * NavGraphBuilder extension that passes a route, its arguments and its content on to a composable
 * call.
 */
package paywall.form

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

private val enterOffsetPositive = EnterOffsetPositive::createEnterTransition

private val exitOffsetNegative = ExitOffsetNegative::createExitTransition

private val enterOffsetNegative = EnterOffsetNegative::createEnterTransition

private val exitOffsetPositive = ExitOffsetPositive::createExitTransition

/**
 * Arguments default to an empty list, so a route without parameters needs only a route and
 * content.
 */
public fun NavGraphBuilder.composable(
    route: String,
    arguments: List<NamedNavArgument> =
        emptyList(),
    content: @Composable (NavBackStackEntry) -> Unit,
) {
    this.composable(
        route = route,
        arguments = arguments,
        content = content,
    )
}
