package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class OptionalConverterFactory extends Converter3.Factory {
  public static final Converter3.Factory INSTANCE =
      new OptionalConverterFactory();

  @Override public @Nullable Converter3<ResponseBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, Retrofit retrofit) {
    if (getRawType(type) != Optional.class) {
      return null;
    }

    Converter3<ResponseBody, Object> delegate =
        retrofit.responseBodyConverter(getParameterUpperBound(0, (ParameterizedType) type), annotations);
    return new OptionalResponseBodyConverter<>(delegate);
  }

  @IgnoreJRERequirement
  public static final class OptionalResponseBodyConverter<T>
      implements Converter3<ResponseBody, Optional<T>> {
    public final Converter3<ResponseBody, T> delegate;

    public OptionalResponseBodyConverter(Converter3<ResponseBody, T> delegate) {
      this.delegate = delegate;
    }

    @Override public Optional<T> convert(ResponseBody value) throws IOException {
      return Optional.ofNullable(delegate.convert(value));
    }
  }
}
