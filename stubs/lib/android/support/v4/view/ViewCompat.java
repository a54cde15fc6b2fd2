// Stand-in for the support library class of this name, which refresh-layout-kernel 2.1.0 was compiled
// against (it is not jetified); the app uses androidx. Its static methods are androidx's ViewCompat ones.
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {
    protected ViewCompat() {
    }
}
