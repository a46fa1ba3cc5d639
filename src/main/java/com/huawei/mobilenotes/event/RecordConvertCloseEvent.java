/*
 * Carries one boolean, fixed at construction and read back only through getisLoginout.
 */
package com.huawei.mobilenotes.event;

public class RecordConvertCloseEvent {
        private boolean isLoginout;
        public RecordConvertCloseEvent(boolean isLoginout) {
            this.isLoginout = isLoginout;
        }

        public boolean getisLoginout() {
            return isLoginout;
        }
    }
