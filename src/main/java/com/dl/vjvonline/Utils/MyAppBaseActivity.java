/*
 * Abstract base activity gathering helpers its subclasses call: toasts, a non-cancelable alert,
 * one loading dialog, a network check, the device id, a timestamp string and tagged logging. Its
 * only UI state is the loading dialog reference, which showLoadingDlg and dismissLoadingDlg use to
 * keep at most one such dialog open.
 */
package com.dl.vjvonline.Utils;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dl.vjvonline.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class MyAppBaseActivity extends AppCompatActivity {
    public Boolean havePermission = false;
    private ProgressDialog mLoadingDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public static void Logs(String key, String value) {
        Log.e("OmSai:[   " + key + "  ] =>", value + "\n");
    }

    /**
     * Because setCancelable is false, neither back nor a tap outside closes the alert; only the OK
     * button dismisses it.
     */
    protected void showAlert(String msg) {
        AlertDialog dlg= new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(msg)
                .setCancelable(false)
                .setIcon(R.drawable.icon)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dlg.show();

        Log.e("msges",msg);
    }

    /**
     * A dialog already showing is closed first, so a second call replaces it instead of stacking a
     * new one on top.
     */
    protected void showLoadingDlg(String msg) {

        if(mLoadingDialog != null && mLoadingDialog.isShowing()) {
            dismissLoadingDlg();
        }
        mLoadingDialog = ProgressDialog.show(this, "Loading...", msg);
    }

    protected void dismissLoadingDlg() {
        if(mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the reference makes a repeated dismiss call do nothing.
            mLoadingDialog = null;
        }
    }

    protected boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // With no active network the manager returns null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }


    public static String getDeviceId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String GetDatetime(Context ctx){
        Date currentTime = new Date();
        // hh is the 12-hour clock and a adds the AM/PM marker, so 15:05:09 prints as 03:05:09 PM
        // after the date, using the default locale.
        SimpleDateFormat sdf1 = new SimpleDateFormat( "yyyy-MM-dd hh:mm:ss a");
        String timeString = sdf1.format(currentTime);
        System.out.println(timeString);
        return timeString;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public  Boolean IsDevloperModeOn(Boolean isActive){
        return isActive;
    }
}
