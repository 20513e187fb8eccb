/*
 * Loader that holds the model, options, request manager and context it was created with, matching
 * the arguments of Loaders.LoaderFactory.createLoader.
 */
package app.model.loader;

import android.content.Context;

import app.loader.Loader;
import app.loader.ModelData;
import app.loader.manager.LoadOptions;
import app.loader.manager.RequestManager;

/**
 * The loader of one model with its options, owner and context.
 */
public class ModelLoader implements Loader {
    public final ModelData model;
    public final LoadOptions options;
    public final RequestManager manager;
    public final Context context;

    /**
     * Stores the arguments as given, with no null checks or copies.
     */
    public ModelLoader(ModelData model, LoadOptions options, RequestManager manager, Context context) {
        this.model = model;
        this.options = options;
        this.manager = manager;
        this.context = context;
    }
}
