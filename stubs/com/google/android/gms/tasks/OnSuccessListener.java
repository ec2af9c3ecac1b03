// Stand-in for GMS Tasks' OnSuccessListener: told a Task's result when it succeeds.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
