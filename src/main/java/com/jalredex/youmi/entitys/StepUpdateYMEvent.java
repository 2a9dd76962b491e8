/*
 * Carries one step count, fixed at construction; a long keeps counts beyond int range from
 * overflowing.
 */
package com.jalredex.youmi.entitys;

public class StepUpdateYMEvent {

    public long stepCount;


    public StepUpdateYMEvent(long stepCount) {
        this.stepCount = stepCount;
    }

    public long getStepCount() {
        return stepCount;
    }

    public void setStepCount(long stepCount) {
        this.stepCount = stepCount;
    }
}
