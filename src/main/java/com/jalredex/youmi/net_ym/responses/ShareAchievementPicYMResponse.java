/*
 * Describes a medal share picture: a background image URL, the canvas width and height, and a list
 * of elements. Each element holds image fields, text fields and an int type, and every field is
 * read-only.
 */
package com.jalredex.youmi.net_ym.responses;

import java.util.List;

/**
 * 勋章分享图返回
 */
public class ShareAchievementPicYMResponse {

    private String ret_code;
    private String bgImgUrl;
    private int width;
    private int height;
    /**
     * Null when the key is absent, so check it before iterating.
     */
    private List<ElementsYMBean> elements;

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public List<ElementsYMBean> getElements() {
        return elements;
    }

    public int getHeight() {
        return height;
    }

    public String getRet_code() {
        return ret_code;
    }

    public int getWidth() {
        return width;
    }

    /**
     * One element of the picture. x, y, xcenter, width, height and fontSize are ints, while
     * imgType, imgUrl, text, color and detail are strings. Nothing here relates them to one
     * another or checks that they lie inside the canvas.
     */
    public static class ElementsYMBean {

        private int type;
        private String imgType;
        private String imgUrl;
        private String text;
        private int fontSize;
        private String color;
        private int xcenter;
        private int x;
        private int y;
        private int width;
        private int height;
        private String detail;

        public String getColor() {
            return color;
        }

        public String getDetail() {
            return detail;
        }

        public int getFontSize() {
            return fontSize;
        }

        public int getHeight() {
            return height;
        }

        public String getImgType() {
            return imgType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public int getWidth() {
            return width;
        }

        public int getX() {
            return x;
        }

        public int getXcenter() {
            return xcenter;
        }

        public int getY() {
            return y;
        }
    }
}
