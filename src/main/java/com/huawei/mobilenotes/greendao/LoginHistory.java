/*
 * Plain data holder for one login attempt: the phone, the device, whether it succeeded, the time,
 * the login type and the server address. Values pass unchanged through a no-argument constructor,
 * a full constructor and getter and setter pairs.
 */
package com.huawei.mobilenotes.greendao;

/**
 * Registered in DaoSession as the entity of TbLoginHistoryDao.
 */
public class LoginHistory {
    
    private String userPhone;
    
    private String deviceId;
    
    private boolean success;
    
    /**
     * Kept as text; this class checks no time format.
     */
    private String loginTime;
    
    private int loginType;
    
    private String serverAddress;
    
    /**
     * Leaves success false, loginType 0 and every string null.
     */
    public LoginHistory() {
    }
    
    /**
     * Parameters run in field order, and the String arguments can be swapped without a compile
     * error.
     */
    public LoginHistory(String userPhone, String deviceId, boolean success,
            String loginTime, int loginType, String serverAddress) {
        this.userPhone = userPhone;
        this.deviceId = deviceId;
        this.success = success;
        this.loginTime = loginTime;
        this.loginType = loginType;
        this.serverAddress = serverAddress;
    }
    
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
    
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    
    public void setSuccess(boolean success) {
        this.success = success;
    }
    
    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
    
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
    
    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }
    
    public String getUserPhone() {
        return userPhone;
    }
    
    public String getDeviceId() {
        return deviceId;
    }
    
    public boolean isSuccess() {
        return success;
    }
    
    public String getLoginTime() {
        return loginTime;
    }
    
    public int getLoginType() {
        return loginType;
    }
    
    public String getServerAddress() {
        return serverAddress;
    }
    
}
