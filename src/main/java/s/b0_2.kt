package s

import androidx.compose.runtime.Composer

/** R8 hub of small outlines: Compose's group and key-hash steps, hash combining and string building. */
object b0_2 {
    /** The compositeKeyHash branch of Updater.set in inlined Layout bodies: remember the hash, then apply the setter. */
    @JvmStatic fun u(keyHash: Int, composer: Composer, value: Int, block: Function2<*, *, *>) =
        helpers.ArrayMapUtil.applyCompositeKeyHash(keyHash, composer, value, block)

    /** end(isNode), startReplaceGroup(key), then rememberedValue(): the next remembered slot of a group. */
    @JvmStatic fun i(composer: Composer, isNode: Boolean, key: Int): Any? {
        if (isNode) composer.endNode() else composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }

    /** (result + v.hashCode()) * multiplier, a data class's hashCode step over a Long (packed Color) field. */
    @JvmStatic fun f(result: Int, multiplier: Int, value: Long): Int = (result + value.hashCode()) * multiplier

    /** a + b */
    @JvmStatic fun l(a: Any?, b: Any?): String = "$a$b"
    /** prefix + a + separator + b */
    @JvmStatic fun j(prefix: Any?, a: Any?, b: Any?, separator: Any?): String = "$prefix$a$separator$b"
    /** prefix + a + suffix */
    @JvmStatic fun k(prefix: Any?, a: Any?, suffix: Any?): String = "$prefix$a$suffix"
    /** prefix + a + suffix, the value first */
    @JvmStatic fun t(a: Any?, prefix: Any?, suffix: Any?): String = "$prefix$a$suffix"

    /** Appends a, b, c and d to builder (a data class's toString step). */
    @JvmStatic fun w(builder: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?) {
        builder.append(a).append(b).append(c).append(d)
    }

    /** Appends a, b, c and d to builder and returns its text. */
    @JvmStatic fun p(builder: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?): String {
        w(builder, a, b, c, d)
        return builder.toString()
    }
}
