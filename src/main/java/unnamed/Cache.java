package unnamed;

/** A cache of values that a converter works out of objects (CachingProcessor: the JSON an ad object holds). */
public interface Cache<T> {
    /** The value for content: the one kept for it, else the converter's, which is then kept. */
    T get(Object content, Converter<T> converter);

    /**
     * Works a value out of an object through one of its classes (MethodScanner).
     */
    interface Converter<T> {
        /** True where the class is passed over. */
        boolean skips(Class<?> clazz);

        T invokeFor(Object target, Class<?> clazz) throws Exception;
    }
}
