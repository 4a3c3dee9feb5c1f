// Stand-in for MaterialProgressBar's IndeterminateHorizontalProgressDrawable (me.zhanghai.android.materialprogressbar), which no registry here
// serves. material-dialogs refers to it for its progress dialogs, which the app never shows: a plain colour drawable.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

public class IndeterminateHorizontalProgressDrawable extends ColorDrawable {
    public IndeterminateHorizontalProgressDrawable(Context context) {
    }
}
