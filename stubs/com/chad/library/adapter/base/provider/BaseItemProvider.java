/*
 * Stand-in for BaseRecyclerViewAdapterHelper's item provider (the served 3.x library keeps private
 * the providers that app.clicks reads): the provider of one view type in a
 * BaseProviderMultiAdapter. The project calls none of its members; it only looks providers up by
 * view type.
 */
package com.chad.library.adapter.base.provider;

public abstract class BaseItemProvider<T> {
}
