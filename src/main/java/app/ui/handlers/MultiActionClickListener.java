/*
 * Routes clicks on three screens by kind. Kind 0 zooms the main map in, kind 1 opens a one-item
 * options menu on the content screen, and any other kind switches a text field between masked and
 * plain text.
 */
package app.ui.handlers;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.material.textfield.z_2;

import app.groups.listeners.ContentOptionsClickListener;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.Group_Open_Content_Activity;
import tat.example.ildar.seer.R;

/** Handles the zoom-in button, the content options menu and the password visibility toggle, chosen by kind. */
public final class MultiActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MultiActionClickListener(int kind, Object target) { this.kind = kind; this.target = target; }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Main_Activity activity = (Main_Activity) target;
                try {
                    activity.playSoundIfEnabled();
                    float currentZoom = activity.googleMap.getCameraPosition().zoom;
                    // Zoom-in stops at level 20. At 19.5 one zoomIn step is animated; at 20.0
                    // nothing happens and no flags change.
                    if (currentZoom < 20.0f){
                        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomIn();
                        // zoomRequested is raised before the animation starts and cameraSettled is
                        // cleared after it is started. The animation reports to cameraCallback.
                        activity.zoomRequested = true;
                        activity.googleMap.animateCamera(cameraUpdate, activity.cameraCallback);
                        activity.cameraSettled = false;
                        activity.zoomedManually = true;
                    }
                } catch (NullPointerException ignored) {
                }
                // Runs even after a NullPointerException from a missing map was swallowed.
                activity.handleCameraFollow();
                break;
            }
            case 1: {
                // The menu has a single entry, image_save, and ContentOptionsClickListener
                // receives the index that was picked.
                final String[] optionItems = new String[1];
                Group_Open_Content_Activity activity = (Group_Open_Content_Activity) target;
                activity.playClickSound();
                optionItems[0] = activity.getResources().getString(R.string.image_save);
                AlertDialog.Builder optionsBuilder = new AlertDialog.Builder(activity);
                optionsBuilder.setItems(optionItems, new ContentOptionsClickListener(activity));
                optionsBuilder.setCancelable(true);
                AlertDialog optionsDialog = optionsBuilder.create();
                optionsDialog.show();
                break;
            }
            default: {
                z_2 view = (z_2) target;
                TextView editText = view.f;
                if (editText != null) {
                    // The cursor end is read before the transformation changes and put back
                    // afterwards, because swapping the transformation can move the cursor. A value
                    // of -1 means there is no selection, and it is not restored.
                    int selection = editText.getSelectionEnd();
                    if (view.f != null && view.f.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        view.f.setTransformationMethod(null);
                    } else {
                        view.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selection >= 0) {
                        view.f.setSelection(selection);
                    }
                    view.q();
                }
                break;
            }
        }
    }
}
