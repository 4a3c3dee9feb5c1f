// Stand-in for MaterialProgressBar's HorizontalProgressDrawable (me.zhanghai.android.materialprogressbar), which no registry here
// serves. material-dialogs refers to it for its progress dialogs, which the app never shows: a plain colour drawable.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

public class HorizontalProgressDrawable extends ColorDrawable {
    public HorizontalProgressDrawable(Context context) {
    }
}
