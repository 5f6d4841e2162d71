/*
 * Steps a one-dimensional spring: outside the bounds held by BoundedMotion it accelerates back
 * toward the crossed bound with damping, and inside them it brakes velocity in proportion to
 * target. BoundedMotion.advanceTo feeds advance slices of at most 50 ms.
 */
package com.zalverel.tarotcore.view.motion;

/**
 * Spring-based motion.
 */
public class SpringMotion extends BoundedMotion {

    // ================================================================================================
    // PRIVATE DATA MEMBERS

    private float stiffness;
    private float damping;
    private float target;

    // ============================================================================================
    // ATTRIBUTE: target
    public void setTarget(float targetVal) {
        target = targetVal;
    }

    // ============================================================================================
    // METHOD :  setSpring
    public void setSpring(float dampingCoefficient, float undampedAngularFrequency) {
        stiffness = dampingCoefficient;
        // For setSpring(100, 0.5): stiffness 100 and damping 2 * 0.5 * 10 = 10.
        damping = 2 * undampedAngularFrequency * (float)Math.sqrt(dampingCoefficient);
    }

    // ============================================================================================
    // METHOD :  computeAcceleration
    private float computeAcceleration() {
        float overshoot = getOvershoot();
        // With upperBound 100, position 110, stiffness 100, damping 10 and velocity 20, overshoot
        // is -10 and acceleration is -1000 - 200 = -1200.
        return (overshoot != 0) ? overshoot * stiffness - damping * velocity : -target * velocity;
    }

    // ============================================================================================
    // METHOD :  advance
    @Override
    protected void advance(int timeslice)  {

        // Time slice in seconds.
        float s = timeslice / 1000.0f;
        float accel = computeAcceleration();
        // Constant-acceleration step: a 16 ms slice with velocity 20 and acceleration -1200 moves
        // position by 0.32 - 0.1536 and leaves velocity at 0.8.
        position += velocity * s + 0.5f * accel * s* s;
        velocity += accel*s;
    }
}
