// Stand-in for an unidentified library controller (R8 name V0.k): keeps its context and flag, j() does nothing.
package V0;

import android.content.Context;

public class k_2 {
    public final Context context;
    public boolean v;

    public k_2(Context context) {
        this.context = context;
    }

    public void j() {
    }
}
