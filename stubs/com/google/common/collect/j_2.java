// Stand-in for Guava's ImmutableList (R8 name j): only the shared empty list f.
package com.google.common.collect;

import java.util.Collections;
import java.util.List;

public class j_2 {
    public static final List f = Collections.emptyList();
}
