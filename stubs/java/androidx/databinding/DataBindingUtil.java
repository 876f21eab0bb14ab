/*
 * Stand-in for androidx.databinding's DataBindingUtil (databinding-runtime is not served on Maven Central):
 * inflates a bound layout and asks the app's mapper (androidx.databinding.DataBinderMapperImpl) for its binding.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    /** Inflates layoutId and binds it; attached to parent, the binding is of the view that was added. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View root = useChildren ? parent.getChildAt(startChildren) : view;
        return (T) sMapper.getDataBinder(sDefaultComponent, root, layoutId);
    }

    /** The binding that a bound layout's root carries, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }
}
