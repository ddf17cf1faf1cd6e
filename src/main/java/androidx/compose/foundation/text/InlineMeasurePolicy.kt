package androidx.compose.foundation.text

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.Constraints

object InlineMeasurePolicy : MeasurePolicy {
    /**
     * Every child is measured with the incoming constraints; the reported size comes from the maximum
     * width and height of those constraints, not from the children.
     */
    override fun MeasureScope.measure(
        list: List<Measurable>,
        j: Constraints
    ): MeasureResult {
        // Sized to the child count so the list never grows.
        val arrayList = ArrayList<Placeable>(list.size)
        val listSize = list.size
        var i = 0
        while (i < listSize) {
            arrayList.add(list[i].measure(j))
            i++
        }
        return layout(
            j.maxWidth,
            j.maxHeight,
            emptyMap(),
            LayoutPlacer(arrayList)
        )
    }

}
