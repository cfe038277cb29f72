package app.factory;

/**
 * Common base of the factories in this package.
 */
public abstract class FactoryBase {
}
