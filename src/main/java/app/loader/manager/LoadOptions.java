package app.loader.manager;

/**
 * Options of one load: the target size in pixels (0 keeps the original).
 */
public class LoadOptions {
    public final int width;
    public final int height;

    public LoadOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
