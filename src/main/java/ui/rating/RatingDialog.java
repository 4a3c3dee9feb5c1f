/*
 * Shows a full-width rating dialog anchored at the bottom, with five star images, a close icon, a
 * share button and an OK button. The constructor inflates the layout, reads the stored SubmitClick
 * count and attaches one listener object per view. Each listener keeps a reference back to this
 * dialog and reaches its public fields. The star listeners call resetStars and then light the
 * first N stars, so the chosen rating exists only in the drawables.
 */
package ui.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

import views.ViewUtils;

public class RatingDialog extends Dialog {
    public final Context context;
    public SharedPreferences prefs;
    /**
     * Loaded from preferences in the constructor; SubmitRatingClickListener reads it but saves its
     * increment only to preferences, not back here.
     */
    public int submitClickCount = 0;

    public ImageView starOne, starTwo, starThree, starFour, starFive, closeView;
    public TextView okView, shareView;

    public RatingDialog(Context context) {
        super(context);
        this.context = context;

        setContentView(R.layout.dialog_ratting);
        // The width fills the screen and the height wraps the content; the zero-colour drawable
        // makes the window background transparent.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.BOTTOM);
        // Outside taps do not dismiss the dialog; the close and OK listeners call dismiss
        // explicitly.
        setCanceledOnTouchOutside(false);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        submitClickCount = prefs.getInt("SubmitClick", 0);

        // These ids must exist in dialog_ratting, or the later setOnClickListener calls fail on
        // null views.
        this.starOne = (ImageView) findViewById(R.id.iv_star1);
        this.starTwo = (ImageView) findViewById(R.id.iv_star2);
        this.starThree = (ImageView) findViewById(R.id.iv_star3);
        this.starFour = (ImageView) findViewById(R.id.iv_star4);
        this.starFive = (ImageView) findViewById(R.id.iv_star5);

        closeView = (ImageView) findViewById(R.id.tv_close);
        okView = (TextView) findViewById(R.id.tv_ok);
        shareView = (TextView) findViewById(R.id.tv_share);

        starOne.setOnClickListener(new Star1ClickListener(this));
        starTwo.setOnClickListener(new Star2ClickListener(this));
        starThree.setOnClickListener(new Star3ClickListener(this));
        starFour.setOnClickListener(new Star4ClickListener(this));
        starFive.setOnClickListener(new Star5ClickListener(this));


        ViewUtils.applyClickEffect(shareView);
        ViewUtils.applyClickEffect(okView);

        closeView.setOnClickListener(new CloseClickListener(this));
        shareView.setOnClickListener(new ShareClickListener(this));
        okView.setOnClickListener(new SubmitRatingClickListener(this));


    }

    /**
     * Sets all five stars to the off image; star listeners call it first, so a lower pick made
     * after a higher one clears the extra stars.
     */
    public void resetStars() {
        starOne.setImageResource(R.drawable.ic_star_off);
        starTwo.setImageResource(R.drawable.ic_star_off);
        starThree.setImageResource(R.drawable.ic_star_off);
        starFour.setImageResource(R.drawable.ic_star_off);
        starFive.setImageResource(R.drawable.ic_star_off);
    }
}
