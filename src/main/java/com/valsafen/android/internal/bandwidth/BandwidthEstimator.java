/*
 * Keeps a sliding window of rate samples plus a running total of their weights, and recomputes the
 * estimate on every accepted add once at least three samples are held. getEstimate only returns
 * the last computed value, so it stays at zero until the third sample. reset clears the window,
 * the weight total and the estimate together, keeping them consistent.
 */
package com.valsafen.android.internal.bandwidth;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;


/**
 * Estimates the bandwidth as the weighted median bit rate of the last 30 samples.
 */
public final class BandwidthEstimator {
    @NotNull
    private final List<Sample> samples;
    /**
     * Running total of the weights in the window, raised on add and lowered on eviction so the
     * median loop can divide by it without summing again.
     */
    private int sum;
    private long estimate;

    public BandwidthEstimator() {
        this.samples = new ArrayList();
    }

    /**
     * Adds one sample weighted by its byte count and keeps only the newest 30. A duration under one
     * microsecond is dropped because it would divide by zero.
     */
    public final void addEstimate(int numBytes, long timeTaken) {
        // timeTaken is in nanoseconds and is turned into microseconds here; for example 125000
        // bytes over 1000000000 ns gives 125000 * 8000000 / 1000000 = 1000000 bit/s.
        if (timeTaken / 1000L == 0L) {
            return;
        }
        long bits = ((long)numBytes) * 8000000L;
        long bps = bits / (timeTaken / 1000L);
        Sample sample = new Sample(bps, numBytes);
        this.samples.add(sample);
        this.sum += sample.getWeight();
        if (this.samples.size() > 30) {
            sample = this.samples.remove(0);
            this.sum -= sample.getWeight();
        }

        // With fewer than three samples the previous estimate is kept unchanged.
        if (this.samples.size() < 3) {
        } else {
            double cumul = 0.0;
            List sorted = CollectionsKt.sortedWith(this.samples, new BitRateComparator());
            Iterator iterator = sorted.iterator();

            while(iterator.hasNext()) {
                Sample s = (Sample)iterator.next();
                cumul += (double)s.getWeight() / (double)this.sum;
                this.estimate = s.getBitRate();
                // Walks rates in ascending order adding each weight share; the first sample to
                // reach half sets the estimate, so weights 1, 1, 2 at rates 10, 20, 30 reach 0.25,
                // then 0.5 and give 20.
                if (cumul >= 0.5) {
                    break;
                }
            }

        }
    }

    public final long getEstimate() {
        return this.estimate;
    }

    public final void reset() {
        this.estimate = 0L;
        this.sum = 0;
        this.samples.clear();
    }

    public static final class BitRateComparator<T> implements Comparator {
        @Override
        public final int compare(Object t1, Object t2) {
            return Long.compare(((Sample)t1).getBitRate(), ((Sample)t2).getBitRate());
        }
    }
}
