/*
 * Holds a note user's profile as a plain bean: phone, gender, blood, introduction, three URL
 * fields, an online flag, birthday, name, login count, interests, status, the province and city
 * where they live and where they come from, a pass id, a profile URL and a switch value. There is
 * no constructor and no logic; every String starts null and every int starts 0 until a setter
 * fills it, and each getter simply returns its field. Unlike Tag and TempData it is not
 * Parcelable, so it cannot be put into a Parcel as it is.
 */
package com.huawei.mobilenotes.model.note;

/**
 * @ClassName: User
 * @Description: TODO(便签用户类)
 */
public class User {
    private String userphone;
    private String gender;
    private String blood;
    private String introduction;
    private String tinyurl;
    private String middleurl;
    private String bigurl;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text to tell online from
     * offline.
     */
    private String isonline;
    /**
     * The birthday is plain text; no date parsing or format check happens here.
     */
    private String birthday;
    private String username;
    /**
     * An int count that stays 0 until it is set.
     */
    private int logintimes;
    private String interest;
    /**
     * The status is an int whose codes are not defined in this class.
     */
    private int status;
    private String liveprovince;
    private String livecity;
    private String homeprovince;
    private String homecity;
    private String passID;
    private String profileurl;
    /**
     * An int, not a boolean, so any nonzero value is left for callers to interpret.
     */
    private int isswitch;

    public String getUserphone() {
        return userphone;
    }

    public String getGender() {
        return gender;
    }

    public String getBlood() {
        return blood;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTinyurl() {
        return tinyurl;
    }

    public String getMiddleurl() {
        return middleurl;
    }

    public String getBigurl() {
        return bigurl;
    }

    public String getIsonline() {
        return isonline;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getUsername() {
        return username;
    }

    public int getLogintimes() {
        return logintimes;
    }

    public String getInterest() {
        return interest;
    }

    public int getStatus() {
        return status;
    }

    public String getLiveprovince() {
        return liveprovince;
    }

    public String getLivecity() {
        return livecity;
    }

    public String getHomeprovince() {
        return homeprovince;
    }

    public String getHomecity() {
        return homecity;
    }

    public String getPassID() {
        return passID;
    }

    public String getProfileurl() {
        return profileurl;
    }

    public int getIsswitch() {
        return isswitch;
    }

    /**
     * Setters store values exactly as given, with no validation, so empty or null strings are
     * kept.
     */
    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setTinyurl(String tinyurl) {
        this.tinyurl = tinyurl;
    }

    public void setMiddleurl(String middleurl) {
        this.middleurl = middleurl;
    }

    public void setBigurl(String bigurl) {
        this.bigurl = bigurl;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setLogintimes(int logintimes) {
        this.logintimes = logintimes;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLiveprovince(String liveprovince) {
        this.liveprovince = liveprovince;
    }

    public void setLivecity(String livecity) {
        this.livecity = livecity;
    }

    public void setHomeprovince(String homeprovince) {
        this.homeprovince = homeprovince;
    }

    public void setHomecity(String homecity) {
        this.homecity = homecity;
    }

    public void setPassID(String passID) {
        this.passID = passID;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    public void setIsswitch(int isswitch) {
        this.isswitch = isswitch;
    }
}
