// Stand-in for androidx.viewbinding:viewbinding (not served by any registry): the binding type of a layout.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
