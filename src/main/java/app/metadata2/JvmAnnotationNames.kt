/*
 * Builds two constants once, when the object is first used: an ordered set of ClassIdentifiers for
 * six listed annotation names, and one ClassIdentifier for the repeatable annotation name. Each
 * identifier is formed from its name's parent and short name.
 */
package app.metadata2

import js.AnnotationFqNames
import zs.ClassIdentifier

object JvmAnnotationNames {
    @JvmField
    val ANNOTATIONS_COPIED_TO_ANNOTATIONS_METHOD: LinkedHashSet<ClassIdentifier>

    @JvmField
    val METADATA_CLASS_ID: ClassIdentifier

    init {
        val fqNames = listOf(
            AnnotationFqNames.FIRST_COPIED_ANNOTATION,
            AnnotationFqNames.SECOND_COPIED_ANNOTATION,
            AnnotationFqNames.THIRD_COPIED_ANNOTATION,
            AnnotationFqNames.FOURTH_COPIED_ANNOTATION,
            AnnotationFqNames.FIFTH_COPIED_ANNOTATION,
            AnnotationFqNames.SIXTH_COPIED_ANNOTATION
        )
        // LinkedHashSet keeps the order of the list and holds any repeated identifier only once.
        val set = LinkedHashSet<ClassIdentifier>()
        for (fqName in fqNames) {
            set.add(ClassIdentifier(fqName.parent(), fqName.unsafeName.shortName()))
        }
        ANNOTATIONS_COPIED_TO_ANNOTATIONS_METHOD = set
        val repeatable = AnnotationFqNames.REPEATABLE_ANNOTATION
        METADATA_CLASS_ID = ClassIdentifier(repeatable.parent(), repeatable.unsafeName.shortName())
    }
}
