/*
 * On each invoke, builds a new TextEditState with empty text, the stored packed selection range
 * and a fresh undo history whose stack starts from empty lists.
 */
package app.text;

import collections.EmptyList;

import core.UndoHistory;

import functions.Action;

import undo.UndoStack;

public final class TextRangeFactory implements Action {
    public final long $range;

    public TextRangeFactory(long range) {
        this.$range = range;
    }

    @Override // functions.Action
    public final Object invoke() {
        EmptyList emptyList = EmptyList.INSTANCE;
        return new TextEditState("", this.$range, new UndoHistory(null, new UndoStack(100, emptyList, emptyList)));
    }
}
