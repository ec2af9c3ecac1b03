// Stand-in for GMS Tasks' OnFailureListener: told a Task's exception when it fails.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
