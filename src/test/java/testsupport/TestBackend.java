package testsupport;

import java.util.List;

/**
 * The backend stand-in's state, for tests. The server that BackendListener started lives in the
 * plain class loader, Robolectric tests in their own, so this reaches it through the system one.
 */
public final class TestBackend {
    private TestBackend() {
    }

    /** The server's log so far. */
    @SuppressWarnings("unchecked")
    public static List<String> log() {
        try {
            return (List<String>) Class.forName("backend.Backend", true, ClassLoader.getSystemClassLoader())
                    .getMethod("logLines").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a public static method (a test hook) of a backend class, e.g. call("DeveloperApi", "makeDeveloper", name). */
    public static Object call(String backendClass, String method, Object... args) {
        try {
            for (java.lang.reflect.Method m : Class.forName("backend." + backendClass, true,
                    ClassLoader.getSystemClassLoader()).getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    return m.invoke(null, args);
                }
            }
            throw new IllegalArgumentException("no backend." + backendClass + "." + method);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last verify code "sent by SMS" to this phone, as the server logged it; null if none. */
    public static String smsCode(String phone) {
        List<String> log = log();
        String prefix = "SMS to " + phone + ": verify code ";
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith(prefix)) {
                return log.get(i).substring(prefix.length(), prefix.length() + 6);
            }
        }
        return null;
    }
}
