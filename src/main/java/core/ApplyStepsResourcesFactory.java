package core;

/**
 * Supplies other resources for apply steps; the factories take it and may be given null.
 */
public interface ApplyStepsResourcesFactory {
}
