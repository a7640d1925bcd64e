/*
 * Serializable holder of one URL and a flag marking it selected.
 */
package com.tormeria.common.network.change;

import java.io.Serializable;

public class UrlBean implements Serializable {
    public String url;
    public boolean ischeckd;
}
