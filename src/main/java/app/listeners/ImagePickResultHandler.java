package app.listeners;

import android.database.Cursor;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Locale;

import tat.example.ildar.seer.cities.City_Create_Message_Activity;
import tat.example.ildar.seer.R;

/**
 * Handles the gallery result for a city message. Only RESULT_OK (-1) is processed, and other
 * results are ignored.
 */
public final class ImagePickResultHandler
        implements ActivityResultCallback {
    public final City_Create_Message_Activity activity;

    public ImagePickResultHandler(City_Create_Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        if (result.getResultCode() == -1) {
            try {
                Uri data = result.getData().getData();
                String path = null;
                // resolve the file path of the picked image
                // A null cursor, an empty cursor or a missing "_data" column leaves path null.
                String[] projection = {"_data"};
                // The cursor is closed however the lookup ends.
                try (Cursor cursor = activity.getContentResolver().query(data, projection, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    }
                } catch (IllegalArgumentException e) {
                }
                activity.imagePath = path;
                // A null path or null result data throws NullPointerException, which is caught
                // below, where the pick is refused. imagePath is set to null before that happens.
                String extension = path.substring(path.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
                // The comparison ignores case on the text after the last dot: "a/b.JPG" gives "jpg".
                if (!extension.equals("img") && !extension.equals("jpg") && !extension.equals("jpeg") && !extension.equals("gif")
                        && !extension.equals("png") && !extension.equals("bmp")) {
                    activity.showToast(activity.getResources().getString(R.string.image_format_error));
                } else {
                    activity.showImage(activity.imagePath);
                }
            } catch (NullPointerException e) {
                activity.showToast(activity.getResources().getString(R.string.image_format_error));
            }
        }
    }
}
