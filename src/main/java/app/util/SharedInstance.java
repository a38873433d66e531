package app.util;

import f.f.d_2;

// Singleton created eagerly during class initialization (thread-safe)
public final class SharedInstance implements d_2.b<Object>{

    /**
     * Shared by all callers; the class has no state besides this field.
     */
    public static final SharedInstance INSTANCE = new SharedInstance();
}
