/*
 * Response to the device report. The nested AppUpYM holds the update fields: a force flag, a
 * download type, a description and an install URL, all read-only.
 */
package com.jalredex.youmi.net_ym.responses;

/**
 * 设备信息返回
 */
public class EquipmentYMResponse {

    public static class AppUpYM {

        /**
         * isforce is an int flag and reads 0 when absent.
         */
        private int isforce;
        private int downType;
        private String installdesc;
        private String installurl;

        public int getDownType() {
            return downType;
        }

        public String getInstalldesc() {
            return installdesc;
        }

        public String getInstallurl() {
            return installurl;
        }

        public int getIsforce() {
            return isforce;
        }
    }
}
