package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface PathSource {
    String getPath();

    /**
     * Open an input stream of the file.
     */
    InputStream open() throws IOException;
}
