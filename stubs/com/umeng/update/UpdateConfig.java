// Stand-in for Umeng's update settings (an outside service, not available here).
package com.umeng.update;

public class UpdateConfig {
    public static void setDebug(boolean isDebug) {
    }
}
