/*
 * Click handler: kind 0 shows the user-blocked message on a Main_Activity, and any other kind
 * passes the clicked view to j0_2.d with target cast to j0_2, so target's type must match the
 * kind.
 */
package app.ui.handlers;

import android.view.View;

import com.yandex.mobile.ads.impl.j0_2;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class ToastClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ToastClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Main_Activity main = (Main_Activity) target;
                main.showMessage(main.getResources().getString(R.string.user_has_blocked));
                break;
            }
            default:
                j0_2.d((j0_2) target, view);
        }
    }
}
