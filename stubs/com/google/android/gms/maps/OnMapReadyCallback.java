// Stand-in for Google Maps' OnMapReadyCallback: told the GoogleMap once SupportMapFragment.getMapAsync has one.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
