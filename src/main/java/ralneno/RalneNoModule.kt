/*
 * Exposes RalneNoView to the module system with one string prop, "data".
 */
package ralneno

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class RalneNoModule : Module() {
  override fun definition() =
      ModuleDefinition {
        Name("RalneNoView")
        View(RalneNoView::class) {
          Prop("data") { view: RalneNoView, data: String ->
              if(view.data != data) {
                  view.data = data
              }
          }
        }
      }
}
