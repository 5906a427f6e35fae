/*
 * Carries a banner's image URL and deep link as public fields.
 */
package com.melsario.kingdom.model;

/**
 * A top banner from remote config: the image to show and the link it opens.
 */
public class Banner {
    public String imageUrl;
    public String deepLink;
}
