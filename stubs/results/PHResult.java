package results;

/**
 * Stand-in for the monetization SDK's result type (results.PHResult): a Success with a value or a
 * Failure with an error.
 */
public abstract class PHResult<T> {

    public static final class Success<T> extends PHResult<T> {
        public final T value;

        public Success(T value) {
            this.value = value;
        }
    }

    public static final class Failure<T> extends PHResult<T> {
        public final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }
    }
}
