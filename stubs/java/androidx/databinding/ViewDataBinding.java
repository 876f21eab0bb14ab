/*
 * Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime is not served on Maven Central): the
 * members that the app's bindings and its DataBinderMapperImpl call. A binding holds its layout's root; mapBindings
 * finds a layout's bound views by the tags and ids that the layout gives them; the root carries its binding.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private final View mRoot;
    private final DataBindingComponent mBindingComponent;
    private boolean mPendingRebind;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    /** The layout's root view (open, so that a binding may name its root's type). */
    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    /** Runs the pending bindings now, as the next frame would. */
    public void executePendingBindings() {
        mPendingRebind = false;
        executeBindings();
    }

    /** Schedules one rebind on the root's next pass through the main thread's queue. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mRoot.post(() -> {
            if (mPendingRebind) {
                executePendingBindings();
            }
        });
    }

    /** Stores this binding on a root view, where getBinding finds it. */
    public void setRootTag(View view) {
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    /** A layout whose adapters are instance methods needs a component to take them from. */
    public void ensureBindingComponentIsNotNull(Class<?> oneExample) {
        if (mBindingComponent == null) {
            throw new IllegalStateException("Required DataBindingComponent is null in class " + getClass().getSimpleName()
                + ". A BindingAdapter in " + oneExample.getCanonicalName()
                + " is not static and requires an object to use, retrieved from the DataBindingComponent.");
        }
    }

    /** The binding that a root view carries, or null. */
    public static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(androidx.databinding.library.R.id.dataBinding);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /**
     * The bound views of a layout by their slot: the root (tag "layout/NAME_0") in slot 0, each view tagged
     * "binding_N" in slot N, each other view whose id is in viewsWithIds in the slot that it maps to. A view that
     * already carries a binding is skipped with its children; an included bound layout is mapped by its id, and its
     * own views are left to its binding.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumber(tag, underscore + 1)) {
                put(bindings, Integer.parseInt(tag.substring(underscore + 1)), view);
                isBound = true;
            }
        } else if (tag != null && tag.startsWith("binding_") && isNumber(tag, 8)) {
            put(bindings, Integer.parseInt(tag.substring(8)), view);
            isBound = true;
        }
        if (!isBound && viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0) {
                put(bindings, index, view);
            }
        }
        // An included bound layout ("layout/..." below the root) maps its own views.
        boolean included = !isRoot && tag != null && tag.startsWith("layout");
        if (view instanceof ViewGroup && !included) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static void put(Object[] bindings, int index, View view) {
        if (bindings[index] == null) {
            bindings[index] = view;
        }
    }

    private static boolean isNumber(String text, int start) {
        if (start >= text.length()) {
            return false;
        }
        for (int i = start; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
