/*
 * Serializable holder for an array of GuShiDetailBean entries, set through either constructor or
 * the setter.
 */
package com.alvevan.net.zsd.gushi;

import java.io.Serializable;
import java.util.Arrays;

public class GuShiBean implements Serializable {
    private GuShiDetailBean[] beans;

    public GuShiBean() {
    }

    public GuShiDetailBean[] getBeans() {
        return beans;
    }

    public void setBeans(GuShiDetailBean[] beans) {
        this.beans = beans;
    }

    @Override
    public String toString() {
        // The output is labelled StoryBean, and Arrays.toString prints null for an unset array.
        return "StoryBean{" +
                "beans=" + Arrays.toString(beans) +
                '}';
    }

    public GuShiBean(GuShiDetailBean[] beans) {
        this.beans = beans;
    }
}
