// Stand-in for SmartRefreshLayout (unserved on the registries here): how a header moves with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * Two of the library's styles; it also has Scale and FixedFront.
     */
    Translate, FixedBehind
}
