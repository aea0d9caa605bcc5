package f.o.c;

import java.io.Serializable;

public abstract class a_2 implements kotlin.reflect.KCallable, Serializable {
    // Default for c when the no-argument constructor is used
    public static final Object d = a_3.b;
    /**
     * Transient, so it is not serialized. After deserialization, a() runs b() again.
     */
    private transient kotlin.reflect.KCallable b;
    protected final Object c;

    public a_2() {
        this(d);
    }

    // b() runs only on the first call; its result is cached and returned
    public kotlin.reflect.KCallable a() {
        kotlin.reflect.KCallable b = this.b;
        if (b == null) {
            b = b();
            this.b = b;
        }
        return b;
    }

    public Object c() {
        return c;
    }

    /**
     * c is final and is set only here. The no-argument constructor passes d.
     */
    protected a_2(Object c) {
        this.c = c;
    }

    protected abstract kotlin.reflect.KCallable b();

    private static class a_3 implements Serializable {
        private static final a_3 b = new a_3();
    }
}
