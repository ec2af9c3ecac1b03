/*
 * Picasso load callback that ignores both outcomes, so a finished or failed image load triggers
 * nothing further.
 */
package tat.example.ildar.seer.cities;

import com.squareup.picasso.Callback;

public final class City_Messages_List_Activity$MessageAdapter$AvatarLoadListener implements Callback
    {
        @Override
        public final void onSuccess()
        {

        }

        @Override
        public final void onError(Exception e)
        {

        }
    }
