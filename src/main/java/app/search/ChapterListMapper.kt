/*
 * Picks out of a list of episodes the chapters whose ids are in chapterIds and returns them with
 * stateId and constraintsId in a Triple. The chapters keep the order of chapterIds. The primary
 * constructor takes all three values. The XML constructor fills stateId and constraintsId from a
 * State element's attributes and leaves chapterIds empty, so apply on such an object returns an
 * empty chapter list.
 */
package app.search

import android.content.Context
import android.content.res.XmlResourceParser
import android.util.Xml
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.R
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter

class ChapterListMapper(
    val chapterIds: ArrayList<Long>,
    var stateId: Int,
    var constraintsId: Int,
) : io.reactivex.rxjava3.functions.Function<Any, Any> {

    constructor(context: Context, parser: XmlResourceParser) : this(
        ArrayList<Long>(), 0, -1
    ) {
        val a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.State)
        val N = a.indexCount
        for (i in 0 until N) {
            val attr = a.getIndex(i)
            // getResourceId falls back to the field's current value: 0 for stateId and -1 for
            // constraintsId.
            if (attr == R.styleable.State_android_id) {
                stateId = a.getResourceId(attr, stateId)
            } else if (attr == R.styleable.State_constraints) {
                constraintsId = a.getResourceId(attr, constraintsId)
                val name = context.resources.getResourceTypeName(constraintsId)
                context.resources.getResourceName(constraintsId)
                if ("layout" == name) {
                    val cSet = androidx.constraintlayout.widget.ConstraintSet()
                    // The cast throws ClassCastException if the layout's root view is not a
                    // ConstraintLayout.
                    val cl = LayoutInflater.from(context).inflate(
                        constraintsId, null
                    ) as ConstraintLayout
                    cSet.clone(cl)
                }
            }
        }
        // A TypedArray must be recycled once its attributes are read.
        a.recycle()
    }

    override fun apply(o1: Any): Any {
        val episodes = o1 as List<Episode>
        val results = ArrayList<FullChapter?>()
        val chapters = ArrayList<FullChapter>()
        episodes.forEach { chapters.addAll(it.chapters) }
        val res = ArrayList<FullChapter?>()

        // Each id gets one linear search over all chapters. An id with no match is dropped, and a
        // repeated id adds its chapter twice. For ids [5, 3, 9] with only chapters 3 and 5
        // present, the result is [chapter 5, chapter 3].
        chapterIds.toList().forEach { id ->
            val chapterId = id.toLong()
            res.add(chapters.find { it.id == chapterId })
        }
        res.filterNotNull().forEach { results.add(it) }
        val chaptersList = results.filterNotNull()

        return Triple(
            chaptersList,
            stateId,
            constraintsId
        )
    }
}
