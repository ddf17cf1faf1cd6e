/*
 * Emits one composable layout node for each inline content range and fills it by calling that
 * range's content with its slice of text. Each pass calls e with a fixed key and passes
 * InlineMeasurePolicy, the P() result and the compound key hash into the composer. It then invokes
 * the content and makes three U calls. After the loop, a non-null X() result gets a lambda that
 * reruns this function with the same text and contents.
 */
package androidx.compose.foundation.text

import androidx.appcompat.widget.P
import androidx.compose.runtime.D
import androidx.compose.runtime.Q0

object InlineContentRenderer {
    /**
     * Both lists are empty, so this pair can stand for text with no inline content.
     */
    @JvmField
    val emptyInlineContents: Pair<
        List<androidx.compose.ui.text.b.b<androidx.compose.ui.text.p>>,
        List<androidx.compose.ui.text.b.b<(String, androidx.compose.runtime.h, Int) -> Unit>>
        > = Pair(emptyList(), emptyList())

    @JvmStatic
    fun renderInlineContents(
        text: androidx.compose.ui.text.b,
        inlineContents: List<androidx.compose.ui.text.b.b<(String, androidx.compose.runtime.h, Int) -> Unit>>,
        composer: androidx.compose.runtime.h,
        changed: Int
    ) {
        var i: Int
        val startRestartGroup = composer.m(-1794596951)
        D.a
        var size: Int = inlineContents.size
        i = 0
        // Each inline content is emitted as its own layout node measured by InlineMeasurePolicy
        while (i < size) {
            val range = inlineContents[i]
            val content = range.a
            val measurePolicy = InlineMeasurePolicy
            startRestartGroup.e(-1323940314)
            val modifier = androidx.compose.ui.g.a.a
            D.a
            val compoundKeyHash = startRestartGroup.N
            val localMap = startRestartGroup.P()
            val factory = androidx.compose.ui.node.g.a.b
            val skippableUpdate = androidx.compose.ui.layout.o.b(modifier)
            // Rendering stops with q() and a NullPointerException when the composer's a is not an
            // androidx.compose.runtime.d.
            if (startRestartGroup.a !is androidx.compose.runtime.d) {
                com.payu.socketverification.util.a.q()
                throw NullPointerException()
            }
            startRestartGroup.n()
            // M chooses between r(factory) and w(). The key hash below is written when M is true
            // or when e0() differs from the hash read earlier.
            if (startRestartGroup.M) {
                startRestartGroup.r(factory)
            } else {
                startRestartGroup.w()
            }
            com.payu.upisdk.util.a.M(startRestartGroup, measurePolicy, androidx.compose.ui.node.g.a.f)
            com.payu.upisdk.util.a.M(startRestartGroup, localMap, androidx.compose.ui.node.g.a.e)
            val setCompositeKeyHash = androidx.compose.ui.node.g.a.i
            if (startRestartGroup.M || startRestartGroup.e0() != compoundKeyHash) {
                android.support.v4.media.a.o(compoundKeyHash, startRestartGroup, compoundKeyHash, setCompositeKeyHash)
            }
            P.j(0, skippableUpdate, Q0(startRestartGroup), startRestartGroup, 2058660585)
            // The slice runs from range.b up to range.c; with b = 4 and c = 9, the content gets
            // the text that starts at index 4 and ends before 9.
            content.invoke(text.subSequence(range.b, range.c).a, startRestartGroup, 0)
            startRestartGroup.U(false)
            startRestartGroup.U(true)
            startRestartGroup.U(false)
            i++
        }
        D.a
        val endRestartGroup = startRestartGroup.X()
        if (endRestartGroup != null) {
            // The Int passed in is ignored; the captured changed is reused with its lowest bit set
            // by changed or 1.
            endRestartGroup.d = { restartComposer: androidx.compose.runtime.h, _: Int ->
                renderInlineContents(
                    text,
                    inlineContents,
                    restartComposer,
                    com.payu.upisdk.util.a.P(changed or 1)
                )
            }
        }
    }
}
