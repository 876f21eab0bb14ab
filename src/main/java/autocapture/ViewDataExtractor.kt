package autocapture

import android.content.res.Resources
import android.view.View
import android.widget.Button
import model.ViewData

/**
 * [TargetLocator] used for default Views.
 */
class ViewDataExtractor : TargetLocator {
    /**
     * Reused across calls so each hit test fills one array instead of allocating; calls on the
     * same instance must not overlap.
     */
    private val locationBuffer = IntArray(LOCATION_ARRAY_SIZE)

    @Suppress("ReturnCount")
    override fun extract(view: View, clickCoordinates: Pair<Number, Number>): ViewData? {
        val coordinateX = clickCoordinates.first.toFloat()
        val coordinateY = clickCoordinates.second.toFloat()

        // If either X or Y lies outside the on-screen bounds of the view that we are trying to
        // evaluate then we can immediately return and not continue.
        val bufferArray = locationBuffer
        view.getLocationOnScreen(bufferArray)
        val xPosition = bufferArray[0]
        val yPosition = bufferArray[1]
        val viewWidth = view.width
        val viewHeight = view.height
        // All edges are inclusive: a click at exactly xPosition + viewWidth or yPosition +
        // viewHeight still counts as inside.
        val clickIsOutsideView = (

            coordinateX < xPosition ||
                coordinateX > xPosition + viewWidth ||
                coordinateY < yPosition ||
                coordinateY > yPosition + viewHeight
            )
        if (clickIsOutsideView) return null

        // the view must be clickable and visible
        if (!view.isClickable || view.visibility != View.VISIBLE) return null

        val viewClass = view.javaClass.canonicalName ?: view.javaClass.simpleName
        // missing ids, ids generated at runtime (no package byte) and unknown ids fall back to hex
        val viewId = runCatching {
            // An id with a zero top byte but non-zero lower bits is thrown here so it takes the
            // same hex fallback as a failed lookup.
            if (view.id == View.NO_ID || ((view.id and 0xffffff.inv()) == 0 && (view.id and 0xffffff) != 0)) {
                throw Resources.NotFoundException()
            }
            // A null resources object yields an empty name rather than the hex fallback, because
            // nothing throws on that path.
            view.context.resources?.getResourceEntryName(view.id) ?: ""
        }.getOrNull() ?: if (view.id == View.NO_ID) null else "0x" + view.id.toString(16)

        // The view comes first, then each ancestor up to the first parent that is not a View, e.g.
        // "Button → LinearLayout → FrameLayout".
        val retElems = mutableListOf<String>()
        retElems.add(view.javaClass.simpleName)
        var myParent = view.parent
        while (myParent is View) {
            retElems.add(myParent.javaClass.simpleName)
            myParent = myParent.parent
        }
        val parents = retElems.joinToString(" \u2192 ")

        // Only String, Number, Boolean and Char tags are turned into text; any other tag object
        // gives null.
        val viewTag = (view.tag as? String ?: view.tag as? Number ?: view.tag as? Boolean ?: view.tag as? Char)?.toString()
        // Text is read only from Button and its subclasses.
        val viewText = (view as? Button)?.text?.toString()

        val redactTag = view.getTag(R.id.com_amplitude_autocapture_redact_item) as? Boolean ?: false

        val contentDescriptionRedact = view.getTag(R.id.com_amplitude_autocapture_content_description_redact_item) as? Boolean
            ?: false
        // applies to both the tag and the text
        val redactAll = view.getTag(457577948) as? Boolean ?: false

        val isRedactedTag = redactTag || redactAll
        val isRedactedText = contentDescriptionRedact || redactAll

        return ViewData(
            value = view,
            className = viewClass,
            id = viewId,
            tag = viewTag,
            text = viewText,
            sourceType = "android_view",
            parents = parents,
            isRedactedTag = isRedactedTag,
            isRedactedText = isRedactedText
        )
    }

    companion object {
        private const val LOCATION_ARRAY_SIZE = 2
    }
}
