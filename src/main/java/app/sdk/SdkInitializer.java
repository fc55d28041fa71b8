/*
 * Provides a static init hook for the main activity with an empty body.
 */
package app.sdk;

import com.myapp.app.MainActivity;

public class SdkInitializer {

    public static void init(final MainActivity act) {
    }


}
