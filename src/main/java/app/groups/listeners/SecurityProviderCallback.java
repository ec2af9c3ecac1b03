/*
 * Implements several callback interfaces in one object, and target holds whatever the chosen
 * constructor was given: an exception or a general object. Each callback casts target to the type
 * it needs, so a method can run without ClassCastException only when the stored target matches it.
 * For Picasso, onError sets the comments screen avatar to a generated bitmap, and onSuccess does
 * nothing. Method b goes through a fixed list of installed security providers and returns the
 * first result the target produces with one of them.
 */
package app.groups.listeners;

import com.google.android.gms.internal.ads.D80;
import com.google.android.gms.internal.ads.Ex;
import com.google.android.gms.internal.ads.Fx;
import com.google.android.gms.internal.ads.eK;
import com.google.android.gms.internal.ads.ha;
import com.google.android.gms.internal.ads.im;
import com.google.android.gms.internal.ads.l10;
import com.google.android.gms.internal.ads.n10;
import com.google.android.gms.internal.ads.ra;
import com.google.android.gms.internal.ads.wV;
import com.google.android.gms.internal.ads.x60;
import com.google.android.gms.internal.ads.y60;
import com.google.android.gms.internal.ads.y80;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

public final class SecurityProviderCallback implements com.squareup.picasso.Callback, wV, l10, eK {
    public final Object target;

    /**
     * Only the exception is kept; the other four arguments are not stored.
     */
    public SecurityProviderCallback(x60 owner, y80 loadInfo, D80 loadData, IOException error, boolean canceled) {
        this.target = error;
    }

    /**
     * Hands the stored IOException to d on the argument, so this path needs the five-argument
     * constructor.
     */
    @Override
    public void a_6(Object obj) {
        ((y60) obj).d((IOException) this.target);
    }

    @Override
    public Object b(String str) throws GeneralSecurityException {
        // Providers are tried in this order, and names not registered with Security are skipped;
        // with none registered, b throws with a null cause.
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(strArr[i]);
            if (provider != null) {
                arrayList.add(provider);
            }
        }
        // Only the first failure is kept, and it becomes the cause when every provider fails.
        Exception exception = null;
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Provider provider2 = (Provider) it.next();
            try {
                // Returns from the first provider that does not throw, and later providers are not
                // tried.
                return ((n10) target).b(str, provider2);
            } catch (Exception e) {
                if (exception == null) {
                    exception = e;
                }
            }
        }
        throw new GeneralSecurityException("No good Provider found.", exception);
    }

    @Override
    public void c(Object obj) {
        // Only index 0 is used; an empty list or an element of another type goes to the catch
        // below.
        List list = (List) obj;
        try {
            im element = (im) list.get(0);
            // A null first element is skipped without any logging.
            if (element != null) {
                Fx owner = (Fx) target;
                owner.d.execute(new Ex(0, element));
            }
        } catch (IndexOutOfBoundsException | ClassCastException e) {
            ha flag = ra.x4;
            // The error is logged only when the flag read through ra.x4 is true, and otherwise it
            // is dropped.
            if (((Boolean) i2.r_2.d.c.a(flag)).booleanValue()) {
                h2.p_2.A.g.h("omid native display exp", e);
            }
        }
    }

    @Override
    public void d(Throwable th) {
        ha flag = ra.x4;
        if (((Boolean) i2.r_2.d.c.a(flag)).booleanValue()) {
            h2.p_2.A.g.h("omid native display exp", th);
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        // On a load failure, the avatar shows a bitmap that createAvatar builds from the
        // activity's userId and userName.
        Group_Comments_List_Activity group_Comments_List_Activity = (Group_Comments_List_Activity) this.target;
        group_Comments_List_Activity.avatarView.setImageBitmap(group_Comments_List_Activity.createAvatar(group_Comments_List_Activity.userId, group_Comments_List_Activity.userName));
    }

    /**
     * Used for the provider lookup, list and Picasso paths, where target is the object those
     * methods cast to.
     */
    public SecurityProviderCallback(Object obj) {
        this.target = obj;
    }
}
