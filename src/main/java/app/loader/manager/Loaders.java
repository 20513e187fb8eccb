package app.loader.manager;

import android.content.Context;

import app.loader.Loader;
import app.loader.ModelData;

/**
 * Loader creation.
 */
public final class Loaders {
    private Loaders() {
    }

    /** Creates the loader for one model. */
    public interface LoaderFactory {
        Loader createLoader(ModelData model, LoadOptions options, RequestManager manager, Context context);
    }
}
