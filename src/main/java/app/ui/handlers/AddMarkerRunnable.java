package app.ui.handlers;

import com.google.android.gms.maps.model.MarkerOptions;

import tat.example.ildar.seer.Main_Activity;

// Добавляет маркер на карту и сохраняет его в списке
public final class AddMarkerRunnable implements Runnable {
    
    private final Main_Activity activity;
    
    private final MarkerOptions marker;
    
    public AddMarkerRunnable(final Main_Activity activity, final MarkerOptions marker) {
        this.activity = activity;
        this.marker = marker;
    }
    
    @Override
    public final void run() {
        final Main_Activity $this$1 = this.activity;
        // googleMap must be non-null when this runs. The value returned for this marker is
        // appended to markerQueue.
        $this$1.markerQueue.add($this$1.googleMap.addMarker(this.marker));
    }
}
