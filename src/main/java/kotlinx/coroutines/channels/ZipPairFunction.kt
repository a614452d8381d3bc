/*
 * Pairs two values for zip: invoke delegates to toPair, and each method wraps its body in
 * AppMethodBeat calls with a matching number.
 */
package kotlinx.coroutines.channels

import com.norlelor.apm.trace.core.AppMethodBeat

/**
 * Combines two elements into a [Pair], as used by `zip`.
 */
internal object ZipPairFunction : (Any?, Any?) -> Any?
{
    override fun invoke(p1: Any?, p2: Any?): Pair<Any?, Any?>
    {
        AppMethodBeat.i(53876);
        val toPair = toPair(p1, p2)
        AppMethodBeat.o(53876);
        return toPair
    }

    /**
     * Either argument may be null; the Pair keeps it as is.
     */
    fun toPair(p1: Any?, p2: Any?): Pair<Any?, Any?>
    {
        AppMethodBeat.i(53882);
        val pair: Pair<Any?, Any?> = Pair(p1, p2)
        AppMethodBeat.o(53882);
        return pair
    }
}
