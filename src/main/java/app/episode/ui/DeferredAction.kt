/*
 * Packs four unrelated actions into one no-argument function object, choosing one by kind and
 * casting first, second and third to the types that branch expects.
 */
package app.episode.ui

import app.episode.data.EpisodePlaylistSource
import at.c_2
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import gu.d0_2
import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import nt.i_2
import pt.p_2
import qr.c0_2
import qr.d2_2
import qr.z_2
import qt.n_2
import rt.w_2
import wr.e_2
import wr.n0_2
import zr.g_2
import zr.h_2

/** An action that captures its parameters; [kind] selects what it does. */
class DeferredAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * Reorders its arguments into first, second and third and sets kind 3, which falls to the else
     * branch that builds a g_2.
     */
    constructor(third: h_2, first: n_2, second: n0_2) : this(first, second, third, 3)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val callback = first as (Any?, Any?) -> Any?
                val id = (second as EpisodePlaylist).id
                val url = (third as EpisodePlaylistSource).url
                // A playlist source without a URL is reported with an empty string instead of
                // null.
                callback(id, url ?: "")
                Unit
            }
            1 -> (first as c_2).b(second as ByteArrayInputStream, ((third as p_2).b.a as i_2).p)
            2 -> {
                val type = first as w_2
                val data = second as z_2
                val klass = third as c0_2
                // Resolves the generic Java supertype of klass.b that matches type's classifier.
                // It throws d0_2 if the classifier is not an e_2, if d2_2.j finds no Java class
                // for it, or if that class is neither the superclass nor one of the interfaces.
                val classifier = type.q0().f()
                if (classifier !is e_2) {
                    throw d0_2("Supertype not a class: $classifier")
                }
                val superJavaClass = d2_2.j(classifier)
                    ?: throw d0_2("Unsupported superclass of $data: $classifier")
                val javaClass = klass.b
                val superType: Type
                if (javaClass.superclass == superJavaClass) {
                    superType = javaClass.genericSuperclass!!
                } else {
                    // genericInterfaces lines up with interfaces by index, so the position found
                    // here picks the matching generic form.
                    val index = javaClass.interfaces.indexOf(superJavaClass)
                    if (index < 0) {
                        throw d0_2("No superclass of $data in Java reflection for $classifier")
                    }
                    superType = javaClass.genericInterfaces[index]!!
                }
                superType
            }
            else -> g_2(third as h_2, first as n_2, second as n0_2)
        }
    }
}
