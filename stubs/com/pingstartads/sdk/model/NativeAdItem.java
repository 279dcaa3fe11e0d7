/*
 * Stand-in for the PingStart ad network's native ad: the texts and images an ad cell shows.
 */
package com.pingstartads.sdk.model;

public class NativeAdItem {
    private final String description;
    private final String iconUrl;
    private final String coverUrl;
    private final String actionText;

    public NativeAdItem(String description, String iconUrl, String coverUrl, String actionText) {
        this.description = description;
        this.iconUrl = iconUrl;
        this.coverUrl = coverUrl;
        this.actionText = actionText;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getActionText() {
        return actionText;
    }
}
