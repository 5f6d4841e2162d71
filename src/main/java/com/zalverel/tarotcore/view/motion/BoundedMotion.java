package com.zalverel.tarotcore.view.motion;

/**
 * Abstract class that provides one-dimensional motion with bounds
 * and velocity.
 *
 */
public abstract class BoundedMotion {

    // ================================================================================================
    // PROTECTED FIELDS

    protected float position;
    protected float velocity;
    /**
     * Unbounded until set; -Float.MAX_VALUE is the most negative float, unlike Float.MIN_VALUE.
     */
    protected float upperBound = Float.MAX_VALUE;
    protected float lowerBound = -Float.MAX_VALUE;

    /**
     * The time at the last animation frame.
     */
    protected long lastTimeMillis = 0;

    // ============================================================================================
    // METHOD :  reset
    public void reset(float pos, float vel, long now) {
        velocity = vel;
        position = pos;
        // The next advanceTo measures elapsed time from this moment.
        lastTimeMillis = now;
    }

    // ============================================================================================
    // ATTRIBUTE: position
    public float getPosition() {
        return position;
    }

    // ============================================================================================
    // ATTRIBUTE: settled
    public boolean isSettled(final float velEpsilon, final float posEpsilon) {
        // Both tests are strict, and the bounds are widened by posEpsilon. With an upper bound of
        // 100 and posEpsilon 1, position 100.5 counts as settled and 101 does not.
        boolean settledVelocity = Math.abs(velocity) < velEpsilon;
        boolean settledPosition =
                position - posEpsilon < upperBound &&
                        position + posEpsilon > lowerBound;
        return settledVelocity && settledPosition;
    }

    // ============================================================================================
    // ATTRIBUTE: upperBound
    public void setUpperBound(float bound) {
        upperBound = bound;
    }

    // ============================================================================================
    // ATTRIBUTE: lowerBound
    public void setLowerBound(float bound) {
        lowerBound = bound;
    }

    // ============================================================================================
    // METHOD :  advanceTo
    /**
     * Advance the simulation to the specified time, in millis.
     * @param nowMillis The new time in millis.
     */
    public void advanceTo(long nowMillis) {

        // Amount of time to advance in phantom motion.
        // Cap it at 50 ms.
        int advanceTimeTotal = (int)(nowMillis - lastTimeMillis);
        // A long gap becomes one 50 ms step, so after a stall the motion slows rather than jumps:
        // a 200 ms gap advances 50 ms. A negative difference passes through unchanged.
        if (advanceTimeTotal > 50) advanceTimeTotal = 50;
        advance(advanceTimeTotal);
        // This stores the real time, not the capped one, so time beyond the cap is dropped rather
        // than caught up later.
        lastTimeMillis = nowMillis;
    }

    // ============================================================================================
    // METHOD :  advance
    /**
     * Advance the object's motion by the specified time amount.
     * @param timeslice Time to advance, in millis.
     */
    protected abstract void advance(int timeslice);

    // ============================================================================================
    // METHOD :  getOvershoot
    /**
     * Return value may be positive or negative, depend on whether
     * we are above the upper or below the lower bounds.
     */
    protected float getOvershoot() {
        // The sign points back toward the violated bound. Upper bound 100 at position 110 gives
        // -10; inside the bounds the result is 0.
        float overshoot = 0;
        if (position > upperBound) {
            overshoot = upperBound - position;
        } else if (position < lowerBound) {
            overshoot = lowerBound - position;
        }
        return overshoot;
    }
}
