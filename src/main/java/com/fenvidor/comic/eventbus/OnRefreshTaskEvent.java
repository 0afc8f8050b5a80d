package com.fenvidor.comic.eventbus;

/**
 * A task's state changed (e.g. a reward was received): the tasks and the wallet need reloading.
 */
public class OnRefreshTaskEvent {
}
