/*
 * Stand-in for BaseRecyclerViewAdapterHelper's item provider (the library is not served on Maven
 * Central): the provider of one view type in a BaseProviderMultiAdapter. The project calls none of
 * its members; it only looks providers up by view type.
 */
package provider;

public abstract class ItemProvider<T> {
}
