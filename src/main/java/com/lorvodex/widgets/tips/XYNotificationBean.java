/*
 * Holds the settings for one notification: an icon as a resource id or URL, a title with an
 * optional label, the body text, and texts for positive, negative and reply buttons. It also holds
 * drag and online-status flags, a display time, animation folder and asset names, and the click,
 * drag and countdown-dismiss callbacks. The constructor sets every field at once. Each field can
 * be read or replaced afterwards through plain accessors. Nothing is validated, so null strings
 * and null listeners are stored as given.
 */
package com.lorvodex.widgets.tips;

public class XYNotificationBean {
    /**
     * Drawable resource id for the icon; iconUrl beside it is the remote alternative, and the bean
     * itself does not choose between the two.
     */
    private int iconId;
    private String iconUrl;
    private String title;
    /**
     * Optional label shown with the title; it is the constructor's last parameter.
     */
    private String titleLabel;
    private String content;
    /**
     * Texts for up to three buttons, each paired with its own click listener below.
     */
    private String positiveContent;
    private String negativeContent;
    private String replyContent;
    private boolean canDrag;
    private boolean showOnlineStatus;
    /**
     * Display duration, stored as given with no unit conversion or range check, so zero or
     * negative values pass through unchanged.
     */
    private int showTime;
    private String animFolder;
    private String assetName;
    /**
     * Listener for the notification body, kept separate from the three button listeners.
     */
    private OnNotificationClickListener clickListener;
    private OnNotificationClickListener positiveClickListener;
    private OnNotificationClickListener negativeClickListener;
    private OnNotificationClickListener replyClickListener;
    private OnNotificationDragListener dragListener;
    private OnNotificationCountdownDismissListener countdownDismissListener;

    /**
     * Parameter order differs from field order: replyContent, replyClickListener, showOnlineStatus
     * and titleLabel come last, after the countdown listener. Positional callers must follow this
     * signature exactly. Adjacent String pairs such as positiveContent/negativeContent or
     * animFolder/assetName can be swapped by mistake without a compile error.
     */
    public XYNotificationBean(int iconId, String iconUrl, String title, String content,
                              String positiveContent, String negativeContent, boolean canDrag,
                              int showTime, String animFolder, String assetName,
                              OnNotificationClickListener clickListener,
                              OnNotificationClickListener positiveClickListener,
                              OnNotificationClickListener negativeClickListener,
                              OnNotificationDragListener dragListener,
                              OnNotificationCountdownDismissListener countdownDismissListener,
                              String replyContent,
                              OnNotificationClickListener replyClickListener,
                              boolean showOnlineStatus,
                              String titleLabel) {
        this.iconId = iconId;
        this.title = title;
        this.content = content;
        this.positiveContent = positiveContent;
        this.negativeContent = negativeContent;
        this.showOnlineStatus = showOnlineStatus;
        this.titleLabel = titleLabel;
        this.canDrag = canDrag;
        this.showTime = showTime;
        this.animFolder = animFolder;
        this.assetName = assetName;
        this.clickListener = clickListener;
        this.positiveClickListener = positiveClickListener;
        this.negativeClickListener = negativeClickListener;
        this.dragListener = dragListener;
        this.iconUrl = iconUrl;
        this.countdownDismissListener=countdownDismissListener;
        this.replyContent=replyContent;
        this.replyClickListener=replyClickListener;
    }

    /**
     * Read side of animFolder; the matching setter is spelled setAnimFoler.
     */
    public String getAnimFolder() {
        return animFolder;
    }

    public String getAssetName() {
        return assetName;
    }

    public OnNotificationClickListener getClickListener() {
        return clickListener;
    }

    public String getContent() {
        return content;
    }

    public OnNotificationCountdownDismissListener getCountdownDismissListener() {
        return countdownDismissListener;
    }

    public OnNotificationDragListener getDragListener() {
        return dragListener;
    }

    public int getIconId() {
        return iconId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public OnNotificationClickListener getNegativeClickListener() {
        return negativeClickListener;
    }

    public String getNegativeContent() {
        return negativeContent;
    }

    public OnNotificationClickListener getPositiveClickListener() {
        return positiveClickListener;
    }

    public String getPositiveContent() {
        return positiveContent;
    }

    public OnNotificationClickListener getReplyClickListener() {
        return replyClickListener;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getShowTime() {
        return showTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCanDrag() {
        return canDrag;
    }

    /**
     * Writes animFolder; this class has no setter spelled setAnimFolder, so callers must use this
     * name.
     */
    public void setAnimFoler(String animFoler) {
        this.animFolder = animFoler;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setClickListener(OnNotificationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountdownDismissListener(OnNotificationCountdownDismissListener countdownDismissListener) {
        this.countdownDismissListener = countdownDismissListener;
    }

    public void setDragListener(OnNotificationDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNegativeClickListener(OnNotificationClickListener negativeClickListener) {
        this.negativeClickListener = negativeClickListener;
    }

    public void setNegativeContent(String negativeContent) {
        this.negativeContent = negativeContent;
    }

    public void setPositiveClickListener(OnNotificationClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }

    public void setPositiveContent(String positiveContent) {
        this.positiveContent = positiveContent;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowOnlineStatus() {
        return showOnlineStatus;
    }

    public void setShowOnlineStatus(boolean showOnlineStatus) {
        this.showOnlineStatus = showOnlineStatus;
    }
    public String getTitleLabel() {
        return titleLabel;
    }

    public void setTitleLabel(String titleLabel) {
        this.titleLabel = titleLabel;
    }

    /**
     * Prints iconId, iconUrl, title, content, canDrag, showTime, animFolder, assetName and the
     * click, positive, negative, drag and countdown listeners. Null strings appear as 'null'
     * inside quotes, and listeners print through their own toString. The button texts, reply
     * listener, showOnlineStatus and titleLabel do not appear in the output.
     */
    @Override
    public String toString() {
        return "XYNotificationBean{" +
                "iconId=" + iconId +
                ", iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", canDrag=" + canDrag +
                ", showTime=" + showTime +
                ", animFolder='" + animFolder + '\'' +
                ", assetName='" + assetName + '\'' +
                ", clickListener=" + clickListener +
                ", positiveClickListener=" + positiveClickListener +
                ", negativeClickListener=" + negativeClickListener +
                ", dragListener=" + dragListener +
                ", countdownDismissListener=" + countdownDismissListener +
                '}';
    }
}
