/*
 * Handles taps on rows of two list adapters, with kind choosing how adapter and item are cast.
 * Both paths play the click sound first. Kind 0 treats the adapter as the cities list adapter and
 * item as a CityItem, and opens City_Messages_List_Activity for that city's coordinates. Any other
 * kind treats the adapter as the messages adapter and item as a Message, sets reloadBlocked and
 * opens the profile for the message's avatarId.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import tat.example.ildar.seer.cities.Cities_List_Activity;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

public final class ListItemClickListener implements View.OnClickListener {

    public final int kind;

    public final ArrayAdapter adapter;

    public final Object item;

    public ListItemClickListener(ArrayAdapter adapter, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Object item = this.item;
        ArrayAdapter arrayAdapter = this.adapter;
        switch (this.kind) {
            case 0:
                Cities_List_Activity.CityListAdapterHolder citiesListAdapter = (Cities_List_Activity.CityListAdapterHolder) arrayAdapter;
                Cities_List_Activity citiesActivity = citiesListAdapter.owner;
                citiesActivity.playClickSound();
                // Coordinates go into the intent as decimal strings, so a lat of 55.79 arrives as
                // "55.79". Server and payStatus are copied unchanged from the cities activity.
                double lat = ((Cities_List_Activity.CityItem) item).lat;
                Intent intent = new Intent(citiesActivity, (Class<?>) City_Messages_List_Activity.class);
                intent.putExtra("server", citiesActivity.server);
                intent.putExtra("lat", String.valueOf(lat));
                intent.putExtra("lon", String.valueOf(((Cities_List_Activity.CityItem) item).lon));
                intent.putExtra("paystatus", citiesActivity.payStatus);
                citiesActivity.startActivity(intent);
                return;
            default:
                City_Messages_List_Activity.MessageAdapter messageAdapter = (City_Messages_List_Activity.MessageAdapter) arrayAdapter;
                ArrayList<City_Messages_List_Activity.Message> messageList = City_Messages_List_Activity.messages;
                City_Messages_List_Activity messagesActivity = messageAdapter.owner;
                messagesActivity.playClickSound();
                // reloadBlocked is raised on the messages activity that owns the adapter, which
                // every row shares, before the profile opens.
                messagesActivity.reloadBlocked = true;
                City_Messages_List_Activity.openProfile(messagesActivity, ((City_Messages_List_Activity.Message) item).avatarId);
                return;
        }
    }
}
