/*
 * Exposes a static init hook for the main activity; its body does nothing.
 */
package app.sdk;

import com.myapp.app.MainActivity;

public class PayInitializer {
    public static void init(MainActivity activity) {}
}
