/*
 * Stand-in for androidx.databinding's DataBindingComponent (databinding-runtime is not served on Maven Central):
 * what supplies a binding's instance adapters. No inflation of the app passes one.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
