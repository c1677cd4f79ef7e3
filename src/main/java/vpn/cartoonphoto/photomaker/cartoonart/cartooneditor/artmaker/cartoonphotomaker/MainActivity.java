/*
 * Runs a short chain. The button calls pickPhoto, which either asks for storage access or opens
 * the picker, and a granted request calls pickPhoto again. The picked photo is copied into the
 * app's cache and handed to the crop fragment through addFragment, as a one-path list under
 * "SELECTED_IMAGES". Every pick is copied to the same file name, so each one replaces the last.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import base.BaseActivity;
import logging.Logger;

/**
 * The start: picks a photo from the gallery and opens the crop screen with it.
 */
public class MainActivity extends BaseActivity {
    private static final Logger logger = new Logger();
    /**
     * This number serves both as the picker's request code and as the permission request's.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
    }

    /**
     * Opens the system image picker; from API 23 to 29 it asks for storage access first.
     */
    void pickPhoto() {
        // The check runs only on API 23 to 29; every other version goes straight to the picker.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 29
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PICK_PHOTO);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since one permission is asked for. A denial, or an empty
        // result from a cancelled dialog, does nothing, so the user has to tap again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickPhoto();
        }
    }

    /**
     * Copies the picked photo into the cache folder and opens the crop screen with that file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early on a cancelled pick, another request's result, or a result without a Uri.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Copying the content Uri into a real file gives the crop screen a plain path it can
        // decode.
        File file = new File(getCacheDir(), "picked.jpg");
        try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
             OutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB blocks until read returns -1 at the end of the stream.
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // On failure the error is logged and no screen opens; a partly written file may be
            // left behind.
            logger.error("Could not read the picked photo", e);
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        Bundle args = new Bundle();
        args.putStringArrayList("SELECTED_IMAGES", paths);
        addFragment(CropFragment.class.getName(), args);
    }
}
