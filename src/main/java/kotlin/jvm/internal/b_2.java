/*
 * Read-only, index-based iteration over one of several container types, with the type chosen once
 * by the kind value a. hasNext and next switch on a to cast c, then compare or advance the shared
 * cursor b, which starts at 0. The primitive-array kinds wrap each value in a new object before
 * returning it. remove works only for the ViewGroup kind, where it steps the cursor back over the
 * child it deletes.
 */
package kotlin.jvm.internal;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

import s.q0_2;

/**
 * Iterator over the source c; a selects its kind: object, byte, int, long or short array,
 * a q0_2 or uq.e_2 collection, or the children of a ViewGroup.
 */
public class b_2 implements Iterator, ir.a_2 {
    public final Object          c;
    /**
     * Position of the next element: next moves it forward by one, and for the ViewGroup kind
     * remove moves it back by one.
     */
    public       int             b;
    /**
     * Fixed at construction: 0 is an Object array, 1 a q0_2, 2 to 5 byte, int, long and short
     * arrays, 6 a uq.e_2, and any other value a ViewGroup.
     */
    public final int             a;

    public b_2(Object[] array) {
        a = 0;
        m_2.f((Object)(array), "array");
        this.c = array;
    }

    /**
     * The source's runtime type must match kind, because hasNext and next cast c to the type that
     * kind selects and fail with ClassCastException otherwise.
     */
    public b_2(Object source, int kind) {
        a = kind;
        this.c = source;
    }

    /** {@inheritDoc} */
    @java.lang.Override
    public final boolean hasNext() {
        switch (this.a) {
            case 0:
                return this.b < ((Object[])c).length;
            case 1:
                return this.b < ((q0_2)this.c).f();
            case 2:
                return this.b < ((byte[])this.c).length;
            case 3:
                return this.b < ((int[])this.c).length;
            case 4:
                return this.b < ((long[])this.c).length;
            case 5:
                return this.b < ((short[])this.c).length;
            case 6:
                return this.b < ((uq.e_2)this.c).c();
            default:
                return this.b < ((ViewGroup)this.c).getChildCount();
        }
    }

    /**
     * {@inheritDoc}
     *
     * @throws NoSuchElementException if the iteration has no more elements.
     */
    @java.lang.Override
    public final java.lang.Object next() {
        switch (this.a) {
            case 0:
                try {
                    final Object[] objectArray = (Object[])c;
                    return objectArray[this.b++];
                }
                catch (final ArrayIndexOutOfBoundsException e) {
                    // The failed access has already moved b past the end, so it is moved back; the
                    // cursor keeps its old value and hasNext stays false.
                    b--;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 1:
                return ((q0_2)this.c).g(this.b++);
            case 2: {
                final int current = this.b;
                final byte[] array = (byte[])this.c;
                // The bounds are checked before the cursor moves, so a call past the end throws
                // with the current index as its message and leaves b unchanged.
                if (current >= array.length) {
                    throw new NoSuchElementException(String.valueOf(this.b));
                }
                this.b = current + 1;
                return new tq.s_2(array[current]);
            }
            case 3: {
                final int current = this.b;
                final int[] array = (int[])this.c;
                if (current >= array.length) {
                    throw new NoSuchElementException(String.valueOf(this.b));
                }
                this.b = current + 1;
                return new tq.u_2(array[current]);
            }
            case 4: {
                final int current = this.b;
                final long[] array = (long[])this.c;
                if (current >= array.length) {
                    throw new NoSuchElementException(String.valueOf(this.b));
                }
                this.b = current + 1;
                return new tq.w_2(array[current]);
            }
            case 5: {
                final int current = this.b;
                final short[] array = (short[])this.c;
                if (current >= array.length) {
                    throw new NoSuchElementException(String.valueOf(this.b));
                }
                this.b = current + 1;
                return new tq.z_2(array[current]);
            }
            case 6:
                if (!this.hasNext()) {
                    throw new NoSuchElementException();
                }
                else {
                    return ((uq.e_2)this.c).get(this.b++);
                }
            default:
                final View childAt = ((ViewGroup)this.c).getChildAt(this.b++);
                // getChildAt returns null for an index outside the children, and that case is
                // reported as IndexOutOfBoundsException.
                if (childAt != null) {
                    return childAt;
                }

                throw new IndexOutOfBoundsException();
        }
    }

    /** {@inheritDoc} */
    @java.lang.Override
    public final void remove() {
        // Only the ViewGroup kind supports removal; every array and collection kind throws.
        switch (this.a) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 3:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 4:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 5:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 6:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            // Deletes the child that next returned last. With b at 3 after child 2 was returned, b
            // becomes 2 and child 2 is removed, so the child that was at 3 shifts to index 2 and
            // comes back from the next call to next.
            default:
                ((ViewGroup)this.c).removeViewAt(--this.b);
        }
    }
}
