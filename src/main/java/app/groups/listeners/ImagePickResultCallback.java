/*
 * Handles the result of an image pick for the create-group screen. On success it asks the content
 * resolver for the picked image's file path, stores it in the activity and checks its extension
 * against a fixed list of image types. If the type matches and the file exists, it marks the
 * activity as having a photo and has Picasso load the file, scaled, into the group image with
 * PhotoLoadCallback. An unknown type or a missing path shows the "choose an image" message
 * instead.
 */
package app.groups.listeners;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;
import java.util.Locale;

import app.images.ImageScaleTransformation;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Create_Activity;

public final class ImagePickResultCallback implements ActivityResultCallback {
    public final Group_Create_Activity activity;
    public ImagePickResultCallback(Group_Create_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onActivityResult(Object result) {
        Group_Create_Activity activity = this.activity;
        // -1 is Activity.RESULT_OK; a cancelled or failed pick is ignored.
        if (((ActivityResult) result).getResultCode() == -1) {
            String path = null;
            try {
                // A result with no Intent, or an Intent with no Uri, throws NullPointerException
                // here, which the outer catch turns into the message.
                Uri imageUri = ((ActivityResult) result).getData().getData();
                // Resolve the file path of the picked image
                String[] projection = {MediaStore.Images.Media.DATA};
                // An IllegalArgumentException from the query is swallowed, leaving path null; the
                // cursor is closed however the lookup ends.
                try (Cursor cursor = activity.getContentResolver().query(imageUri, projection, null, null,null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        path = cursor.getString(columnIndex);
                    }
                } catch (IllegalArgumentException e) {
                }
                // A null path makes the substring below throw NullPointerException. The outer
                // catch asks for an image.
                activity.photoPath = path;
                // The extension is the text after the last dot, in any case: "IMG.JPG" gives "jpg".
                String fileExt = activity.photoPath.substring(activity.photoPath.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
                // With no dot in the path, lastIndexOf gives -1, so the whole lowercased path is
                // compared: "/x/photo" yields "/x/photo", which matches no type and shows the
                // message.
                if (fileExt.equals("img") || fileExt.equals("jpg") || fileExt.equals("jpeg") || fileExt.equals("gif") || fileExt.equals("png") || fileExt.equals("bmp")) {
                    File file = new File(activity.photoPath);
                    // If the file is missing nothing is shown and hasPhoto keeps its value,
                    // although photoPath already holds the new path.
                    if (file.exists()) {
                        activity.hasPhoto = true;
                        com.squareup.picasso.Picasso loader = com.squareup.picasso.Picasso.get();
                        com.squareup.picasso.RequestCreator request = loader.load(file);
                        request.placeholder(R.drawable.gallery_photo);
                        request.transform(new ImageScaleTransformation());
                        request.into(activity.groupImage, new PhotoLoadCallback(activity));
                    }
                } else {
                    activity.showMessage(activity.getResources().getString(R.string.choose_and_image));
                }
            } catch (NullPointerException e) {
                activity.showMessage(activity.getResources().getString(R.string.choose_and_image));
            }
        }
    }
}
