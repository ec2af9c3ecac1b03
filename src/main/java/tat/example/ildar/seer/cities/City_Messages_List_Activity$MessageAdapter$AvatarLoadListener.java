package tat.example.ildar.seer.cities;

import images.ImageLoadListener;

/**
 * Both callbacks are empty, so photo load results are ignored.
 */
public final class City_Messages_List_Activity$MessageAdapter$AvatarLoadListener implements ImageLoadListener
    {
        @Override
        public final void onSuccess()
        {

        }

        @Override
        public final void onError()
        {

        }
    }
