package androidx.compose.foundation.text

import androidx.compose.ui.layout.M

class LayoutPlacer(
    placeables: ArrayList<M>
): (M.a) -> Unit {

    val placeables: List<M> = placeables

    override fun invoke(scope: M.a) {
        val placeables = placeables
        val listSize = placeables.size
        var i = 0
        while (i < listSize) {
            // Every placeable goes at offset (0, 0), so all children share one origin.
            M.a.f(scope, placeables[i], 0, 0)
            i++
        }
    }

}
