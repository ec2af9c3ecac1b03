package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class CameraButtonClickListener implements View.OnClickListener {

    private final Main_Activity main;

    public CameraButtonClickListener(Main_Activity main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        // Логгируем нажатие кнопки
        main.logEvent("press_camera_button");

        // Воспроизводим звук нажатия, если он включён
        main.playSoundIfEnabled();

        // Если местоположение определено, запрашиваем маркеры
        if (main.isLocationReady) {
            // Markers are requested only once the location is ready. The values 30 and false are
            // passed as they stand.
            main.sendMarkerRequest(main.currentLatitude, main.currentLongitude, 30, false);
        }

        // Runs whether or not the location is ready.
        main.handleCameraFollow();
    }
}
