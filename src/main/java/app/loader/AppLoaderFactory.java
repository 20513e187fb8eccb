/*
 * Plugs into Loaders as a LoaderFactory whose every loader is a ModelLoader built from the given
 * model.
 */
package app.loader;

import android.content.Context;

import app.loader.manager.LoadOptions;
import app.loader.manager.Loaders;
import app.loader.manager.RequestManager;
import app.model.loader.ModelLoader;

public final class AppLoaderFactory implements Loaders.LoaderFactory {

    @Override
    public Loader createLoader(
            ModelData model,
            LoadOptions options,
            RequestManager manager,
            Context context) {
        // Each call builds a fresh loader, passing all four arguments through in the same order.
        return new ModelLoader(model, options, manager, context);
    }
}
