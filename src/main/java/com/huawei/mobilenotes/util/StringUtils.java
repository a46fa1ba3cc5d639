/*
 * Provides string helpers for formatting numbers, cutting, padding, joining, comparing, validating
 * and cleaning text. Several of them hand back a null or empty input unchanged, using isEmpty as
 * the shared guard, instead of throwing. The two character scanners catch their own exceptions and
 * answer false. stripHtml and isEmail work through regular expressions; the rest use plain String
 * and StringBuilder operations.
 */
package com.huawei.mobilenotes.util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    
    /**
     * 将浮点数格式化为字符串
     */
    public static String formatFloat(float value, int significance) {
        // With significance 2 the pattern becomes "%3.2f", so 3.14159 formats as "3.14". Zero or
        // negative significance rounds to a whole number. String.format uses the default locale,
        // so the decimal separator follows it.
        String result = "%1.0f";
        if (significance > 0) {
            result = "%" + String.valueOf(significance + 1) + "." + String.valueOf(significance) + "f";
        }
        
        return String.format(result, value);
    }
    
    /**
     * 截取字符串
     */
    public static String truncate(String string, int count) {
        String ret = string;
        // Null or empty strings, and strings no longer than count, come back unchanged; count must
        // be non-negative.
        if (!isEmpty(string) && string.length() > count) {
            ret = string.substring(0, count);
        }
        return ret;
    }
    
    /**
     * 在字符串前补齐字符
     */
    public static String padLeft(String string, int count, char c) {
        String ret = string;
        int length = 0;
        if (null == ret) {
            ret = "";
        }
        // Null is padded as an empty string. A string already count long or longer is returned as
        // is and never cut; for example ("7", 3, '0') gives "007".
        length = count - ret.length();
        if (length > 0) {
            StringBuilder sb = new StringBuilder(ret);
            for (int i = 0; i < length; i++) {
                sb.insert(0, c);
            }
            ret = sb.toString();
        }
        return ret;
    }
    
    /**
     * 在一定范围内截取字符串
     */
    public static String substringRange(String string, int begin, int end) {
        String ret = string;
        // Out-of-range bounds return the original string instead of throwing: ("abc", 1, 5) gives
        // "abc", while ("abcdef", 1, 3) gives "bc". end must not be less than begin.
        if (!isEmpty(string) && begin >= 0 && begin <= string.length() && string.length() >= end) {
            ret = string.substring(begin, end);
        }
        return ret;
    }
    
    /**
     * 使用指定的分隔符来连接字符串链表中的字符串
     */
    public static String join(List<String> strings, String separator) {
        if (strings == null || strings.size() == 0) {
            return "";
        }
        
        // A null separator defaults to a comma. Null elements are appended as the text "null", and
        // ["a","b","c"] with "-" gives "a-b-c".
        if (separator == null) {
            separator = ",";
        }
        
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < strings.size(); ++i) {
            buffer.append(strings.get(i));
            if (i != strings.size() - 1) {
                buffer.append(separator);
            }
        }
        
        return buffer.toString();
    }
    
    /**
     * Checks if a string contains any of the following illegal characters: " / \ | < > * : &#63; ： ？ &amp; % #
     * @return true if one or more illegal character found
     */
    public static boolean containsIllegalChar(CharSequence name) {
        try {
            // A null name throws inside the try and is reported as false.
            for (int i = 0; i < name.length(); i++) {
                char ch = name.charAt(i);
                
                switch (ch) {
                case '"':
                case '/':
                case '\\':
                case '|':
                case '<':
                case '>':
                case '*':
                case ':':
                case '?':
                case '：':
                case '？':
                case '&':
                case '%':
                case '#':
                    // The full-width colon and question mark are matched alongside their ASCII
                    // forms.
                    return true;
                default:
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * True when the text is null, empty or made only of whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        // Unlike isEmpty, whitespace-only text such as "  \t" counts as blank.
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    public static boolean equals(String string, String anotherString) {
        if (string == null) {
            // Two nulls are equal, and a null never equals a non-null string.
            return anotherString == null;
        }
        
        return string.equals(anotherString);
    }
    
    /**
    *  将空白字符替换为空格
    */
    public static String replaceWhitespace(String string) {
        if (!isEmpty(string)) {
            // Each whitespace character becomes exactly one space, so the length is kept: "a\tb\n"
            // becomes "a b ".
            string = string.replaceAll("\\s", " ");
        }
        return string;
    }
    
    /**
     * 是否包含Emoji表情
     */
    public static boolean containsEmoji(CharSequence source) {
        try {
            for (int index = 0; index < source.length(); index++) {
                char c = source.charAt(index);
                
                // A char is one UTF-16 unit, so characters above the basic plane arrive as
                // surrogate pairs and are caught by the 0xD800–0xDFFF range. A null source ends in
                // the catch and yields false.
                if ((c >= 0x2600 && c <= 0x27BF) // 杂项符号与符号字体
                    || c >= 0x10000 // 补充平面字符
                    || (c >= 0xD800 && c <= 0xDFFF) // 代理项
                    || (c >= 0xE000 && c <= 0xF8FF) // 私用区
                    || (c >= 0xFE00 && c <= 0xFE0F) // 变体选择符
                    || c == 0x00AE //R符号
                    || c == 0x00A9 //C符号
                    || c == 0x203C //感叹号
                    || c == 0x2049 //感叹号
                    || c == 0x20E3
                    || (c >= 0x2000 && c <= 0x200f)
                    || (c >= 0x2028 && c <= 0x202F)
                    || c == 0x205F
                    || (c >= 0x2065 && c <= 0x206f)
                    || (c >= 0x2100 && c <= 0x214F) //字母式符号
                    || (c >= 0x2300 && c <= 0x23FF) //各种符号
                    || (c >= 0x2B00 && c <= 0x2BFF) //各种符号
                    || (c >= 0x2900 && c <= 0x297F) //补充箭头
                    || (c >= 0x3200 && c <= 0x32FF) //圈起来的字母，圈起来的韩文字母
                    || (c == 0x3030) //线波
                    || (c == 0x303D) //符号 代替启动标记的点线
                    ) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    public static boolean equalsIgnoreCase(String string, String anotherString) {
        if (string == null) {
            return anotherString == null;
        }
        
        return string.equalsIgnoreCase(anotherString);
    }
    
    /**
     * 字符串比较
     */
    public static int compare(String lval, String rval) {
        // Null sorts before any string, and two nulls tie.
        boolean lnull = (lval == null);
        boolean rnull = (rval == null);
        
        if (lnull && rnull) {
            return 0;
        }
        else if (lnull) {
            return -1;
        }
        else if (rnull) {
            return 1;
        }
        // The compareTo distance is reduced to -1, 0 or 1, so compare("a", "c") returns -1 rather
        // than -2.
        return Integer.compare(lval.compareTo(rval), 0);
    }
    
    /**
     * 从html 文件中提取纯文本信息
     */
    public static String stripHtml(String content) {
        if (!isEmpty(content)) {
            try {
            
                // <script>标签
                String scriptRegex = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";
                // Script and style blocks are removed together with their content before the
                // generic tag pass, which would otherwise strip only the tags and leave the code
                // text behind.
                Pattern scriptPattern = Pattern.compile(scriptRegex, Pattern.CASE_INSENSITIVE);
                Matcher scriptMatcher = scriptPattern.matcher(content);
                content = scriptMatcher.replaceAll("");

                // <style>标签
                String styleRegex = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";
                Pattern stylePattern = Pattern.compile(styleRegex, Pattern.CASE_INSENSITIVE);
                Matcher styleMatcher = stylePattern.matcher(content);
                content = styleMatcher.replaceAll("");

                // 标签
                String htmlRegex = "<[^>]+>";
                Pattern htmlPattern = Pattern.compile(htmlRegex, Pattern.CASE_INSENSITIVE);
                Matcher htmlMatcher = htmlPattern.matcher(content);
                content = htmlMatcher.replaceAll("");
                // Entities are decoded after tags are stripped, so an encoded "&lt;b&gt;" survives
                // as the literal text "<b>".
                content = content.replaceAll("&quot;", "\"");
                content = content.replaceAll("&apos;", "'");
                content = content.replaceAll("&lt;", "<");
                content = content.replaceAll("&#39;", "'");
                content = content.replaceAll("&nbsp;", " ");
                content = content.replaceAll("&#160;", " ");
                content = content.replaceAll("&#160;", " ");
                content = content.replaceAll("&gt;", ">");
                // &amp; is decoded last so that "&amp;lt;" ends as "&lt;" rather than "<".
                content = content.replaceAll("&amp;", "&");
                content = content.trim();

                // 去掉多余的\n
                while (content.length() > 0 && content.indexOf("\n") == 0) {
                    content = content.replaceFirst("\n", "");
                }
            } catch (Exception e) {
                // On any failure the result becomes an empty string, not the input.
                e.printStackTrace();
                // 抛异常置为空字符串
                content = "";
            }
        }
        return content;
    }
    
    /**
     * 虚化邮箱
     */
    public static String maskAccount(String account) {
        if (!StringUtils.isEmpty(account)) {
            // The last '@' marks the end of the local part, and only local parts of three or more
            // characters are masked.
            int at = account.lastIndexOf('@');
            if (at > 2) {
                StringBuilder builder = new StringBuilder();
                int count = 0;
                if (at > 4) {
                    count = at - 4;
                    builder.append(account.substring(0, 2));
                    for (int i = 0; i < count; ++ i) {
                        builder.append("*");
                    }
                    count = 2;
                } else {
                    count = at - 2;
                    builder.append(account.substring(0, 1));
                    for (int i = 0; i < count; ++ i) {
                        builder.append("*");
                    }
                    count = 1;
                }
                // substring(at - count) copies the kept tail of the local part together with the
                // '@' and the domain.
                builder.append(account.substring(at - count));
                account = builder.toString();
            }
        }
        
        return account;
    }
    
    /**
     * 除去后缀
     */
    public static String trimSuffix(String origin, String suffix) {
        String ret = origin;
        if (!StringUtils.isEmpty(ret)) {
            // The suffix is removed repeatedly, so ("a.txt.txt", ".txt") gives "a"; suffix must be
            // non-null.
            while (ret.endsWith(suffix)) {
                ret = substringRange(ret, 0, ret.lastIndexOf(suffix));
            }
        }
        
        return ret;
    }
    
    /**
     * 判断邮箱是否合法
     */
    public static boolean isEmail(String email) {
        String ePattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(ePattern);
        Matcher m = p.matcher(email);
        return m.matches();
    }
}
