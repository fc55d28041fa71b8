/*
 * Gates a permission check and two URL checks on a static registered flag. register leaves that
 * flag unchanged, so it changes only when the public field is assigned.
 */
package app.sdk;

import com.myapp.app.MainActivity;

public class SdkGate {

    public static boolean registered;

    public static boolean isRegistered() {
        return registered;
    }

    public static void register(final MainActivity act) {}

    /**
     * Returns 0 while unregistered and 1 otherwise; the permissions array is not read.
     */
    public static int checkPermissions(String[] permissions) {
        if (!isRegistered()) {
            return 0;
        }
        return 1;

    }

    /**
     * Returns false in both branches, so the result never depends on URL or registration.
     */
    public static boolean canHandle(String URL) {
        if (!isRegistered()) {
            return false;
        }
            return false;
    }

    public static boolean canOpen(String URL) {
        if (!isRegistered()) {
            return false;
        }
            return false;
    }

}
