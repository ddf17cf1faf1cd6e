/*
 * Places every stored placeable at relative offset (0, 0) in list order, so all children share the
 * same origin.
 */
package androidx.compose.foundation.text

import androidx.compose.ui.layout.Placeable

class LayoutPlacer(
    placeables: ArrayList<Placeable>
): (Placeable.PlacementScope) -> Unit {

    val placeables: List<Placeable> = placeables

    override fun invoke(scope: Placeable.PlacementScope) {
        val placeables = placeables
        val listSize = placeables.size
        var i = 0
        while (i < listSize) {
            with(scope) { placeables[i].placeRelative(0, 0) }
            i++
        }
    }

}
