package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import e.c.b.b.a.h.n;
import e.c.b.b.a.h.r;

import java.util.concurrent.Executor;

public final class ReviewFlowListener<ResultT> implements e.c.b.b.a.h.a<ReviewInfo> {
    public final SettingsFragment activityProvider;
    public final e.c.b.b.a.f.c_2 manager;

    @Override
    public final void a(r<ReviewInfo> request) {
        // This stays null unless the review dialog is actually launched.
        r task = null;
        if (request == null) {
            f.g.b.a.e("request");
            throw null;
        }
        if (request.f()) {
            ReviewInfo reviewInfo = (ReviewInfo) request.e();
            f.g.b.a.b(reviewInfo, "request.result");
            // With no attached activity, no dialog starts and nothing further happens.
            Activity activity = this.activityProvider.i();
            if (activity != null) {
                // Shows the review dialog; its outcome is passed back through the result receiver
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.a());
                // The activity's current system UI visibility flags are copied into the extras
                // under "window_flags".
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                n flowCompletion = new n<>();
                intent.putExtra("result_receiver", new e.c.b.b.a.f.b(this.manager.b, flowCompletion));
                activity.startActivity(intent);
                task = flowCompletion.a;
            }

            // Only a launched dialog gets the listener, and that listener ignores the outcome.
            if (task != null) {
                EmptyCompleteListener listener = EmptyCompleteListener.INSTANCE;
                Executor executor = e.c.b.b.a.h.e_2.a;
                task.b.a(new e.c.b.b.a.h.g_2<>(executor, listener));
                task.c();
            }
        } else {
            // Failures are only logged, and no dialog is shown.
            Log.d("Error: ", String.valueOf(request.d()));
        }
    }

    public ReviewFlowListener(SettingsFragment activityProvider, e.c.b.b.a.f.c_2 manager) {
        super();
        this.activityProvider = activityProvider;
        this.manager = manager;
    }
}
