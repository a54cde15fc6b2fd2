// Stand-in for the support library class of this name, which refresh-layout-kernel 2.1.0 was compiled
// against (it is not jetified); the app uses androidx. Hands on to androidx's helper.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
