package net.evlara.android.base.ad.entity.notice;

/** A notice of the ad server that a request reports on. */
public class Notice {
    public String id;
    public String title;

    public Notice(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
