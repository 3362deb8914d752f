package dalradex.co.app.roadrooster.utils;

/**
 * A value that may be absent; equal to another Optional holding an equal value.
 */
public final class Optional<T> {

    /**
     * One shared empty instance. of(null) creates a separate empty Optional that still equals it,
     * because equality compares only values.
     */
    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        // The cast cannot fail at run time because EMPTY holds no value.
        return (Optional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    /**
     * Throws when empty, so callers check isPresent first.
     */
    public T get() {
        if (value == null) throw new java.util.NoSuchElementException("No value present");
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // Two empty Optionals are equal. An empty one hashes to 0, which matches equals.
        return obj instanceof Optional && java.util.Objects.equals(value, ((Optional<?>) obj).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }
}
