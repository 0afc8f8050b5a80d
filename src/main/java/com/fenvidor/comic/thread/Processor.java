/*
 * Only Result flows from process to onResult, and onResult does nothing unless a subclass
 * overrides it.
 */
package com.fenvidor.comic.thread;

/**
 * A piece of work for ThreadPoolUtils: process() runs in the background, then onResult(result)
 * on the main thread.
 */
public abstract class Processor<Params, Result> {

    public abstract Result process();

    public void onResult(Result result) {
    }
}
