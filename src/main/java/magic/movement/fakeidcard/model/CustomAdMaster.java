/*
 * Plain data holder for one custom ad: a banner string, a display name, a link and an optional
 * decoded Bitmap. It has no logic; every field stays null until its setter runs, and
 * Utils.customAdMasters is a shared list typed to hold these objects.
 */
package magic.movement.fakeidcard.model;

import android.graphics.Bitmap;

public class CustomAdMaster {

    private String ad_banner;
    private String ads_name;
    private Bitmap ads_Bitmap;
    private String ads_link;

    public String getAd_banner() {
        return ad_banner;
    }

    public void setAd_banner(String ad_banner) {
        this.ad_banner = ad_banner;
    }

    public String getAds_link() {
        return ads_link;
    }

    public void setAds_link(String ads_link) {
        this.ads_link = ads_link;
    }

    public String getAds_name() {
        return ads_name;
    }

    public void setAds_name(String ads_name) {
        this.ads_name = ads_name;
    }

    public Bitmap getAds_Bitmap() {
        return ads_Bitmap;
    }

    public void setAds_Bitmap(Bitmap ads_Bitmap) {
        this.ads_Bitmap = ads_Bitmap;
    }
}
