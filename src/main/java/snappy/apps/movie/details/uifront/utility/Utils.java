/*
 * Checks and requests Android runtime permissions for a whole array at once.
 */
package snappy.apps.movie.details.uifront.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class Utils {
    public static int checkPermission(String[] permissions, Context context) {
        int result = 0;
        for (String permission : permissions) {
            // Granted is 0 and denied is -1, so the sum is 0 only when all are granted; two
            // denials give -2.
            result = result + ContextCompat.checkSelfPermission(context, permission);
        }
        return result;
    }

    public static void onPermission(Activity activity, String[] permission, int RequestCode) {
        // Below API 23 permissions come with installation, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (checkPermission(permission, activity) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permission, RequestCode);
            }
    }

}
