/*
 * Adds one city row to the static city list of Cities_List_Activity and sets the adapter on the
 * list view again so the row appears. The activity's loadMode picks the behaviour. Mode 0 replaces
 * the list, and listReset keeps later items from clearing it again. Mode 1 appends and keeps the
 * scroll place across a batch. Any other mode adds nothing.
 */
package app.listeners;

import java.util.ArrayList;

import tat.example.ildar.seer.cities.Cities_List_Activity;

public final class CityListItemTask implements Runnable {

    public final Cities_List_Activity activity;

    public final int cityId;

    public final double lat;

    public final double lon;

    public final String name;

    /**
     * Zero-based index of this city in its batch of total items, read only in mode 1: index 0
     * saves the first visible position and index total - 1 restores it.
     */
    public final int position;

    public final int total;

    public CityListItemTask(Cities_List_Activity activity, int cityId, double lat, double lon, String name, int position, int total) {
        this.activity = activity;
        this.cityId = cityId;
        this.lat = lat;
        this.lon = lon;
        this.name = name;
        this.position = position;
        this.total = total;
    }

    @Override
    public final void run() {
        Cities_List_Activity citiesActivity = this.activity;
        int mode = citiesActivity.loadMode;
        ArrayList<Cities_List_Activity.CityItem> cityList = Cities_List_Activity.cities;
        int cityId = this.cityId;
        double lat = this.lat;
        double lon = this.lon;
        String name = this.name;
        if (mode == 0) {
            // The first item of a fresh load clears the old list
            if (!citiesActivity.listReset) {
                citiesActivity.listReset = true;
                cityList.clear();
                citiesActivity.listView.setAdapter(citiesActivity.adapter);
            }
            cityList.add(new Cities_List_Activity.CityItem(cityId, lat, lon, name));
            citiesActivity.listView.setAdapter(citiesActivity.adapter);
        } else if (mode == 1) {
            int position = this.position;
            if (position == 0) {
                citiesActivity.savedPosition = citiesActivity.listView.getFirstVisiblePosition();
            }
            cityList.add(new Cities_List_Activity.CityItem(cityId, lat, lon, name));
            citiesActivity.listView.setAdapter(citiesActivity.adapter);
            // With total 3 the positions run 0, 1, 2, so only the task with position 2 scrolls
            // back to savedPosition.
            if (position == this.total - 1) {
                citiesActivity.listView.setSelection(citiesActivity.savedPosition);
            }
        }
    }
}
