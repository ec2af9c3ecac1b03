package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class CameraButtonClickListener implements View.OnClickListener {

    private final Main_Activity activity;

    public CameraButtonClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Логгируем нажатие кнопки
        Main_Activity $this$1 = this.activity;
        $this$1.logEvent("press_camera_button");

        // Воспроизводим звук нажатия, если он включён
        $this$1.playSoundIfEnabled();

        // Если местоположение определено, запрашиваем маркеры
        if ($this$1.isLocationReady) {
            // Markers are requested only once the location is ready. The values 30 and false are
            // passed as they stand.
            $this$1.sendMarkerRequest($this$1.currentLatitude, $this$1.currentLongitude, 30, false);
        }

        // Runs whether or not the location is ready.
        $this$1.handleCameraFollow();
    }
}
