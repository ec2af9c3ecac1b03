// Stand-in for ExoPlayer's util.BundleableUtil: rebuilds each Bundle of a list with a Creator.
package util;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import java.util.ArrayList;
import java.util.List;

public final class BundleableUtil {
    public static List<Bundleable> fromBundleList(Bundleable.Creator creator, List<Bundle> bundles) {
        List<Bundleable> result = new ArrayList<>();
        for (Bundle bundle : bundles) {
            result.add(creator.fromBundle(bundle));
        }
        return result;
    }
}
