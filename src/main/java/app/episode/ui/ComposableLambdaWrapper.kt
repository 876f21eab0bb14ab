/*
 * Dispatches on the constructor's kind to one of three composable bodies, and the meaning of
 * function changes with it: a list of page composables for kind 0, a t1.b_2 for kind 1, and a
 * no-argument callback otherwise. Kind 0 opens a layout node, sets its measure policy, locals, key
 * hash and modifier in a fixed order, runs the page content at the given index and then closes the
 * node. Kind 1 widens the change bits before running its content. The last kind forwards to
 * ScreenContent.render. Every branch returns Unit.
 */
package app.episode.ui

import screen.ScreenContent
import state.ScreenState

class ComposableLambdaWrapper(
    private val function: Any?,
    private val _kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any?
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(`p0`:Any?, `p1`:Any?, `p2`:Any?, `p3`:Any?): Any?
    {
        when (_kind) {
            0 -> {
                // pager page: a box filling the page that hosts the composable at the page index
                val page = (p1 as Number).toInt()
                val composer = p2 as l1.q_2
                val contentAlignment = x1.d_2.e
                val fillModifier = androidx.compose.foundation.layout.c_2.c
                val pages = function as ArrayList<*>
                val boxMeasurePolicy = f0.m_2.d(contentAlignment, false)
                val keyHash = java.lang.Long.hashCode(composer.T)
                val localMap = composer.l()
                val materializedModifier = x1.a_2.c(composer, fillModifier)
                val nodeFactory = w2.j_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                l1.b_2.s(w2.j_2.g, boxMeasurePolicy, composer)
                l1.b_2.s(w2.j_2.f, localMap, composer)
                val setKeyHash = w2.j_2.j
                // The key hash is written only on the composer.S path or when composer.K() differs
                // from it, so an unchanged hash is not written again.
                if (composer.S || composer.K() != keyHash) {
                    s.b0_2.u(keyHash, composer, keyHash, setKeyHash)
                }
                l1.b_2.s(w2.j_2.d, materializedModifier, composer)
                (pages[page] as (l1.q_2, Int) -> Unit).invoke(composer, 0)
                composer.p(true)
            }
            1 -> {
                val itemScope = p0 as androidx.compose.foundation.lazy.a_2
                val composer = p2 as l1.q_2
                var changed = (p3 as Number).toInt()
                // When neither bit 2 nor bit 4 is set, one is added from composer.f(itemScope), 4
                // if true and 2 otherwise, so the later 0xe mask carries it.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(itemScope)) 4 else 2
                }
                // composer.N receives bit 1 and whether the 0x83 bits differ from 130; for example
                // changed 130 passes 0 and false.
                if (composer.N(changed and 1, (changed and 0x83) != 130)) {
                    (function as t1.b_2).a(itemScope, composer, changed and 0xe)
                } else {
                    composer.Q()
                }
            }
            else -> {
                val state = p0 as ScreenState
                val composer = p2 as l1.q_2
                val changed = (p3 as Number).toInt()
                // Only bits 0xe of changed are forwarded.
                ScreenContent.render(state, function as () -> Unit, composer, changed and 0xe)
            }
        }
        return Unit
    }

}
