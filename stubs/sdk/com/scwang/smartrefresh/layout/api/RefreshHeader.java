// Stand-in for SmartRefreshLayout (unserved on the registries here): a pull header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
