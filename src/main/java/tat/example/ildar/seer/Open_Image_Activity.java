package tat.example.ildar.seer;

import app.ui.handlers.CloseImageClickListener;
import app.ui.handlers.ImageDialogClickListener;
import app.ui.handlers.SoundLoadListener;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows one image full screen, from the "image_url" extra. The close button plays the click and
 * finishes; the options button offers to save the image to the device's pictures.
 */
public class Open_Image_Activity extends AppCompatActivity {

    public SoundPool soundPool;
    public int soundId;
    public boolean isSoundLoaded;

    public ImageView imageView;
    public Button closeButton;
    public Button optionsButton;
    /**
     * The image's address as the starter put it; null when the extra is missing, and then no
     * image is loaded.
     */
    public String imageUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_image);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        soundId = soundPool.load(this, R.raw.click, 1);

        imageView = findViewById(R.id.open_image_view);
        closeButton = findViewById(R.id.open_image_close_button);
        optionsButton = findViewById(R.id.open_image_options_button);
        closeButton.setOnClickListener(new CloseImageClickListener(this));
        optionsButton.setOnClickListener(new ImageDialogClickListener(this, 0));

        imageUrl = getIntent().getStringExtra("image_url");
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.get().load(imageUrl).into(imageView);
        }
    }

    /**
     * Saves the shown image to the device's pictures (MediaStore) as a JPEG. False while no image
     * is shown (not loaded yet, or it failed) or when the store refuses it.
     */
    public final boolean saveImage() {
        if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "image_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    /**
     * Plays at volume 0.12 on both channels, with priority 1, no loop and normal rate, once the
     * sound has loaded.
     */
    public final void playClickSound() {
        if (isSoundLoaded) {
            soundPool.play(soundId, 0.12F, 0.12F, 1, 0, 1.0F);
        }
    }
}
