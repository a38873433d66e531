/*
 * Handles the result of a review-info request. On success it launches the Play review flow from
 * the fragment's activity and attaches the no-op EmptyCompleteListener on the main thread. On
 * failure it logs the exception under the tag "Error: ". The fragment and the ReviewManager are
 * fixed at construction.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.play.core.review.ReviewInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewManager;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class ReviewFlowListener<ResultT> implements OnCompleteListener<ReviewInfo> {
    public final SettingsFragment activityProvider;
    public final ReviewManager manager;

    @Override
    public final void onComplete(Task<ReviewInfo> request) {
        Task task = null;
        if (request == null) {
            Intrinsics.checkNotNullParameter(request, "request");
            throw null;
        }
        if (request.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) request.getResult();
            Intrinsics.checkExpressionValueIsNotNull(reviewInfo, "request.result");
            Activity activity = this.activityProvider.getActivity();
            // A fragment not attached to an activity yields null here; then no flow is launched
            // and the review info is dropped.
            if (activity != null) {
                // Shows the review dialog; its outcome completes the returned task
                task = this.manager.launchReviewFlow(activity, reviewInfo);
            }

            // task stays null when no flow was launched, so the listener is attached only to a
            // real flow task.
            if (task != null) {
                EmptyCompleteListener listener = EmptyCompleteListener.INSTANCE;
                Executor executor = TaskExecutors.MAIN_THREAD;
                task.addOnCompleteListener(executor, listener);
            }
        } else {
            // String.valueOf turns a null exception into the text "null".
            Log.d("Error: ", String.valueOf(request.getException()));
        }
    }

    public ReviewFlowListener(SettingsFragment activityProvider, ReviewManager manager) {
        super();
        this.activityProvider = activityProvider;
        this.manager = manager;
    }
}
