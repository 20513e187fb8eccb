package app.loader.manager;

/**
 * Owns the loads started for one screen.
 */
public class RequestManager {
}
