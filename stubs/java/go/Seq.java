package go;

import java.lang.ref.Cleaner;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for go.Seq, the Java half of the gomobile runtime that the generated ets bindings call.
 * There is no Go side here: the objects that the bindings create (Request, Response) are kept in
 * this class as field maps keyed by refnum, and the stand-in libgojni.so (stubs/native/gojni.c)
 * reads and writes them through ets.stub.EtsStub. An object goes once its Java proxy is collected.
 */
public class Seq {

    private static final Map<Integer, Map<String, Object>> OBJECTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_REFNUM = new AtomicInteger(1);
    private static final Cleaner CLEANER = Cleaner.create();

    static {
        // As in gomobile, the runtime loads the library the bindings link against.
        System.loadLibrary("gojni");
    }

    /**
     * A Java proxy of an object that lives on the native side.
     */
    public interface Proxy {
        int incRefnum();
    }

    /**
     * Empty on purpose: calling it runs the static initializer, which loads the library.
     */
    public static void touch() {
    }

    /**
     * Creates an empty object and returns its refnum.
     */
    public static int newObject() {
        int refnum = NEXT_REFNUM.getAndIncrement();
        OBJECTS.put(refnum, Collections.synchronizedMap(new HashMap<>()));
        return refnum;
    }

    /**
     * The fields of the object with this refnum, or an empty map if it is gone.
     */
    public static Map<String, Object> object(int refnum) {
        Map<String, Object> fields = OBJECTS.get(refnum);
        return fields != null ? fields : new HashMap<>();
    }

    public static void trackGoRef(int refnum, Proxy proxy) {
        CLEANER.register(proxy, () -> OBJECTS.remove(refnum));
    }

    /**
     * The stand-in keeps no object beyond the call it is handed to, so there is nothing to count.
     */
    public static void incGoRef(int refnum, Proxy proxy) {
    }
}
