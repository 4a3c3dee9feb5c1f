// Stand-in for MaterialProgressBar's IndeterminateCircularProgressDrawable (me.zhanghai.android.materialprogressbar), which no registry here
// serves. material-dialogs refers to it for its progress dialogs, which the app never shows: a plain colour drawable.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

public class IndeterminateCircularProgressDrawable extends ColorDrawable {
    public IndeterminateCircularProgressDrawable(Context context) {
    }
}
