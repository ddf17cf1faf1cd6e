/*
 * Calls the wrapped factory on every invoke and returns its result; nothing is cached.
 */
package androidx.compose.foundation.text

class DelegatingLambda(
    factory: () -> Any?
) : () -> Any? {

    val obj: () -> Any? = factory

    override fun invoke(): Any? = obj.invoke()

}
