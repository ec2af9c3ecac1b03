package tat.example.ildar.seer;

import app.ui.handlers.CloseImageClickListener;
import app.ui.handlers.ImageDialogClickListener;
import app.ui.handlers.SoundLoadListener;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Shows one image full screen, from the "image_url" extra. The close button plays the click and
 * finishes; the options button offers to save the image.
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
