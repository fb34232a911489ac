/*
 * Single-method factory that builds a DataSource from a Context and LoadOptions.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ProviderFactory {
    @NonNull
    DataSource create(@NonNull Context context, @NonNull LoadOptions options);
}
