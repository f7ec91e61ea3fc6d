/*
 * Configures the dynamic ball: an open switch, an open URL, a web view scale and an Image pair of
 * fold and unfold menu models, all Serializable. String output goes through retString, while the
 * other getters return raw values.
 */
package com.valtavo.msdk.model;

import java.io.Serializable;

public class DynamicBallModel extends BaseModel implements Serializable {
    /**
     * Defaults to false. Its setter is setOpen and its getter is isOpen.
     */
    private boolean isOpen;
    private String open_Url;
    /**
     * 0.0f when never set.
     */
    private float webview_scale;
    private Image images;

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setOpen_Url(String open_Url) {
        this.open_Url = open_Url;
    }

    public void setWebview_scale(float webview_scale) {
        this.webview_scale = webview_scale;
    }

    public void setImages(Image images) {
        this.images = images;
    }

    public Image getImages() {
        return images;
    }

    /**
     * Image is an inner, non-static class. Each instance holds a hidden reference to its
     * DynamicBallModel and can only be created through an existing outer instance. Serializing an
     * Image also serializes that outer object.
     */
    public class Image implements Serializable {
        private DynamicMenuModel unfold;
        private DynamicMenuModel fold;

        public void setUnfold(DynamicMenuModel unfold) {
            this.unfold = unfold;
        }

        public void setFold(DynamicMenuModel fold) {
            this.fold = fold;
        }

        public DynamicMenuModel getFold() {
            return fold;
        }

        public DynamicMenuModel getUnfold() {
            return unfold;
        }

        @Override
        public String toString() {
            return "Image{" +
                    "unfold=" + unfold +
                    ", fold=" + fold +
                    '}';
        }
    }

    /**
     * Routes through retString, while getImages and getWebview_scale return raw values; getImages
     * is null until set.
     */
    public String getOpen_Url() {
        return retString(open_Url);
    }

    public float getWebview_scale() {
        return webview_scale;
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public String toString() {
        return "DynamicBallModel{" +
                "isOpen=" + isOpen +
                ", open_Url='" + open_Url + '\'' +
                ", webview_scale=" + webview_scale +
                ", images=" + images +
                '}';
    }
}
