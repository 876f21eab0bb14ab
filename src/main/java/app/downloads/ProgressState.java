/*
 * Immutable value of three longs describing playback progress, with field-by-field equality and a
 * matching hash and text form; the no-argument constructor yields all zeros.
 */
package app.downloads;

import app.util.ArrayMapUtil;

public final class ProgressState {
    public final long position;
    public final long duration;
    public final long bufferedPosition;

    public ProgressState(long position, long duration, long bufferedPosition) {
        this.position = position;
        this.duration = duration;
        this.bufferedPosition = bufferedPosition;
    }

    public ProgressState() {
        this(0L, 0L, 0L);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgressState)) {
            return false;
        }
        ProgressState that = (ProgressState) other;
        if (this.position != that.position) {
            return false;
        }
        if (this.duration != that.duration) {
            return false;
        }
        if (this.bufferedPosition != that.bufferedPosition) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hash = java.lang.Long.hashCode(this.position);
        // All three fields feed the hash, just as equals compares all three, so equal states
        // always produce equal hashes.
        return java.lang.Long.hashCode(this.bufferedPosition) + ArrayMapUtil.hashAppend(hash * 31, 31, this.duration);
    }

    public String toString() {
        StringBuilder sb = ArrayMapUtil.startBuilder(this.position, "ProgressState(position=", ", duration=");
        sb.append(this.duration);
        sb.append(", bufferedPosition=");
        sb.append(this.bufferedPosition);
        sb.append(")");
        return sb.toString();
    }
}
