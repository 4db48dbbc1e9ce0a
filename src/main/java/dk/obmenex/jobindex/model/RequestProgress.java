/*
 * Carries one step of a request through an Observable. Each factory sets one of the three states,
 * with data only on success and a throwable only on failure. Callers check getState() before
 * reading the matching field. success(null) is allowed, and the data is then null.
 */
package dk.obmenex.jobindex.model;

/** The state of a request: started, succeeded with data, or failed with a throwable. */
public class RequestProgress<T> {
    public enum State { STARTED, SUCCESSFUL, FAILURE }

    private final State state;
    private final T data;
    private final Throwable throwable;

    private RequestProgress(State state, T data, Throwable throwable) {
        this.state = state;
        this.data = data;
        this.throwable = throwable;
    }

    public static <T> RequestProgress<T> started() {
        return new RequestProgress<>(State.STARTED, null, null);
    }

    public static <T> RequestProgress<T> success(T data) {
        return new RequestProgress<>(State.SUCCESSFUL, data, null);
    }

    public static <T> RequestProgress<T> failure(Throwable throwable) {
        return new RequestProgress<>(State.FAILURE, null, throwable);
    }

    public State getState() {
        return state;
    }

    public T getData() {
        return data;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
