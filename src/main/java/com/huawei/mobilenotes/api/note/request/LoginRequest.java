/*
 * Four string fields set one by one. The iscrypt flag is also a String, so it travels as text, and
 * nothing here validates any field.
 */
package com.huawei.mobilenotes.api.note.request;

/**
 * 登录请求：通行证号和登录凭证，发往thirdlogin.do
 */
public class LoginRequest
{
    private String username;

    private String password;

    private String type;

    private String iscrypt;

    public void setUsername(String username)
    {
        this.username = username;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setIscrypt(String iscrypt)
    {
        this.iscrypt = iscrypt;
    }
}
