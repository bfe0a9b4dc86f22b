/*
 * Holds permission name strings as public constants in a nested class, so other code can refer to
 * these permissions by a field instead of repeating the literal text.
 */
package zalnemex.net.tyagco;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "zalnemex.net.tyagco.permission.C2D_MESSAGE";
        public static final String MESSAGE = "zalnemex.net.tyagco.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "zalnemex.net.tyagco.permission.MIPUSH_RECEIVE";
        public static final String tyagco = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.zalnemex.net.tyagco";
    }
}
