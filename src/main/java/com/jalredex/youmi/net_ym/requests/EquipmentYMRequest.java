/*
 * Device report request: adds a stored equipment id, two caller-supplied identifiers and three
 * deviation strings to the common parameters.
 */
package com.jalredex.youmi.net_ym.requests;

import app.util.UserPrefs;

/**
 * 设备信息上报请求
 */
public class EquipmentYMRequest extends BaseRequest {

    /**
     * Read from UserPrefs when the object is built.
     */
    private String equipmentid = UserPrefs.getEquipmentId();
    private String smid;
    private String oaid;
    /**
     * The deviation fields are Strings, the same type as MyApplication's axis getters return, for
     * example "0.12". Any field that is never set stays null.
     */
    private String deviationx;
    private String deviationy;
    private String deviationz;

    public String getEquipmentid() {
        return equipmentid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getSmid() {
        return smid;
    }

    public void setDeviationx(String deviationx) {
        this.deviationx = deviationx;
    }

    public void setDeviationy(String deviationy) {
        this.deviationy = deviationy;
    }

    public void setDeviationz(String deviationz) {
        this.deviationz = deviationz;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setSmid(String smid) {
        this.smid = smid;
    }
}
