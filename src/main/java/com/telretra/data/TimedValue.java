package com.telretra.data;

import xfj.gxcf.com.xfj.util.DelayedScheduler;

/**
 * Pairs a timestamp with a scheduler callback payload; both fields are public and unchecked.
 */
public class TimedValue {
    public long timestamp;
    public DelayedScheduler.MessageCallback payload;
}
