/*
 * Makes an activity's status bar translucent or colored and switches its icons between light and
 * dark, picking a path by vendor and API level. A static initializer reads system properties once
 * to set the MIUI and Flyme flags that gate the vendor paths. setStatusBarColor tries the MIUI
 * reflection first, then the Flyme reflection, then the Marshmallow light-status-bar flag.
 * Otherwise it falls back to setStatusBarBackground, which on KitKat draws a placeholder view
 * sized by getStatusBarHeight. Reflection failures are printed and turned into false or default
 * results rather than thrown.
 */
package com.huawei.mobilenotes.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.huawei.mobilenotes.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
* 沉浸式状态栏工具
* 支持MIUI、Flyme的状态栏字体变色
*/
public class StatusBarUtils {
    /** 是否为小米手机 */
    private static boolean isMiui = false;
    
    /** 是否是MIUI_V6手机 */
    private static boolean isMiuiV6 = false;
    
    /** 是否为Flyme手机 */
    private static boolean isFlyme = false;
    
    static {
        // Runs once at class load. getSystemProperty returns null on failure and isEmpty treats
        // null as empty, so isMiui and isMiuiV6 stay false on devices without the property.
        try {
            String miuiNameVersion = getSystemProperty("ro.miui.ui.version.name");
            if (!StringUtils.isEmpty(miuiNameVersion)) {
                isMiui = true;
                // isMiuiV6 is true only when the version name is exactly "V6"; any other MIUI name
                // leaves it false.
                isMiuiV6 = StringUtils.equals("V6", miuiNameVersion);
            }
            
            String display = Build.DISPLAY;
            if (!StringUtils.isEmpty(display)) {
                // Flyme is detected by a case-insensitive "flyme" substring in the build display
                // string.
                isFlyme = display.toLowerCase().contains("flyme");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取状态栏高度
     */
    @SuppressLint("PrivateApi")
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        
        Resources resources = context.getResources();
        
        // 获得状态栏高度
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is missing, which sends the lookup on to the
        // reflection and estimate fallbacks below.
        if (resourceId != 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        
        // 反射获取高度
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            String id = field.get(object)
                .toString();
            int x = Integer.parseInt(id);
            return resources.getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            // 通过计算动态获取高度
            float multiple = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 24F : 25F;
            // The last resort estimates pixels from density: 24dp from Marshmallow on and 25dp
            // before, rounded by adding 0.5. At density 3.0 that is 72.5, truncated to 72, on M,
            // or 75.5, truncated to 75, earlier.
            int height = (int) (resources.getDisplayMetrics().density * multiple + 0.5F);
            return height;
        }
    }
    
    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            // The first argument is ignored because get is a static method. Any reflective failure
            // yields null.
            return (String) method.invoke(clazz, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 设置状态栏透明
     * @param translucent 是否透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        if (activity == null) {
            return;
        }
        
        // On Flyme the call below returns true whenever the window is non-null, so the platform
        // branches never run on those devices.
        Window window = activity.getWindow();
        
        // 尝试Flyme的真沉浸式
        if (setMeizuStatusBarMode(window, translucent)) {
            return;
        }
        
        // 高版本使用本地系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (translucent) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Layout stable plus fullscreen lets content draw under the now transparent bar
                // while the insets stay constant.
                int options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.getDecorView()
                    .setSystemUiVisibility(options);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Resetting visibility to 0 also clears any light-status-bar flag set earlier by
                // setStatusBarColor.
                window.getDecorView()
                    .setSystemUiVisibility(0);
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
    
    /**
     * 设置状态栏颜色
     * @param useTheme 是否使用状态栏主题
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColor(Activity activity, boolean useTheme, int color) {
        if (activity == null) {
            return;
        }
        
        // 尝试修改MIUI状态栏字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Each vendor helper returns false when the device is not its own or reflection fails,
            // so control falls through to the next path in order.
            if (setMiuiStatusBarDark(activity, useTheme)) {
                return;
            }
            
            // 尝试修改Flyme状态栏字体颜色
            if (setFlymeStatusBarDark(activity, useTheme)) {
                return;
            }
            
            // 判断版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // In this branch color is not used; useTheme only chooses dark icons through
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
                Window window = activity.getWindow();
                
                // 使用系统深色字体
                int options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                if (useTheme) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    window.getDecorView()
                        .setSystemUiVisibility(options | flag);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.getDecorView()
                        .setSystemUiVisibility(0);
                }
            } else {
                // 设置状态栏背景颜色
                setStatusBarBackground(activity, useTheme, color);
            }
        }
    }
    
    /**
     * 是否为透明导航栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean hasTranslucentNavigation(Activity activity) {
        // Reports true if either the theme attribute or the window's current flags request
        // translucent navigation. A flag added to the window in code does not show in the theme,
        // so both are checked.
        if (activity == null) {
            return false;
        }
        
        // KK版本及以上
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int[] themeAttrs = new int[] {
                android.R.attr.windowTranslucentNavigation
            };
            TypedArray typedArray = activity.obtainStyledAttributes(themeAttrs);
            try {
                ret = typedArray.getBoolean(0, false);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The TypedArray is recycled in finally so it is released even when reading the
                // attribute fails.
                typedArray.recycle();
            }
            
            int flags = activity.getWindow()
                .getAttributes().flags;
            if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
                ret = true;
            }
        }
        
        return ret;
    }
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean setMeizuStatusBarMode(Window window, boolean light) {
        // Returns false on non-Flyme devices so setStatusBarTranslucent falls back to the platform
        // path.
        if (!isFlyme) {
            return false;
        }
        
        if (window == null) {
            return false;
        }
        
        WindowManager.LayoutParams params = window.getAttributes();
        
        // KK以下通过反射修改meizuFlags
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                Field field = params.getClass()
                    .getDeclaredField("meizuFlags");
                field.setAccessible(true);
                int value = field.getInt(params);
                if (light) {
                    // Sets or clears bit 1 << 6 (value 64) of the hidden meizuFlags field and
                    // leaves the other bits as they were.
                    value = value | 1 << 6;
                }
                else {
                    value = value & ~(1 << 6);
                }
                field.setInt(params, value);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        
        // KK及以上设置透明状态栏
        else {
            // From KitKat on, only FLAG_TRANSLUCENT_STATUS is added, whatever light is.
            // setAttributes applies the edited attributes to the window.
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(params);
        }
        
        // Reached only when the reflective edit succeeded or the KitKat branch ran.
        return true;
    }
    
    /**
     * 获取导航栏宽度
     */
    private static int getNavigationBarWidth(Context context) {
        // The width is 0 when there is no context, no navigation bar or no matching system dimen.
        if (context == null) {
            return 0;
        }
        
        // 不显示导航条
        if (!hasNavigationBar(context)) {
            return 0;
        }
        
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_width", "dimen", "android");
        if (resourceId != 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        
        return 0;
    }
    
    /**
     * 设置状态栏背景色
     * @param useTheme 是否使用状态栏主题
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarBackground(Activity activity, boolean useTheme, int color) {
        if (activity == null) {
            return;
        }
        
        // 修改系统属性直接修改背景色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the window paints the bar itself, so the color is set directly and no
            // placeholder view is involved.
            Window window = activity.getWindow();
            if (useTheme) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(color);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
        
        // KITKAT采用背景View动态填充状态栏高度
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            if (useTheme) {
                // On KitKat, a colored view the height of the status bar is placed over the top of
                // the decor view, beneath the translucent bar. Any earlier placeholder is replaced
                // on every call with useTheme true.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                
                // 获得根目录,填充背景视图
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                View oldView = decorView.findViewById(R.id.status_bar_bg);
                if (oldView != null) {
                    decorView.removeView(oldView);
                }
                View view = new View(activity);
                view.setId(R.id.status_bar_bg);
                
                // 获得状态栏高度
                int height = getStatusBarHeight(activity);
                // The placeholder spans the full width at the top of the decor view, and its
                // height is the status bar height in pixels.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.gravity = Gravity.TOP;
                
                boolean translucentNavigation = hasTranslucentNavigation(activity);
                boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                
                // 判断虚拟按键位置
                if (translucentNavigation && landscape) {
                    // In landscape with translucent navigation, a phone-sized screen gets a right
                    // margin equal to the navigation bar width.
                    DisplayMetrics metrics = new DisplayMetrics();
                    window.getWindowManager()
                        .getDefaultDisplay()
                        .getRealMetrics(metrics);
                    float density = metrics.density;
                    float width = metrics.widthPixels / density;
                    float height2 = metrics.heightPixels / density;
                    // The smallest side in dp separates phone from tablet. A 1920x1080 screen at
                    // density 3.0 is 640x360dp, so 360 < 600 and the margin applies; 2560x1600 at
                    // density 2.0 gives 800, so no margin is added.
                    float minWidth = Math.min(width, height2);
                    
                    // 小于600认为是手机，大于为平板
                    if (minWidth < 600F) {
                        params.rightMargin = getNavigationBarWidth(activity);
                    }
                }
                view.setLayoutParams(params);
                view.setBackgroundColor(color);
                
                // 填充状态栏占位
                decorView.addView(view);
            } else {
                // 移除占位
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                // Turning the theme off removes the placeholder if one exists; the translucent
                // flag added earlier stays set.
                View view = decorView.findViewById(R.id.status_bar_bg);
                if (view != null) {
                    decorView.removeView(view);
                }
            }
        }
    }
    
    /**
     * MIUI状态栏字体变色
     */
    @SuppressLint("PrivateApi")
    public static boolean setMiuiStatusBarDark(Activity activity, boolean dark) {
        // Returns true only when every reflective step succeeds, so a non-MIUI or failing device
        // lets setStatusBarColor try Flyme next.
        if (!isMiui) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        try {
            Class<?> clazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The flag is a static field, so the object passed to getInt is not used to read it.
            int darkModeFlag = field.getInt(clazz);
            Window window = activity.getWindow();
            Class<?> windowClazz = window.getClass();
            Method setExtraFlags = windowClazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                // setExtraFlags takes a value and a mask. Passing the flag as both sets that bit,
                // while passing 0 with the flag as mask clears only that bit.
                setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);// 黑色字体
                
                if (isMiuiV6 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // MIUI V6 also gets a translucent status bar when dark icons are turned on.
                    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            } else {
                setExtraFlags.invoke(window, 0, darkModeFlag);// 清除黑色字体
            }
            // 适配6.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Marshmallow and above the platform light-status-bar flag is applied too,
                // matching the platform branch of setStatusBarColor.
                if (dark) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    int options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    window.getDecorView()
                        .setSystemUiVisibility(options | flag);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.getDecorView()
                        .setSystemUiVisibility(0);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public static boolean setFlymeStatusBarDark(Activity activity, boolean dark) {
        if (!isFlyme) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // getInt(null) reads the static bit constant, while meizuFlags is an instance field
            // read from this window's attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // setAttributes pushes the edited attributes back so the changed flag takes effect.
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    
    @SuppressLint("PrivateApi")
    private static boolean hasNavigationBar(Context context) {
        if (context == null) {
            return false;
        }
        
        Resources resources = context.getResources();
        // The system bool resource, when present, gives the starting answer, which the
        // qemu.hw.mainkeys property may then override.
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigation;
        if (resourceId != 0) {
            hasNavigation = resources.getBoolean(resourceId);
            String navigationBar = null;
            
            // 低版本不要判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                    Method method = systemPropertiesClass.getDeclaredMethod("get", String.class);
                    method.setAccessible(true);
                    navigationBar = (String) method.invoke(null, "qemu.hw.mainkeys");
                } catch (Throwable e) {
                    // Ignore
                }
            }
            // A property value of "1" forces no navigation bar and "0" forces one; null or any
            // other value keeps the resource value.
            if (StringUtils.equals(navigationBar, "1")) {
                hasNavigation = false;
            }
            if (StringUtils.equals(navigationBar, "0")) {
                hasNavigation = true;
            }
        } else {
            // Without the resource, a device with no permanent menu key is taken to have a
            // navigation bar.
            hasNavigation = !ViewConfiguration.get(context)
                .hasPermanentMenuKey();
        }
        
        return hasNavigation;
    }
}
