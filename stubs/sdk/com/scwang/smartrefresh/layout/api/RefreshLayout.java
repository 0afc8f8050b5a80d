// Stand-in for SmartRefreshLayout (unserved on the registries here): the layout as its headers and footers see it.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; the library's RefreshLayout declares the layout's setters and finish calls.
 */
public interface RefreshLayout {
}
