// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding), which no
// registry serves.
package androidx.databinding;

public interface DataBindingComponent {
}
