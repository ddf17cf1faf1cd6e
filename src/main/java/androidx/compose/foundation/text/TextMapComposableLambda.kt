/*
 * Stores the arguments of a call to f.b, including the inlineContents map, and replays them when
 * invoked with a composer. this.changed goes through P with its lowest bit set, while the second
 * invoke argument, also named changed, is ignored.
 */
package androidx.compose.foundation.text

import androidx.compose.ui.text.A
import androidx.compose.ui.text.y

class TextMapComposableLambda(
    val text: androidx.compose.ui.text.b,
    val modifier: androidx.compose.ui.g,
    val style: A,
    val onTextLayout: Function1<y, Unit>?,
    val overflow: Int,
    val softWrap: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val inlineContents: Map<String, i>,
    val changed: Int,
    val changed2: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(composer: Any?, changed: Any?) {
        f.b(
            text,
            modifier,
            style,
            onTextLayout,
            overflow,
            softWrap,
            maxLines,
            minLines,
            inlineContents,
            composer as androidx.compose.runtime.h,
            com.payu.upisdk.util.a.P(this.changed or 1),
            changed2
        )
    }

}
