package app.loader;

/**
 * The model a loader loads (for example a URL or a file).
 */
public class ModelData {
    public final Object model;

    public ModelData(Object model) {
        this.model = model;
    }
}
