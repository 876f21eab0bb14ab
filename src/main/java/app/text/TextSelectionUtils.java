/*
 * Provides helpers for a text field's selection and undo. They pick the highlight ranges to draw,
 * shift a packed selection after an edit replaces part of the text, record edits in undo history,
 * remember a saveable edit state during composition and set a clamped selection. Ranges travel as
 * longs packed by Counter.pack and are read back with TextRange.getMin and getMax. None of the
 * static methods reads or writes a field of this class.
 */
package app.text;

import codec.Counter;
import codec.SpanStyle;
import codec.StyledRange;
import codec.TextRange;

import collection.EventBuffer;

import collections.CollectionsKt;
import collections.EmptyList;

import core.ChangeTracker;
import core.UndoHistory;

import dispatch.ChangeRecord;

import functions.Action;

import java.util.List;

import ranges.InClauseBuilder;

import runtime.Composer;
import runtime.ComposerCompanion;

import saveable.RememberSaveable;
import saveable.SaveScope;

import style.TextDecoration;

import undo.UndoOperation;

import util.DescriptorUtils;

public abstract class TextSelectionUtils implements SaveScope {
    public static final TextSaver DEFAULT_SELECTION_KEY = new TextSaver(2);

    /**
     * A non-empty event buffer wins and is copied into a list. Failing that, a range that is not
     * collapsed yields a single underlined span from its min to its max, and a collapsed or null
     * range yields an empty list.
     */
    public static final List getSelectionHighlights(TextRange textRange, EventBuffer eventBuffer) {
        if (eventBuffer != null && eventBuffer.size != 0) {
            return CollectionsKt.toList(eventBuffer.asList());
        }
        if (textRange != null) {
            long range = textRange.packedValue;
            if (TextRange.isCollapsed(range)) {
                return EmptyList.INSTANCE;
            }
            return DescriptorUtils.listOf(new StyledRange(new SpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecoration.UNDERLINE, null, 61439), TextRange.getMin(range), TextRange.getMax(range)));
        }
        return EmptyList.INSTANCE;
    }

    /**
     * Shifts a selection after the text from start to end is replaced by length characters.
     * Writing delta for length minus (end minus start), the cases are tested in order. A selection
     * wholly before the edit keeps its value.
     */
    public static final long adjustRangeAfterEdit(int start, int end, int length, long range) {
        int min = TextRange.getMin(range);
        int max = TextRange.getMax(range);
        if (max < start) {
            return range;
        }
        // The edit lies within the selection, so only the end moves by delta. For example,
        // selection 5..10 with 6..8 replaced by 5 characters (delta 3) becomes 5..13. A collapsed
        // caret moves at both ends: inserting 3 characters at caret 4 gives 7..7.
        if (min <= start && end <= max) {
            int newEnd = (length - (end - start)) + max;
            if (min == max) {
                min += length - (end - start);
            }
            return Counter.pack(min, newEnd);
        }
        // The selection lies strictly inside the replaced span, so it collapses to a caret just
        // after the inserted text.
        if (min > start && max < end) {
            return Counter.pack(start + length, start + length);
        }
        if (min < end) {
            // The selection starts inside the edit and runs past its end, so its start moves to
            // the end of the inserted text and its end shifts by delta.
            if (start < min) {
                return Counter.pack(start + length, (length - (end - start)) + max);
            }
            // The selection ends inside the edited range, so it is cut at the edit start.
            return Counter.pack(min, start);
        }
        // The selection lies wholly after the edit, so both ends shift by delta. For example,
        // 10..12 after deleting 2..4 (length 0, delta -2) becomes 8..10.
        return Counter.pack(min + (length - (end - start)), max + (length - (end - start)));
    }

    /**
     * With more than one change, this records a whole-text undo operation at position 0 from the
     * full before and after texts, and merge is not applied. With exactly one change, it records
     * only the removed and inserted substrings at the original start and passes merge along. With
     * no changes, nothing is recorded.
     */
    public static final void emitSelectionChange(UndoHistory undoHistory, TextValue before, TextValue after, ChangeTracker changeTracker, boolean merge) {
        if (((EventBuffer) changeTracker.changes).size > 1) {
            undoHistory.record(new UndoOperation(0, before.text.toString(), after.text.toString(), before.selection, after.selection, 0L, false, 32));
        } else if (((EventBuffer) changeTracker.changes).size == 1) {
            ChangeRecord change = (ChangeRecord) ((EventBuffer) changeTracker.changes).content[0];
            // originalStart..originalEnd locate the change in the before text, and start..end
            // locate it in the after text. Both reads take the same first record.
            long range = Counter.pack(change.originalStart, change.originalEnd);
            ChangeRecord change2 = (ChangeRecord) ((EventBuffer) changeTracker.changes).content[0];
            long range2 = Counter.pack(change2.start, change2.end);
            // A change that removed nothing and inserted nothing is left out of the undo history.
            if (TextRange.isCollapsed(range) && TextRange.isCollapsed(range2)) {
                return;
            }
            undoHistory.record(new UndoOperation(TextRange.getMin(range), Counter.substring(range, before), Counter.substring(range2, after), before.selection, after.selection, 0L, merge, 32));
        }
    }

    /**
     * Starts from a collapsed range at 0, which is the length of the empty initial text. The
     * composer caches a TextRangeFactory and replaces it when the text or the range reports a
     * change, or when nothing has been stored yet. That factory then seeds a saveable state with
     * no inputs and the default saver.
     */
    public static final TextEditState rememberSelectionState(Composer composer) {
        int length = "".length();
        long range = Counter.pack(length, length);
        Object[] inputs = new Object[0];
        TextSaver saver = TextSaver.DEFAULT;
        boolean changed = composer.changed("") | composer.changed(range);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == ComposerCompanion.EMPTY) {
            remembered = new TextRangeFactory(range);
            composer.updateRememberedValue(remembered);
        }
        return (TextEditState) RememberSaveable.remember(inputs, saver, (Action) remembered, composer, 48);
    }

    /**
     * Each end is clamped into 0..text length separately, and start is not required to be at most
     * end. For example, with a text length of 5, selectRange(buffer, -2, 9) sets 0..5.
     */
    public static final void selectRange(TextBuffer buffer, int start, int end) {
        buffer.setSelection(Counter.pack(InClauseBuilder.clamp(start, 0, buffer.text.length()), InClauseBuilder.clamp(end, 0, buffer.text.length())));
    }
}
