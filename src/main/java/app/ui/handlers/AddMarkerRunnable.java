/*
 * Runnable that puts one marker on the main activity's map and keeps the returned Marker in
 * markerQueue. Map calls must run on the UI thread, so it is meant to be posted there.
 */
package app.ui.handlers;

import com.google.android.gms.maps.model.MarkerOptions;

import tat.example.ildar.seer.Main_Activity;

// Добавляет маркер на карту и сохраняет его в списке
public final class AddMarkerRunnable implements Runnable {
    
    private final Main_Activity main;
    
    private final MarkerOptions marker;
    
    public AddMarkerRunnable(final Main_Activity main, final MarkerOptions marker) {
        this.main = main;
        this.marker = marker;
    }
    
    @Override
    public final void run() {
        main.markerQueue.add(main.googleMap.addMarker(this.marker));
    }
}
