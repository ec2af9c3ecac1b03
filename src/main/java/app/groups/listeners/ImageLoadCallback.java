package app.groups.listeners;

import com.squareup.picasso.Callback;

/**
 * The group's picture on the change screen: when it cannot be loaded the view keeps the default
 * group picture the layout gives it, so neither outcome needs more.
 */
public final class ImageLoadCallback implements Callback {

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(Exception e) {
    }
}
