// Stand-in for an ExoPlayer UI view (R8 name ui.d_2) whose o() updates it; nothing to update here.
package com.google.android.exoplayer2.ui;

public class d_2 {
    public void o() {
    }
}
