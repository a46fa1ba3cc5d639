package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.login.LoginActivity;

/**
 * Per-screen component for LoginActivity, with a builder typed to that activity.
 */
public abstract class LoginComponent
{
    public interface Component extends a.a.b_2<LoginActivity>
    {
        abstract class ComponentBuilder extends a.a.b_2.a_2<LoginActivity>
        {

        }
    }
}
