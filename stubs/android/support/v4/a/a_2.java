/*
 * Stand-in for the support library's ContextCompat, called under its shrunk name: the permission
 * check, handed to the framework.
 */
package android.support.v4.a;

import android.content.Context;

public class a_2 {

    /** Returns PackageManager.PERMISSION_GRANTED (0) when the permission is granted. */
    public static int a(Context context, String permission) {
        // Needs API 23 or later, unlike ContextCompat, which also works on older versions.
        return context.checkSelfPermission(permission);
    }
}
