// Stand-in for the support library class of this name, which refresh-layout-kernel 2.1.0 was compiled
// against (it is not jetified); the app uses androidx. The kernel's SmartRefreshLayout implements it and checks views
// against it; it has the nested-scroll methods from ViewGroup already.
package android.support.v4.view;

public interface NestedScrollingParent {
}
