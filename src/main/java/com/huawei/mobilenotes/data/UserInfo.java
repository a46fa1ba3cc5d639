/*
 * Holds one user's profile row as read by UserInfoHelper.queryUserInfo, which fills every field
 * from the matching notes_user_info column. Apart from getUserPhone, which updateUserPhone reads
 * to learn the current number, the class only accepts values.
 */
package com.huawei.mobilenotes.data;

import java.io.Serializable;

/**
 * @see com.huawei.mobilenotes.data.UserInfoHelper#queryUserInfo
 *  
 */
public class UserInfo implements Serializable
{
    private String username;
    private String gender;
    private String birthday;
    private String blood;
    private String tinyUrl;
    private String middleUrl;
    private String bigUrl;
    private String liveProvince;
    private String liveCity;
    private String homeProvince;
    private String homeCity;
    private String profileUrl;
    /**
     * Kept as the column's string value; setOnline writes it.
     */
    private String isOnline;
    private String interest;
    private String introduction;
    /**
     * The only non-String field, read by queryUserInfo with Cursor.getInt.
     */
    private int loginTimes;
    /**
     * updateUserPhone matches this value in the phone columns of the other tables.
     */
    private String userPhone;

    /**
     * Null until setUserPhone runs. queryUserInfo sets it straight from the userphone column.
     */
    public String getUserPhone() 
    {
        return userPhone;
    }

    public void setLoginTimes(int loginTimes)
    {
        this.loginTimes = loginTimes;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public void setBlood(String blood)
    {
        this.blood = blood;
    }

    public void setTinyUrl(String tinyUrl)
    {
        this.tinyUrl = tinyUrl;
    }

    public void setMiddleUrl(String middleUrl)
    {
        this.middleUrl = middleUrl;
    }

    public void setBigUrl(String bigUrl)
    {
        this.bigUrl = bigUrl;
    }

    public void setLiveProvince(String liveProvince)
    {
        this.liveProvince = liveProvince;
    }

    public void setLiveCity(String liveCity)
    {
        this.liveCity = liveCity;
    }

    public void setHomeProvince(String homeProvince)
    {
        this.homeProvince = homeProvince;
    }

    public void setHomeCity(String homeCity)
    {
        this.homeCity = homeCity;
    }

    public void setProfileUrl(String profileUrl)
    {
        this.profileUrl = profileUrl;
    }

    /**
     * Writes the isOnline field.
     */
    public void setOnline(String online)
    {
        this.isOnline = online;
    }

    public void setInterest(String interest)
    {
        this.interest = interest;
    }

    public void setIntroduction(String introduction)
    {
        this.introduction = introduction;
    }

    public void setUserPhone(String userPhone)
    {
        this.userPhone = userPhone;
    }
}
