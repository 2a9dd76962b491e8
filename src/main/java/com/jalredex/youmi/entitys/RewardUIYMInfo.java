/*
 * Serializable holder for reward popup text: position, description, title and a flag for whether a
 * sound goes with it. Because it declares no serialVersionUID, the JVM derives one from the class
 * shape, so adding or renaming fields makes older serialized copies unreadable.
 */
package com.jalredex.youmi.entitys;

import java.io.Serializable;

public class RewardUIYMInfo implements Serializable {

    public String position;
    public String rewardDes;
    public String rewardTitle;
    /**
     * Defaults to false until set, so a popup built from a fresh instance has no sound.
     */
    public boolean rewardSound;

    public String getPosition() {
        return position;
    }

    public String getRewardDes() {
        return rewardDes;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public boolean isRewardSound() {
        return rewardSound;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRewardDes(String rewardDes) {
        this.rewardDes = rewardDes;
    }

    public void setRewardSound(boolean rewardSound) {
        this.rewardSound = rewardSound;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }
}
