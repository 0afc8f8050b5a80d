package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.SearchResultClk.
 */
public class SearchResultClkModel extends BaseModel {

    public SearchResultClkModel(EventType eventType) {
        super(eventType);
    }
}
