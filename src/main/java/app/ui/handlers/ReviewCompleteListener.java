package app.ui.handlers;

import com.google.android.play.core.review.ReviewInfo;

import maps.MapController;
import tasks.PendingTask;
import tasks.TaskCompleteListener;
import tat.example.ildar.seer.Main_Activity;

/**
 * Records whether review information is available once the review request task completes.
 */
public final class ReviewCompleteListener implements MapController.Callback, TaskCompleteListener {

    public final Main_Activity target;

    public ReviewCompleteListener(Main_Activity target) { this.target = target; }

    @Override
    public void onComplete(PendingTask task){
        Main_Activity activity = target;
        if (task.isSuccessful()) {
            activity.isReviewReady = true;
            activity.reviewInfo = (ReviewInfo) task.getResult();
        } else {
            activity.isReviewReady = false;
        }
    }
}
