/*
 * Keeps the main activity and sets a static registered flag. The flag is true only when the
 * activity's QQ_APPID metadata is present and non-empty.
 */
package app.sdk;

import com.myapp.app.MainActivity;
import com.myapp.utils.Utils;

public class QqManager {

    public static MainActivity activity;
    public static boolean registered;


    public static void register(MainActivity act) {
        activity = act;
        String appId = Utils.getMeta(activity, "QQ_APPID");
        // The null check comes first so isEmpty is never called on null, and the method returns
        // with registered left false.
        if (appId == null || appId.isEmpty()) {
            registered = false;
            return;
        }
        registered = true;
    }

    public static boolean isRegistered() {
        return registered;
    }
    // 检查是否注册
    public static void checkRegistered() {
        if (!isRegistered()) {
        }
    }

}
