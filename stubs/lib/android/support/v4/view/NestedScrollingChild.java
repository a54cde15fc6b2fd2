// Stand-in for the support library class of this name, which refresh-layout-kernel 2.1.0 was compiled
// against (it is not jetified); the app uses androidx. The kernel only checks views against it (instanceof).
package android.support.v4.view;

public interface NestedScrollingChild {
}
