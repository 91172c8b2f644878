package app.bootstrap;

/**
 * Use Injectable to perform dependency injection using Dagger2
 */
public interface Injectable {
}
