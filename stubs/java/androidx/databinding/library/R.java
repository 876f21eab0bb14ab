/*
 * Stand-in for the R class of androidx.databinding's runtime library (not served on Maven Central): the id under
 * which a bound root carries its binding, declared among the app's ids.
 */
package androidx.databinding.library;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int dataBinding = com.lansano.rap.em.app.R.id.dataBinding;

        private id() {
        }
    }
}
