// Stand-in for SmartRefreshLayout (unserved on the registries here): makes the default footer of every layout created afterwards.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
