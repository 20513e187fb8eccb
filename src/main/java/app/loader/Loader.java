package app.loader;

/**
 * A loader made by a Loaders.LoaderFactory for one model.
 */
public interface Loader {
}
