/*
 * Groups app-wide helpers: a connectivity check, a fixed version code, and a Firebase Remote
 * Config check that copies messages and URLs into public static fields and may show dialogs.
 * firebaseVersionChecking sets defaults, then fetches and activates. Its completion callback reads
 * the values, stores them, and picks an update dialog by comparing the package name and version
 * numbers with getversioncode(). This class writes the static fields only after a successful
 * fetch, so code that reads searchmsg, mainmsg or the URL fields earlier sees empty strings.
 */
package snappy.apps.movie.details.uifront.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class Global {
    /**
     * One shared Remote Config instance, obtained when the class loads.
     */
    private static FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    /**
     * Rebuilt on every firebaseVersionChecking call.
     */
    private static HashMap<String,Object> firebaseDefaults;
    /**
     * Remote Config keys; each is read back in the completion callback.
     */
    private static String latest_app_version_key = "version";
    private static String minimumversion_key = "minimumversion";
    private static String packagename_key = "pname";
    private static String searchmsg_key = "searchmsg";
    private static String mainmsg_key = "mainmsg";
    private static String urlscrap1_key = "urlscrap1";
    private static String urlscrap2_key = "urlscrap2";
    /**
     * Start as empty strings and are overwritten on each successful fetch.
     */
    public static String searchmsg = "";
    public static String mainmsg = "";
    public static String urlscrap1 = "";
    public static String urlscrap2 = "";

    public static boolean internetAvailable(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false; a network that is still connecting counts as
        // available.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        Log.i("--> isConnected",""+isConnected);
        if (isConnected){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Sets defaults, fetches and activates config. On success it stores messages and URLs, then,
     * while the activity is still open, shows at most one update dialog.
     */
    public static void firebaseVersionChecking(Activity activity){
        firebaseDefaults = new HashMap<>();
        // The version defaults equal the app's own code, so a missing server value gives 2 < 2,
        // which is false, and no update dialog. The package default is the app's own package, so
        // the redirect branch is skipped too.
        firebaseDefaults.put(latest_app_version_key,getversioncode());
        firebaseDefaults.put(minimumversion_key,getversioncode());
        firebaseDefaults.put(packagename_key,activity.getPackageName());
        firebaseDefaults.put(searchmsg_key,"");
        firebaseDefaults.put(mainmsg_key,"");
        firebaseDefaults.put(urlscrap1_key,"");
        firebaseDefaults.put(urlscrap2_key,"");
        firebaseRemoteConfig.setDefaultsAsync(firebaseDefaults);
        // Values fetched less than 5 seconds earlier are reused instead of being fetched again.
        firebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(5).build());
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // Success covers both newly activated and already active values, since the Boolean
                // result is not read. On failure the static fields keep their earlier values and
                // no dialog appears.
                if (task.isSuccessful()){
                    // Numbers are read as doubles and cast, so 3.9 becomes 3.
                    int latest_version = (int) firebaseRemoteConfig.getDouble(latest_app_version_key);
                    int minimum_version = (int) firebaseRemoteConfig.getDouble(minimumversion_key);
                    String packagename = firebaseRemoteConfig.getString(packagename_key);
                    // Stored before the activity check below, so the values are kept even if this
                    // screen has closed.
                    searchmsg = firebaseRemoteConfig.getString(searchmsg_key);
                    mainmsg = firebaseRemoteConfig.getString(mainmsg_key);
                    urlscrap1 = firebaseRemoteConfig.getString(urlscrap1_key);
                    urlscrap2 = firebaseRemoteConfig.getString(urlscrap2_key);
                    // A screen closed while the values were fetched takes no dialog.
                    if (activity.isFinishing() || activity.isDestroyed()) return;

                    // The message dialog is separate from the update checks and can appear
                    // together with one of them.
                    if (!mainmsg.equals("")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Message");
                        builder.setMessage(mainmsg);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }

                    Log.i("--> fb packagename",packagename);
                    Log.i("--> app packagename",activity.getPackageName());
                    Log.i("--> fb latest version",""+latest_version);
                    Log.i("--> app versioncode",""+getversioncode());
                    Log.i("--> fb minimum version",""+minimum_version);
                    Log.i("--> fb search msg",searchmsg+"-");
                    Log.i("--> fb main msg",mainmsg+"-");
                    Log.i("--> fb Global.urlscrap1",Global.urlscrap1);
                    Log.i("--> fb Global.urlscrap1",Global.urlscrap2);

                    // A package name that differs from this app's sends the user to that other
                    // package's store page; this branch runs before any version test.
                    if (!packagename.equals(activity.getPackageName())){
                        Log.i("--> in forcefullupdate ",minimum_version+" other app");
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("New Version Available.");
                        builder.setMessage("Please update to new version to continue use");
                        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packagename)));
                                dialog.dismiss();
                                activity.finish();
                            }
                        });
                        // Back presses and outside taps cannot dismiss it, so Update is the only
                        // way out.
                        builder.setCancelable(false);
                        builder.show();
                    }
                    else {if (getversioncode()<minimum_version){
                        Log.i("--> in forcefullupdate",""+minimum_version);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("New Version Available");
                        builder.setMessage("Please update to new version to continue use");
                        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+activity.getPackageName())));
                                dialog.dismiss();
                                activity.finish();
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }else {
                        // Example: minimum 2 and latest 4 gives an optional update with a Cancel
                        // button.
                        if (getversioncode()<latest_version){
                            Log.i("--> version not updated",latest_version+"+"+getversioncode());
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("New Version Available");
                            builder.setMessage("Please update to new version");
                            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+activity.getPackageName())));
                                    dialog.dismiss();
                                }
                            });
                            // Cancel only closes the dialog, because AlertDialog buttons dismiss
                            // it after their listener runs.
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.setCancelable(false);
                            builder.show();

                        }else {
                            Log.i("--> version updated",latest_version+"+"+getversioncode());
                        }
                    }}
                }else {
                    Log.i("-->wrong","somthing wrong");
                }
            }
        });
    }

    /**
     * Fixed at 2 and used both as the config default and as the installed version in every
     * comparison. The update checks follow this number, not the package's own version code.
     */
    public static int getversioncode() {
        return 2;
    }
}
