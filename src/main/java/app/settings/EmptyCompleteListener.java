/*
 * Completion listener that ignores the finished task, and a null task fails the Kotlin parameter
 * check with an exception; it keeps no state, so the one shared INSTANCE is used.
 */
package app.settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyCompleteListener<ResultT> implements OnCompleteListener<Void> {
    public static final EmptyCompleteListener INSTANCE = new EmptyCompleteListener<>();

    @Override
    public final void onComplete(Task<Void> task) {
        if (task == null) {
            Intrinsics.checkNotNullParameter(task, "it");
            throw null;
        }
    }
}
