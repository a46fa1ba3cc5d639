/*
 * Carries one user's profile as a mutable bean of twenty fields, seventeen strings and three ints.
 * It is filled either by the all-fields constructor or by setters, and read back through matching
 * getters with no checks or conversion in between. Picture links come as three sized strings plus
 * a profile link, each kept separately, so updating one size leaves the others untouched.
 */
package com.huawei.mobilenotes.greendao;

/**
 * The signed-in user's profile (TB_NOTE_USER, key: user phone).
 */
public class UserInfo {

    /**
     * Key of the profile row. The constructor and setUserPhone store it as given, so an empty,
     * null or repeated phone is left to the table's key rules rather than rejected here.
     */
    private String userPhone;

    private String userName;

    private String bigUrl;

    /**
     * Kept as raw text. Nothing here parses or validates the date, so code that compares or sorts
     * birthdays has to parse the string itself.
     */
    private String birthday;

    private String blood;

    private String gender;

    private String homeCity;

    private String homeProvince;

    private String interest;

    private String introduction;

    /**
     * isOnline is a string while the similarly named isSwitch just below is an int, so the two
     * flags are compared differently: one with equals on text, the other with ==. Neither value is
     * interpreted in this class.
     */
    private String isOnline;

    private int isSwitch;

    private String liveCity;

    private String liveProvince;

    /**
     * Stored exactly as passed. No method here increments it, so a login counter has to be read,
     * changed and set back by the caller.
     */
    private int loginTimes;

    private String middleUrl;

    private String passId;

    private String profileUrl;

    /**
     * A bare int with no named values in this class. After the no-argument constructor it,
     * isSwitch and loginTimes start at 0 and every string field starts at null.
     */
    private int status;

    private String tinyUrl;

    public UserInfo() {
    }

    /** Arguments follow the column order of the table. */
    public UserInfo(String userPhone, String userName, String bigUrl, String birthday, String blood, String gender, String homeCity, String homeProvince, String interest, String introduction, String isOnline, int isSwitch, String liveCity, String liveProvince, int loginTimes, String middleUrl, String passId, String profileUrl, int status, String tinyUrl) {
        // Seventeen of the twenty parameters are strings, so two of them passed in swapped order
        // still compile and are stored under the wrong names. The argument order must match the
        // field order above exactly.
        this.userPhone = userPhone;
        this.userName = userName;
        this.bigUrl = bigUrl;
        this.birthday = birthday;
        this.blood = blood;
        this.gender = gender;
        this.homeCity = homeCity;
        this.homeProvince = homeProvince;
        this.interest = interest;
        this.introduction = introduction;
        this.isOnline = isOnline;
        this.isSwitch = isSwitch;
        this.liveCity = liveCity;
        this.liveProvince = liveProvince;
        this.loginTimes = loginTimes;
        this.middleUrl = middleUrl;
        this.passId = passId;
        this.profileUrl = profileUrl;
        this.status = status;
        this.tinyUrl = tinyUrl;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBlood() {
        return blood;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public String getHomeProvince() {
        return homeProvince;
    }

    public void setHomeProvince(String homeProvince) {
        this.homeProvince = homeProvince;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public int getIsSwitch() {
        return isSwitch;
    }

    public void setIsSwitch(int isSwitch) {
        this.isSwitch = isSwitch;
    }

    public String getLiveCity() {
        return liveCity;
    }

    public void setLiveCity(String liveCity) {
        this.liveCity = liveCity;
    }

    public String getLiveProvince() {
        return liveProvince;
    }

    public void setLiveProvince(String liveProvince) {
        this.liveProvince = liveProvince;
    }

    public int getLoginTimes() {
        return loginTimes;
    }

    public void setLoginTimes(int loginTimes) {
        this.loginTimes = loginTimes;
    }

    public String getMiddleUrl() {
        return middleUrl;
    }

    public void setMiddleUrl(String middleUrl) {
        this.middleUrl = middleUrl;
    }

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTinyUrl() {
        return tinyUrl;
    }

    public void setTinyUrl(String tinyUrl) {
        this.tinyUrl = tinyUrl;
    }
}
