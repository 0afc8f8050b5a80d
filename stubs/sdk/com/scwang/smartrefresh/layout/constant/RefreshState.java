// Stand-in for SmartRefreshLayout (unserved on the registries here): the states of a pull.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * Four of the library's states; it also has loading and finishing states.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
