// Stand-in for androidx.viewbinding (not served by Maven Central), written from the project's
// binding classes: the type every generated binding implements.
package androidx.viewbinding;

import android.view.View;

/** A holder of a layout's views; getRoot is the inflated layout's top view. */
public interface ViewBinding {
  View getRoot();
}
