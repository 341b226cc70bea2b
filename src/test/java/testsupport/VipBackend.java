package testsupport;

/**
 * The backend stand-in's VIP group, for tests (through the system class loader, as TestBackend):
 * a test's own call may mark an order paid, or issue an exchange code as an operator would.
 */
public final class VipBackend {
    private VipBackend() {
    }

    private static Object call(String method, Class<?>[] types, Object... args) {
        try {
            return Class.forName("backend.VipApi", true, ClassLoader.getSystemClassLoader())
                    .getMethod(method, types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest order of the user; null if none. */
    public static String lastOrder(String username) {
        return (String) call("lastOrder", new Class<?>[]{String.class}, username);
    }

    public static void markPaid(String orderNo) {
        call("markPaid", new Class<?>[]{String.class}, orderNo);
    }

    public static String issueCode(String username, int vipType, int days) {
        return (String) call("issueCode", new Class<?>[]{String.class, int.class, int.class}, username, vipType, days);
    }
}
