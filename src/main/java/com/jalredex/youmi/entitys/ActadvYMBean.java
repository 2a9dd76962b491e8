/*
 * Holds one record made of two nested parts, an ActYMBean and an AdvYMBean, plus a top-level type
 * string. Every field is public and also has a bean-style getter and setter, so code may read and
 * write either way. Nothing validates or defaults the values: unset strings stay null and unset
 * pid values stay 0.
 */
package com.jalredex.youmi.entitys;

public class ActadvYMBean {

    /**
     * Either part may be null when only the other was set; getAct and getAdv return the field as
     * it is and never create an empty instance.
     */
    public ActYMBean act;
    public AdvYMBean adv;
    public String type;

    public ActYMBean getAct() {
        return act;
    }

    public AdvYMBean getAdv() {
        return adv;
    }

    public String getType() {
        return type;
    }

    public void setAct(ActYMBean act) {
        this.act = act;
    }

    public void setAdv(AdvYMBean adv) {
        this.adv = adv;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Carries pic, pid, type and url with no logic of its own; its type field is independent of
     * the outer ActadvYMBean.type, so the two can hold different values.
     */
    public static class ActYMBean {

        public String pic;
        public long pid;
        public String type;
        public String url;

        public String getPic() {
            return pic;
        }

        public long getPid() {
            return pid;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Groups the ad-slot fields; its pid is a long like ActYMBean.pid, but nothing here links the
     * two, so any matching between them is left to the caller.
     */
    public static class AdvYMBean {

        public String advcode;
        public String advname;
        public String advtype;
        public String appid;
        public String description;
        public long pid;
        public String sdktype;

        public String getAdvcode() {
            return advcode;
        }

        public String getAdvname() {
            return advname;
        }

        public String getAdvtype() {
            return advtype;
        }

        public String getAppid() {
            return appid;
        }

        public String getDescription() {
            return description;
        }

        public long getPid() {
            return pid;
        }

        public String getSdktype() {
            return sdktype;
        }

        public void setAdvcode(String advcode) {
            this.advcode = advcode;
        }

        public void setAdvname(String advname) {
            this.advname = advname;
        }

        public void setAdvtype(String advtype) {
            this.advtype = advtype;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public void setSdktype(String sdktype) {
            this.sdktype = sdktype;
        }
    }
}
