package tree

import v1.Element
import v1.Node
import v1.TreeWalker

fun findNode(node: Node): Node? {
    return searchNode(node)
}

// Walks from the given node and remembers the node whose descriptor matches.
private fun searchNode(node: Node): Node? {
    var found: Node? = null

    TreeWalker.walk(
        node
    ) { visited ->
        if (visited.descriptor().matches()) {
            // A node whose descriptor matches is recorded and the lambda returns false; every
            // other node returns true.
            found = visited
            false
        } else {
            true
        }
    }

    // Stays null when no visited node's descriptor matches.
    return found
}

fun handlerElement(handler: TreeHandler, dispatcher: TreeDispatcher): Element {
    return HandlerElement(handler, dispatcher)
}
