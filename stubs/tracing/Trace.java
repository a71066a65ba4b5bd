// Stand-in for the androidx tracing library, which no registry here serves: tells whether the
// platform's tracing is on.
package tracing;

public final class Trace {

    private Trace() {
    }

    public static boolean isEnabled() {
        return android.os.Trace.isEnabled();
    }
}
