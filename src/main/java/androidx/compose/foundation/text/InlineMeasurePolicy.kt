package androidx.compose.foundation.text

import androidx.compose.ui.layout.B
import androidx.compose.ui.layout.M
import androidx.compose.ui.layout.x
import androidx.compose.ui.layout.y
import androidx.compose.ui.layout.z

object InlineMeasurePolicy : y {
    /**
     * Every child is measured with the incoming constraints; the reported size comes from h and g
     * of those constraints, not from the children.
     */
    override fun a(
        b: B,
        list: List<x>,
        j: Long
    ): z {
        // Sized to the child count so the list never grows.
        val arrayList = ArrayList<M>(list.size)
        val listSize = list.size
        var i = 0
        while (i < listSize) {
            arrayList.add(list[i].x(j))
            i++
        }
        return b.D(
            androidx.compose.ui.unit.a.h(j),
            androidx.compose.ui.unit.a.g(j),
            emptyMap(),
            LayoutPlacer(arrayList)
        )
    }

}
