package app.loader.manager;

/**
 * Options of one load.
 */
public class LoadOptions {
}
