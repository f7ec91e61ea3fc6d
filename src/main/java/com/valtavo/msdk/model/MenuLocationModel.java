/*
 * Holds three margins of the ball and has no bottom margin. Values come in either through the
 * setters or through Builder, and any side left unset is 0.
 */
package com.valtavo.msdk.model;

/**
 * Saved margins of the floating ball, stored as JSON in SP.
 */
public class MenuLocationModel extends BaseModel {
    private int left;
    private int top;
    private int right;

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    /**
     * Each setter returns the builder so calls chain, e.g. new
     * Builder().setLeft(10).setTop(40).build() gives left 10, top 40 and right 0.
     */
    public static class Builder {
        private int left;
        private int top;
        private int right;

        public Builder setLeft(int left) {
            this.left = left;
            return this;
        }

        public Builder setTop(int top) {
            this.top = top;
            return this;
        }

        public Builder setRight(int right) {
            this.right = right;
            return this;
        }

        /**
         * Every build makes a new model, so one builder can make several, and later changes to the
         * builder leave models already built as they are.
         */
        public MenuLocationModel build() {
            MenuLocationModel model = new MenuLocationModel();
            model.left = left;
            model.top = top;
            model.right = right;
            return model;
        }
    }
}
