/*
 * Acts on the splash screen's pending action once the storage permission request returns, and does
 * nothing unless every permission was granted. Action 1 opens the transaction list and requests
 * the default interstitial. Action 3 writes the app's launcher icon as a PNG into the external
 * cache and offers it, with the Play Store link, through a share chooser. Any other action value
 * does nothing.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.TransactionListActivity;
import com.obrotec.expenses.financetracking.ui.SplashActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import ads.AdManager;
import strings.DebugLog;

public class StoragePermissionsListener implements MultiplePermissionsListener {

    public final SplashActivity splashActivity;

    public StoragePermissionsListener(SplashActivity activity){
        splashActivity = activity;
    }


    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // The action is read from the splash screen when the result arrives, so it has to be
            // set before the permission request is made.
            int operation = splashActivity.action;
            if (operation == 1) {
                splashActivity.startActivity(new Intent(splashActivity, TransactionListActivity.class));

                AdManager.loadInterstitial("DefaultInterstitial");
            } else if (operation == 3) {
                //i.e. share
                Bitmap icon = BitmapFactory.decodeResource(splashActivity.getResources(), R.mipmap.ic_launcher_foreground);

                // The file name is fixed, so each share overwrites the previous image.
                File imagePath = new File(splashActivity.getExternalCacheDir() + "/image.png");
                try (FileOutputStream out = new FileOutputStream(imagePath)) {
                    // Quality 100 is passed, but PNG is lossless and ignores it.
                    icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } catch (Exception e) {
                    // Any failure while writing the file closes the stream and is rethrown
                    // unchecked, so no share is started.
                    throw new RuntimeException(e);
                }
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/*");
                // The image is shared as a file URI that points into the external cache.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imagePath));
                share.putExtra(Intent.EXTRA_TEXT, DebugLog.builder("https://play.google.com/store/apps/details?id=").append(splashActivity.getPackageName()).toString());
                splashActivity.startActivity(Intent.createChooser(share, "Share Image using"));
            }
        }



    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

    }
}
