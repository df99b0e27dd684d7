package com.rallania.mybitstamp.barchart;

/**
 * A value pulled toward a target by a damped spring. Callers set a target, then call update with
 * the current time until isAtRest returns true.
 */
public class Dynamics {

    /** Largest step integrated at once, in seconds; longer gaps are cut to this to stay stable. */
    private static final float MAX_TIMESTEP = 0.05f;
    /** Distance and speed below which the value snaps onto its target and stops. */
    private static final float TOLERANCE = 0.01f;

    private final float springiness;
    private final float damping;

    private float position;
    private float velocity;
    private float targetPosition;
    private long lastTime;

    /**
     * @param springiness stiffness of the spring per unit mass, in 1/s^2
     * @param dampingRatio 1 is critically damped, below 1 overshoots a little
     */
    public Dynamics(float springiness, float dampingRatio) {
        this.springiness = springiness;
        this.damping = 2 * dampingRatio * (float) Math.sqrt(springiness);
    }

    /** Jumps to the position and stops any motion. */
    public void setPosition(float position, long now) {
        this.position = position;
        this.velocity = 0;
        this.lastTime = now;
    }

    /** Brings the motion up to now with the old target, then aims at the new one. */
    public void setTargetPosition(float targetPosition, long now) {
        update(now);
        this.targetPosition = targetPosition;
    }

    public void update(long now) {
        float dt = (now - lastTime) / 1000f;
        if (dt <= 0) {
            return;
        }
        lastTime = now;
        if (dt > MAX_TIMESTEP) {
            dt = MAX_TIMESTEP;
        }

        // Semi-implicit Euler: the new velocity moves the position.
        float acceleration = -springiness * (position - targetPosition) - damping * velocity;
        velocity += acceleration * dt;
        position += velocity * dt;

        if (Math.abs(position - targetPosition) < TOLERANCE && Math.abs(velocity) < TOLERANCE) {
            position = targetPosition;
            velocity = 0;
        }
    }

    public boolean isAtRest() {
        return position == targetPosition && velocity == 0;
    }

    public float getPosition() {
        return position;
    }
}
