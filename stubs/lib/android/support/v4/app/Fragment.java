// Stand-in for the support library class of this name, which AndPermission 2.0.0-rc12's with(...)
// overloads name; the app passes Activities and Contexts, so nothing of it runs.
package android.support.v4.app;

public class Fragment {
}
