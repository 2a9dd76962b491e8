/*
 * Wraps one m0 feed entry with a view-type code so a multi-type list can pick its layout;
 * getItemType returns that code, which the adapter compares with BD_AD and HT_AD.
 */
package com.zenreren.adsdk.adapter;

import c.k.a.a.m0;

import com.zenreren.adsdk.out.MultiItemEntity;

public class BaiduCpuItem implements MultiItemEntity {
    public int type;
    public m0 iBasicCPUData;

    public BaiduCpuItem(m0 iBasicCPUData, int type) {
        this.iBasicCPUData = iBasicCPUData;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return getType();
    }

    public int getType() {
        return type;
    }

    /**
     * Changing the type of a shown item changes its layout on the next bind.
     */
    public void setType(int type) {
        this.type = type;
    }

    public m0 getiBasicCPUData() {
        return iBasicCPUData;
    }

    public void setiBasicCPUData(m0 iBasicCPUData) {
        this.iBasicCPUData = iBasicCPUData;
    }
}
