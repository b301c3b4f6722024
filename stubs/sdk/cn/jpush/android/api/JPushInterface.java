// Stand-in for the JPush SDK (the push service can't be had): setting an alias succeeds at once
// with code 0 and hands back the alias and tags it was given; there are no statistics to pause.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        callback.gotResult(0, alias, tags);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
