/*
 * Plain data holder for one list entry, filled by Gson from server JSON or built by hand for ads;
 * the list code reads its title, description, action text, download URL and item type.
 */
package com.garvinex.common.recommendation;

/**
 * One recommended app, or one ad in the list. Gson fills it from the server's JSON fields of the
 * same names; nativeAd is set only for ads and never sent or stored.
 */
public class RecommendedAppModel {
    /**
     * Server apps carry the server's id, while ads get their position within their batch.
     */
    private int id;
    /**
     * Declared as Object so ads from any SDK fit one field; the tests treat null here as a server
     * app.
     */
    private transient Object nativeAd;
    private String title;
    private String description;
    private String iconUrl;
    private String logoUrl;
    private String coverUrl;
    private String actionText;
    private String downloadUrl;
    /**
     * Only the exact value ads_click makes AppClickListener skip the download link; null or any
     * other value opens it.
     */
    private String itemType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
