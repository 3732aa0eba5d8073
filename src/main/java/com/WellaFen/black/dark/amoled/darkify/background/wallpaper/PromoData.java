/*
 * A plain holder for promotion settings: public fields, each with a getter and setter that only
 * read or assign it, with no checks or conversions.
 */
package com.WellaFen.black.dark.amoled.darkify.background.wallpaper;

/**
 * Holds promotion settings read from preferences in ResultActivity.onCreate, which assigns the
 * public fields directly. String fields are null when no value was stored. adThreshold is compared
 * against the count of wallpapers set this start, and adFlag must be non-zero before an ad is
 * loaded.
 */
public class PromoData
{
    public long installTime;
    public long adClicks;
    public long ratingPrompts;
    /**
     * Matched case-sensitively against "RATE" and "AD" in ResultActivity, so other spellings
     * select neither path.
     */
    public String promoType;
    /**
     * Lowercased and compared with "both" and "publisher" when the rate button chooses between the
     * developer page and MoreAppsActivity.
     */
    public String developerType;
    public String developerId;
    /**
     * Handed to AdHelper.setAdNetwork, which lowercases it, so its stored case does not matter.
     */
    public String adNetwork;
    /**
     * ResultActivity calls equals("") on this field, so a value must be stored before that screen
     * opens. An empty string turns off ad loading there.
     */
    public String adUnitId;
    public String note;
    /**
     * setCount must be strictly greater; for example, a threshold of 2 needs a third wallpaper
     * set.
     */
    public long adThreshold;
    /**
     * Also caps claims: ClaimListener proceeds only while the stored value exceeds the stored
     * claim count. For example, 3 allows claims at counts 0, 1 and 2.
     */
    public long adFlag;

    public String getAdNetwork()
    {
        return adNetwork;
    }

    public void setAdNetwork(String adNetwork)
    {
        this.adNetwork = adNetwork;
    }

    public String getAdUnitId()
    {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }


    public long getInstallTime()
    {
        return installTime;
    }

    public void setInstallTime(long installTime)
    {
        this.installTime = installTime;
    }

    public long getAdClicks()
    {
        return adClicks;
    }

    public void setAdClicks(long adClicks)
    {
        this.adClicks = adClicks;
    }

    public long getRatingPrompts()
    {
        return ratingPrompts;
    }

    public void setRatingPrompts(long ratingPrompts)
    {
        this.ratingPrompts = ratingPrompts;
    }

    public long getAdFlag()
    {
        return adFlag;
    }

    public void setAdFlag(long adFlag)
    {
        this.adFlag = adFlag;
    }

    public long getAdThreshold()
    {
        return adThreshold;
    }

    public void setAdThreshold(long adThreshold)
    {
        this.adThreshold = adThreshold;
    }

    public String getPromoType()
    {
        return promoType;
    }

    public void setPromoType(String promoType)
    {
        this.promoType = promoType;
    }

    public String getDeveloperType()
    {
        return developerType;
    }

    public void setDeveloperType(String developerType)
    {
        this.developerType = developerType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDeveloperId()
    {
        return developerId;
    }

    public void setDeveloperId(String developerId)
    {
        this.developerId = developerId;
    }
}
