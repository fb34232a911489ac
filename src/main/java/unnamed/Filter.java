package unnamed;

import org.json.JSONObject;

/** One link of a chain that decides on a reply by its key (url) and JSON body; DelegatingFilter hands it on. */
public interface Filter {
    boolean accept(String key, JSONObject value);
}
