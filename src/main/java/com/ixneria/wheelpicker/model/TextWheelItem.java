/*
 * A wheel item whose text is fixed at construction and returned unchanged by getText.
 */
package com.ixneria.wheelpicker.model;

/**
 * Description:只有文字的滚轮项
 */
public class TextWheelItem implements WheelItem {
    private final String text;

    public TextWheelItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
