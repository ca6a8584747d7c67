package app.login.reference;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * The default kind of {@link ScreenLifecycleObserver}, which no caller constructs (MenuHostHelper.b is
 * an R8 name inside androidx).
 */
final class ScreenLifecycleObserverKind2 {
    static void onStateChanged(Object first, Object second, LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
                // Any other kind delegates to MenuHostHelper.b with the helper and provider.
                MenuHostHelper.b((MenuHostHelper) first, (MenuProvider) second, lifecycleOwner, event);
    }
}
