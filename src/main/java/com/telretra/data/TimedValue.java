package com.telretra.data;

import xfj.gxcf.com.xfj.util.DelayedScheduler;

/**
 * Pairs a scheduler callback payload with its delay in ms; both fields are public and unchecked.
 */
public class TimedValue {
    public long delay;
    public DelayedScheduler.MessageCallback payload;
}
