/*
 * Serves a lazy list's items from an ItemContentProvider. The count and content come from the
 * provider, and keys come from a cached window in slots, with the provider as fallback. Each item
 * is composed through i0.x_2.b under the owner's pinned items, with change flags packed into one
 * int. Equality and hashing depend only on the provider.
 */
package app.callbacks2

import androidx.compose.foundation.lazy.layout.b_2
import androidx.compose.foundation.lazy.layout.e_2
import app.coroutine.x2_2
import l1.k1_2
import l1.q_2

class LazyItemProvider(
    val owner: ListStateHolder,
    provider: ItemContentProvider,
    val slots: e_2
) : i0.u_2 {
    val provider: b_2 = provider

    override fun a(): Int = provider.a().b

    /**
     * Keys are looked up in the slots window starting at index slots.c. Example: with c = 10 and
     * five keys, i = 12 reads keys[2]. i = 16 is outside the window, and so is a null key inside
     * it; both fall back to provider.b(i).
     */
    override fun b(i: Int): Any {
        val keys = slots.b
        val offset = i - slots.c
        val key = if (offset >= 0 && offset < keys.size) keys[offset] else null
        if (key == null) {
            return provider.b(i)
        }
        return key
    }

    override fun d(key: Any): Int = slots.a(key)

    override fun e(index: Int, key: Any, composer: q_2, changed: Int) {
        composer.Y(-1201380429)
        // bits of index, key and this, marked as changed or unchanged
        val dirty = (if (composer.d(index)) 4 else 2) or changed or
            (if (composer.h(key)) 32 else 16) or
            (if (composer.f(this)) 256 else 128)
        // The mask keeps bits 0, 1, 4 and 7. Example: with changed = 0 and all three values
        // unchanged, dirty = 2|16|128 = 146 and the second argument is false. Any change to index,
        // key or this makes it true.
        if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
            // The last argument swaps the flag groups to match the callee's parameter order. Key
            // bits 16/32 move down to 2/4, and index bits 2/4 move up to 16/32.
            i0.x_2.b(
                key,
                index,
                owner.pinnedItems,
                t1.c_2.e(1142237095, h0.h_2(this, index, 1), composer),
                composer,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70)
            )
        } else {
            composer.Q()
        }
        val scope: k1_2? = composer.r()
        if (scope != null) {
            // When the composer returns a scope, an x2_2 holding this, index, key and changed is
            // stored in its d field.
            scope.d = x2_2(this, index, key, changed, 4)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LazyItemProvider) {
            return false
        }
        // Owner and slots take no part in equality, so two instances over the same provider
        // compare equal.
        return provider == other.provider
    }

    override fun hashCode(): Int = provider.hashCode()
}
