package unnamed;

import com.squareup.moshi.JsonDataException;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.util.Arrays;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * Writes JSON to a stream one token at a time, keeping a stack of the open scopes
 * together with their path names and path indices.
 */
public abstract class JsonStreamWriter implements Closeable, Flushable {

    // The nesting stack.
    public int stackSize = 0;

    public String deferredName;

    // Set when the current value has been promoted to a name.
    public boolean deferredNameWritten;
    public boolean serializeNulls;
    public int[] scopes = new int[32];

    public String[] pathNames= new String[32];
    public int[] pathIndices = new int[32];
    public boolean htmlSafe;

    /**
     * Returns a new instance that writes a JSON-encoded stream to {@code sink}.
     */
    @CheckReturnValue
    public static JsonStreamWriter of(BufferedSink sink) {
      return new BufferedSinkJsonWriter(sink);
    }

    public abstract JsonStreamWriter beginArray() throws IOException;

    public abstract JsonStreamWriter endArray() throws IOException;

    public abstract JsonStreamWriter beginObject() throws IOException;

    public abstract JsonStreamWriter endObject() throws IOException;
    @CheckReturnValue
    public final String getPath() {
      return PathFormatter.buildPath(stackSize, scopes, pathNames, pathIndices);
    }

    public final void pushScope(int newTop) {
        scopes[stackSize++] = newTop;
    }

    /**
     * Replace the value on the top of the stack with the given value.
     *
     * @param topOfStack the new top value
     */
    public final void replaceTop(int topOfStack) {
      scopes[stackSize - 1] = topOfStack;
    }

    public final void setSerializeNulls(boolean serializeNulls) {
      this.serializeNulls = serializeNulls;
    }

    @CheckReturnValue
    public final boolean isSerializeNulls() {
      return serializeNulls;
    }

    /**
     * Doubles the stack arrays when the stack is full; fails once 256 levels are reached.
     */
    public final boolean growStack() {
      final int oldLength = scopes.length;
      if (stackSize != oldLength) return false;
      if (stackSize == 256) throw new JsonDataException("Nesting too deep at " + getPath() + ": circular reference?");
      scopes = Arrays.copyOf(scopes, oldLength * 2);
      pathNames = Arrays.copyOf(pathNames, pathNames.length * 2);
      pathIndices = Arrays.copyOf(pathIndices, pathIndices.length * 2);
      if (this instanceof JsonValueWriter) {
        JsonValueWriter jsonValueWriter = (JsonValueWriter) this;
        jsonValueWriter.values = Arrays.copyOf(jsonValueWriter.values, jsonValueWriter.values.length * 2);
      }
      return true;
    }

    public final int peekScope() {
      if (stackSize == 0) {
        throw new IllegalStateException("JsonWriter is closed.");
      }
      return scopes[stackSize - 1];
    }

    public abstract JsonStreamWriter name(String name) throws IOException;

    /**
     * Stores the deferred name; an empty string clears it.
     */
    public void setDeferredName(String deferredName) {
      this.deferredName = deferredName.isEmpty() ? null : deferredName;
    }

    /**
     * Returns the deferred name, or an empty string if none was set.
     */
    @CheckReturnValue
    public final String getDeferredName() {
      return deferredName != null ? deferredName : "";
    }

    public final void promoteValueToName() throws IOException {
      int context = peekScope();
      if (context == 5 || context == 3) {
        deferredNameWritten = true;
      } else {
        throw new IllegalStateException("Nesting problem.");
      }
    }

    public abstract JsonStreamWriter nullValue() throws IOException;

    public abstract JsonStreamWriter value(@Nullable String value) throws IOException;

    public abstract JsonStreamWriter value(boolean value) throws IOException;

    public abstract JsonStreamWriter value(@Nullable Boolean value) throws IOException;

    public abstract JsonStreamWriter value(@Nullable Number value) throws IOException;

    public abstract JsonStreamWriter value(double value) throws IOException;

    public abstract JsonStreamWriter value(long value) throws IOException;

    public abstract JsonStreamWriter valueSource(BufferedSource source) throws IOException;

    @CheckReturnValue
    public final boolean isHtmlSafe() {
      return htmlSafe;
    }

    public final void setHtmlSafe(boolean htmlSafe) {
      this.htmlSafe = htmlSafe;
    }
  }
