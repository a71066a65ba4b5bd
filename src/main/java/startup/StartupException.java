/*
 * Unchecked wrapper that lets a startup failure be rethrown without declaring it.
 */
package startup;

public final class StartupException extends RuntimeException {

    public StartupException(Throwable throwable) {
        super(throwable);
    }
}
