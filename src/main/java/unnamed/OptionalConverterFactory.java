/*
 * Lets Retrofit return a response body as java.util.Optional<T>. The factory claims only Optional
 * return types and asks Retrofit for the converter of the inner type T. It wraps that converter so
 * a null result becomes an empty Optional.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

/**
 * Marks the class as exempt from animal-sniffer checks, since it uses java.util.Optional.
 */
@IgnoreJRERequirement
public final class OptionalConverterFactory extends Converter.Factory {
  /**
   * Stateless, so one instance can be added to any number of Retrofit builders.
   */
  public static final Converter.Factory INSTANCE =
      new OptionalConverterFactory();

  @Override public @Nullable Converter<ResponseBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, Retrofit retrofit) {
    if (getRawType(type) != Optional.class) {
      // Returning null tells Retrofit to try the next converter factory.
      return null;
    }

    // The cast assumes a parameterized Optional; a raw Optional type would throw
    // ClassCastException. getParameterUpperBound resolves a wildcard such as Optional<? extends
    // Foo> to Foo.
    Converter<ResponseBody, Object> delegate =
        retrofit.responseBodyConverter(getParameterUpperBound(0, (ParameterizedType) type), annotations);
    return new OptionalResponseBodyConverter<>(delegate);
  }

  @IgnoreJRERequirement
  public static final class OptionalResponseBodyConverter<T>
      implements Converter<ResponseBody, Optional<T>> {
    public final Converter<ResponseBody, T> delegate;

    public OptionalResponseBodyConverter(Converter<ResponseBody, T> delegate) {
      this.delegate = delegate;
    }

    @Override public Optional<T> convert(ResponseBody value) throws IOException {
      // A null from the delegate becomes Optional.empty(); exceptions from the delegate pass
      // through unchanged.
      return Optional.ofNullable(delegate.convert(value));
    }
  }
}
