/*
 * Stand-in for a permission-request helper library, called under its shrunk name. It asks the
 * framework for the permissions; the activity reads the outcome in onRequestPermissionsResult.
 */
package a.a.a.a;

import android.app.Activity;

public class b_2 {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private b_2(Activity activity) {
        this.activity = activity;
    }

    public static b_2 a(Activity activity) {
        return new b_2(activity);
    }

    /** Sets the request code. */
    public b_2 a(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Sets the permissions to ask for. */
    public b_2 a(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Requests the permissions. */
    public void a() {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Hands on a permission result. The library passes it to handlers registered for the request
     * code; this app registers none, so there is nothing to hand it to.
     */
    public static void a(Object target, int requestCode, String[] permissions, int[] grantResults) {
    }
}
