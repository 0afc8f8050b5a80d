/*
 * Banner and WidgetImage.ActionType implement it; both return 0 from getItemType, and ActionType
 * returns its targetId as getId.
 */
package com.fenvidor.comic.rest.model;

/**
 * Something the server hands with an action: what to open (action type) and where (target id,
 * hybrid url).
 */
public interface IAction {

    int getActionType();

    int getItemType();

    String getActionUrl();

    String getTitle();

    long getTargetId();

    long getId();

    String getHybridUrl();
}
