/*
 * Starts the album picker or the camera for a result and reports the chosen photo as a file path.
 * openAlbum or openCamera launches the other activity. The host then forwards its onActivityResult
 * here, which checks the result and request codes and calls the listener once with a path. A
 * camera shot is written to a file named beforehand in the external cache. An album pick is first
 * copied into the internal cache.
 */
package com.easy.component.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a photo from the album or takes one with the camera, and hands the local file path of the
 * result to the listener. The host activity passes its onActivityResult here.
 */
public class ImageSelect {

    public static final int REQUEST_ALBUM = 1001;
    public static final int REQUEST_CAMERA = 1002;

    public Activity activity;
    public PhotoPathCallBackLister listener;
    /**
     * Set by openCamera and read back when the camera result arrives; it stays set across later
     * calls.
     */
    public File cameraFile;

    public ImageSelect(Activity activity, PhotoPathCallBackLister listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void openCamera() {
        // A timestamped name gives each shot its own file.
        cameraFile = new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, "com.example.app.fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs write permission on the content URI to store the picture there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera result comes from cameraFile, not from data.
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            listener.onPhotoPath(cameraFile.getAbsolutePath());
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            String path = copyToCache(data.getData());
            if (path != null) {
                listener.onPhotoPath(path);
            }
        }
    }

    /**
     * Album results are content URIs; the picture is copied to a file of the app's own.
     */
    public String copyToCache(Uri uri) {
        // A file URI already points at a path and is returned as it is.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(activity.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while opening or copying returns null, and onActivityResult then skips
            // the listener.
            return null;
        }
    }

    public interface PhotoPathCallBackLister {
        void onPhotoPath(String path);
    }
}
