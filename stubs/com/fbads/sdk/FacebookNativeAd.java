/*
 * Stand-in for the Facebook ad network's native ad: the texts and images an ad cell shows.
 */
package com.fbads.sdk;

public class FacebookNativeAd {
    private final String title;
    private final String description;
    private final Image icon;
    private final Image coverImage;
    private final String actionText;

    public FacebookNativeAd(String title, String description, String iconUrl, String coverUrl, String actionText) {
        this.title = title;
        this.description = description;
        this.icon = new Image(iconUrl);
        this.coverImage = new Image(coverUrl);
        this.actionText = actionText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Image getIcon() {
        return icon;
    }

    public Image getCoverImage() {
        return coverImage;
    }

    public String getActionText() {
        return actionText;
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
