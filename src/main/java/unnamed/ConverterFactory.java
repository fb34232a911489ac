/*
 * Retrofit converter factory for built-in body types. Parameters whose raw type is a RequestBody
 * pass through unchanged. Responses typed ResponseBody, Void or Kotlin Unit get matching
 * converters. A ResponseBody response is passed on open when the method has @Streaming, and
 * otherwise is read fully into memory and closed. Returning null from either factory method lets
 * Retrofit try the next registered factory.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import kotlin.Unit;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

public final class ConverterFactory extends Converter.Factory {
  /**
   * Set to false the first time referencing Unit throws NoClassDefFoundError. It is never set
   * back, so later calls skip the Unit check.
   */
  private boolean converterAvailable = true;

  @Override public @Nullable Converter<?, RequestBody> requestBodyConverter(
      Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
      Retrofit retrofit) {
    // isAssignableFrom also matches subclasses, so a parameter declared as a concrete RequestBody
    // subtype passes through too.
    if (RequestBody.class.isAssignableFrom(getRawType(type))) {
      return RequestBodyConverter.INSTANCE;
    }
    return null;
  }

  @Override public @Nullable Converter<ResponseBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, Retrofit retrofit) {
    // Exact identity check: a subtype or a parameterized type does not match here.
    if (type == ResponseBody.class) {
      // Any @Streaming annotation selects the pass-through converter. The caller then owns the
      // open body and must close it.
      return Arrays.stream(annotations).anyMatch(a -> a instanceof Streaming)
          ? StreamingBodyConverter.INSTANCE
          : BufferingBodyConverter.INSTANCE;
    }
    if (type == Void.class) {
      return VoidBodyConverter.INSTANCE;
    }
    if (converterAvailable) {
      try {
        if (type == Unit.class) {
          return UnitBodyConverter.INSTANCE;
        }
      } catch (NoClassDefFoundError ignored) {
        converterAvailable = false; // Unit class is not on the classpath.
      }
    }
    return null;
  }

  /** Pass through the raw {@link ResponseBody} without consuming it. */
  public static final class StreamingBodyConverter implements Converter<ResponseBody, ResponseBody> {
    public static final StreamingBodyConverter INSTANCE = new StreamingBodyConverter();

    @Override public ResponseBody convert(ResponseBody value) {
      return value;
    }
  }

  /** Buffers the whole response body, then closes the original. */
  public static final class BufferingBodyConverter implements Converter<ResponseBody, ResponseBody> {
    public static final BufferingBodyConverter INSTANCE = new BufferingBodyConverter();

    /**
     * bytes() reads the body to its end. The finally closes the source even if reading throws. The
     * returned body is an in-memory copy with the same content type.
     */
    @Override public ResponseBody convert(ResponseBody value) throws IOException {
      try {
        // Buffer the entire body.
        return ResponseBody.create(value.contentType(), value.bytes());
      } finally {
        value.close();
      }
    }
  }

  public static final class VoidBodyConverter implements Converter<ResponseBody, Void> {
    public static final VoidBodyConverter INSTANCE = new VoidBodyConverter();
    /**
     * Void and Unit responses discard the body but still close it.
     */
    @Override public Void convert(ResponseBody value) {
      value.close();
      return null;
    }
  }

  public static final class UnitBodyConverter implements Converter<ResponseBody, Unit> {
    public static final UnitBodyConverter INSTANCE = new UnitBodyConverter();
    @Override public Unit convert(ResponseBody value) {
      value.close();
      return Unit.INSTANCE;
    }
  }

  public static final class RequestBodyConverter implements Converter<RequestBody, RequestBody> {
    public static final RequestBodyConverter INSTANCE = new RequestBodyConverter();
    @Override public RequestBody convert(RequestBody value) {
      return value;
    }
  }

  /**
   * Converts any object with toString; a null value throws NullPointerException.
   */
  public static final class ToStringConverter implements Converter<Object, String> {
    public static final ToStringConverter INSTANCE = new ToStringConverter();
    @Override public String convert(Object value) {
      return value.toString();
    }
  }
}
