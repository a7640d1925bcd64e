/*
 * Carries one priced package: a name, a count held as text, a long id, and four float prices split
 * by member versus regular and by the Cn and En suffixes. Setters store values as given with no
 * checks, and an unset price reads 0.0f.
 */
package com.tormeria.common.network.entity.healthwarning;

public class GuardianPackagePriceModel {
    /**
     * A float stores binary fractions, so a price such as 0.1 is held only approximately and sums
     * of several prices can drift by tiny amounts.
     */
    private float androidMembersPriceCn;
    private float androidMembersPriceEn;
    private float androidPriceCn;
    private float androidPriceEn;
    private String  guardName;
    /**
     * guardNumbers is text, not a number, so any arithmetic use must parse it and handle null or
     * non-numeric content.
     */
    private String  guardNumbers;
    private long id;

    public float getAndroidMembersPriceCn() {
        return androidMembersPriceCn;
    }

    public float getAndroidMembersPriceEn() {
        return androidMembersPriceEn;
    }

    public float getAndroidPriceCn() {
        return androidPriceCn;
    }

    public float getAndroidPriceEn() {
        return androidPriceEn;
    }

    public String getGuardName() {
        return guardName;
    }

    public String getGuardNumbers() {
        return guardNumbers;
    }

    public long getId() {
        return id;
    }

    public void setAndroidMembersPriceCn(float androidMembersPriceCn) {
        this.androidMembersPriceCn = androidMembersPriceCn;
    }

    public void setAndroidMembersPriceEn(float androidMembersPriceEn) {
        this.androidMembersPriceEn = androidMembersPriceEn;
    }

    public void setAndroidPriceCn(float androidPriceCn) {
        this.androidPriceCn = androidPriceCn;
    }

    public void setAndroidPriceEn(float androidPriceEn) {
        this.androidPriceEn = androidPriceEn;
    }

    public void setGuardName(String guardName) {
        this.guardName = guardName;
    }

    public void setGuardNumbers(String guardNumbers) {
        this.guardNumbers = guardNumbers;
    }

    public void setId(long id) {
        this.id = id;
    }
}
