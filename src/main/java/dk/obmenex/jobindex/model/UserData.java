/*
 * Pairs a value with whether a user is logged in, so streams that follow login emit a plain
 * logged-out marker instead of data. loggedIn(null) is possible, so getData() can be null in
 * either state.
 */
package dk.obmenex.jobindex.model;

/**
 * Data that belongs to the logged-in user; LOGGED_OUT carries none.
 */
public class UserData<T> {
    public enum State { LOGGED_OUT, LOGGED_IN }

    private final State state;
    private final T data;

    private UserData(State state, T data) {
        this.state = state;
        this.data = data;
    }

    public static <T> UserData<T> loggedOut() {
        return new UserData<>(State.LOGGED_OUT, null);
    }

    public static <T> UserData<T> loggedIn(T data) {
        return new UserData<>(State.LOGGED_IN, data);
    }

    public State getState() {
        return state;
    }

    public T getData() {
        return data;
    }
}
