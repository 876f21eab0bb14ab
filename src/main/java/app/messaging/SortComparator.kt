/*
 * Implements Comparator over untyped values, with the meaning of taxonomy decided by kind. Kind 0
 * orders stored documents by a list of order clauses, kinds 1 and 2 wrap another comparator and
 * break ties by tree order or by depth, and kind 3 ranks by type. Kind 4 compares the string form
 * of a selector's output, and the default orders files of a series by a normalized base name.
 */
package app.messaging

import app.core.HashHelper
import app.ui4.MediaUiHelpers
import app.util.StringExt
import app.util.StringIndexer
import capture.NodeCandidate
import docs.FieldPathRef
import docs.StoredDocument
import docs.ValueOrdering
import files.FileNames
import layout.TreeNode
import paths.PathEntry
import registry.TypeRanking
import storage.FileSeries
import support.AudioManagers
import java.io.File

// Compares values in one of several ways, selected by kind.
class SortComparator(@JvmField val taxonomy: Any?, @JvmField val kind: Int) : Comparator<Any?> {
    /**
     * Building from order clauses validates that one of them orders by the document key, and
     * throws otherwise.
     */
    constructor(orderBy: List<*>) : this(checkKeyOrdering(orderBy), 0)
    /**
     * Wraps an existing comparator as kind 1, so ties are broken by node order.
     */
    constructor(originalComparator: Comparator<*>) : this(originalComparator, 1)

    override fun compare(document1: Any?,
                         document2: Any?): Int = when (kind) {
        0 -> {
            val d1 = document1 as StoredDocument
            val d2 = document2 as StoredDocument
            // the first order clause that tells the documents apart decides
            var result = 0
            for (orderBy in taxonomy as List<*>) {
                val clause = orderBy as OrderClause
                // Despite the local names, the clause's direction supplies the sign and the
                // clause's field selects the value to compare.
                val field = clause.direction
                val direction = clause.field
                result = if (direction.equals(FieldPathRef.KEY_PATH)) {
                    // signOf turns the clause's direction into a multiplier, so the same key or
                    // value comparison serves both sort directions.
                    val modifier = HashHelper.signOf(field)
                    d1.key.compareTo(d2.key) * modifier
                } else {
                    val left = d1.data.get(direction)
                    val right = d2.data.get(direction)
                    // Both documents must hold the compared field; hardAssert fails otherwise.
                    AudioManagers.hardAssert(left != null && right != null,
                        "Trying to compare documents on fields that don't exist.")
                    val modifier = HashHelper.signOf(field)
                    ValueOrdering.compare(left, right) * modifier
                }
                if (result != 0) {
                    break
                }
            }
            // If every clause ties, the result stays 0, and an empty clause list also yields 0.
            result
        }
        // The wrapped comparator decides first, and only a tie falls through to
        // TreeNode.ORDER_COMPARATOR on the candidates' nodes.
        1 -> (taxonomy as Comparator<Any?>).compare(document1, document2).let { primaryResult ->
            if (primaryResult != 0) primaryResult else
                TreeNode.ORDER_COMPARATOR.compare((document1 as NodeCandidate).node, (document2 as NodeCandidate).node)
        }
        2 -> (taxonomy as SortComparator).compare(document1, document2).let { primaryResult ->
            if (primaryResult == 0)
                // On a tie from the wrapped SortComparator, candidates are ordered by depth
                // through compareNullable.
                MediaUiHelpers.compareNullable((document1 as NodeCandidate).depth, (document2 as NodeCandidate).depth)
            else primaryResult
        }
        3 -> {
            val ranking = taxonomy as TypeRanking
            (ranking.rankOf(document1) - ranking.rankOf(document2)).let {
                // equal ranks fall back to the class names
                if (it == 0)
                    // Comparing class names gives distinct types with the same rank a stable
                    // relative order.
                    document1!!.javaClass.name.compareTo(document2!!.javaClass.name)
                else it
            }
        }

        4 -> {
            val selector = taxonomy as (Any?) -> Any
            // Both values go through the same selector and are compared as strings, so numeric
            // output orders textually, for example "10" before "9".
            selector(document1 as PathEntry).toString().let { value1 ->
                MediaUiHelpers.compareNullable(value1, selector(document2 as PathEntry).toString())
            }
        }
        else -> {
            // strips the series prefix and widens the part before the first '-' so names sort by number
            val name1 = FileNames.baseName(document1 as File)
            val series = taxonomy as FileSeries
            // For prefix "abc" and base name "abc-12-x", this leaves "12-x". The dash is found at
            // index 2, so the key becomes fitWidth(10, "12") followed by "-x".
            val trimmed1 = StringExt.replacePart(name1, "${series.prefix}-", "", false)
            val dash1 = StringIndexer.indexOfChar(trimmed1, '-', 0, 6)
            val s1 = if (dash1 >= 0) {
                StringIndexer.fitWidth(10, trimmed1.substring(0, dash1)) + trimmed1.substring(dash1)
            } else {
                StringIndexer.fitWidth(10, trimmed1)
            }
            val trimmed2 = StringExt.replacePart(FileNames.baseName(document2 as File), "${series.prefix}-", "", false)
            val dash2 = StringIndexer.indexOfChar(trimmed2, '-', 0, 6)
            val stimulated = if (dash2 >= 0) {
                StringIndexer.fitWidth(10, trimmed2.substring(0, dash2)) + trimmed2.substring(dash2)
            } else {
                StringIndexer.fitWidth(10, trimmed2)
            }
            // The second name is normalized the same way, and the two keys are then compared
            // through compareNullable.
            MediaUiHelpers.compareNullable(s1, stimulated)
        }
    }

    companion object {
        /**
         * Passes if any clause's field equals the key path, whatever its position; an empty list
         * throws.
         */
        private fun checkKeyOrdering(orderBy: List<*>): List<*> {
            var found = false
            for (orderByClause in orderBy) {
                val clause = orderByClause as OrderClause
                if (found || clause.field.equals(FieldPathRef.KEY_PATH)) {
                    found = true
                }
            }
            if (!found) {
                throw IllegalArgumentException("QueryComparator needs to have a key ordering")
            }
            return orderBy
        }
    }
}
