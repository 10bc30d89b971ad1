package observable;

/**
 * A stream of values of one type that can be observed (see text.source.StringSource).
 */
public interface ValueObservable<T> {
}
