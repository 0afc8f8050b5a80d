// Stand-in for SmartRefreshLayout (unserved on the registries here): a pull footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
