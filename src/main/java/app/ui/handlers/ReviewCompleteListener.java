/*
 * Receives the result of a review-info request. On success it stores the ReviewInfo and marks the
 * review ready; on failure it only clears the ready flag.
 */
package app.ui.handlers;

import com.google.android.play.core.review.ReviewInfo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import tat.example.ildar.seer.Main_Activity;

public final class ReviewCompleteListener implements OnCompleteListener {

    public final Main_Activity activity;

    public ReviewCompleteListener(Main_Activity activity) { this.activity = activity; }

    @Override
    public void onComplete(Task task){
        if (task.isSuccessful()) {
            activity.isReviewReady = true;
            activity.reviewInfo = (ReviewInfo) task.getResult();
        } else {
            // reviewInfo keeps its old value on failure, so isReviewReady is the flag to check
            // before using it.
            activity.isReviewReady = false;
        }
    }
}
