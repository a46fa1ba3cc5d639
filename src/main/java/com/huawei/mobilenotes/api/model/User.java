/*
 * Holds one user's profile in twenty plain fields, each with a getter and setter pair and no other
 * logic. Setters store their argument unchanged, null included, and getters return the stored
 * value, so a User shared between callers shows every later change.
 */
package com.huawei.mobilenotes.api.model;

public class User {

	/**
	 * bigurl, middleurl, tinyurl and profileurl are four separate strings, and nothing here keeps
	 * them in step, so setting one leaves the others as they were.
	 */
	private String bigurl;

	private String birthday;

	private String blood;

	private String gender;

	private String homecity;

	private String homeprovince;

	private String interest;

	private String introduction;

	/**
	 * isonline is a String while isswitch, logintimes and status are ints, so until set it reads
	 * null while those read 0.
	 */
	private String isonline;

	private int isswitch;

	private String livecity;

	private String liveprovince;

	private int logintimes;

	private String middleurl;

	private String passID;

	private String profileurl;

	/**
	 * status takes any int, negatives included; no range is checked here.
	 */
	private int status;

	private String tinyurl;

	private String username;

	private String userphone;

	public String getBigurl() {
		return bigurl;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getBlood() {

		return blood;
	}

	public String getGender() {
		return gender;
	}

	public String getHomecity() {
		return homecity;
	}

	public String getHomeprovince() {
		return homeprovince;
	}

	public String getInterest() {
		return interest;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getIsonline() {
		return isonline;
	}

	public int getIsswitch() {
		return isswitch;
	}

	public String getLivecity() {
		return livecity;
	}

	public String getLiveprovince() {
		return liveprovince;
	}

	public int getLogintimes() {
		return logintimes;
	}

	public String getMiddleurl() {
		return middleurl;
	}

	public String getPassID() {
		return passID;
	}

	public String getProfileurl() {
		return profileurl;
	}

	public int getStatus() {
		return status;
	}

	public String getTinyurl() {
		return tinyurl;
	}

	public String getUsername() {
		return username;
	}

	public String getUserphone() {
		return userphone;
	}

	public void setBigurl(String bigurl) {
		this.bigurl = bigurl;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBlood(String blood) {
		this.blood = blood;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHomecity(String homecity) {
		this.homecity = homecity;
	}

	public void setHomeprovince(String homeprovince) {
		this.homeprovince = homeprovince;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setIsonline(String isonline) {
		this.isonline = isonline;
	}

	public void setIsswitch(int isswitch) {
		this.isswitch = isswitch;
	}

	public void setLivecity(String livecity) {
		this.livecity = livecity;
	}

	public void setLiveprovince(String liveprovince) {
		this.liveprovince = liveprovince;
	}

	public void setLogintimes(int logintimes) {
		this.logintimes = logintimes;
	}

	public void setMiddleurl(String middleurl) {
		this.middleurl = middleurl;
	}

	public void setPassID(String passID) {
		this.passID = passID;
	}

	public void setProfileurl(String profileurl) {
		this.profileurl = profileurl;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTinyurl(String tinyurl) {
		this.tinyurl = tinyurl;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}

}
