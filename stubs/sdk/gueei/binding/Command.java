/*
 * Stand-in for gueei android-binding's Command (the library is not served by any registry): an
 * action of a view model that a layout's binding:onClick invokes with the clicked view.
 */
package gueei.binding;

import android.view.View;

public abstract class Command {
    public abstract void Invoke(View view, Object... args);
}
