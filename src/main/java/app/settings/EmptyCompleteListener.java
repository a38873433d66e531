package app.settings;

import e.c.b.b.a.h.r;

public final class EmptyCompleteListener<ResultT> implements e.c.b.b.a.h.a<Void> {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final EmptyCompleteListener INSTANCE = new EmptyCompleteListener<>();

    @Override
    public final void a(r<Void> task) {
        // A completed task is ignored. Only a null task is rejected.
        if (task == null) {
            f.g.b.a.e("it");
            throw null;
        }
    }
}
