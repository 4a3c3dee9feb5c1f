/*
 * Click handler for the owner's second tab. It shows pager page 1 without a scroll animation, and
 * fades the video tab's text while the photo tab's text turns black.
 */
package fragments;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

public final class GridModeClickListener
  implements View.OnClickListener
{
  public final SavedStatusFragment owner;

  public GridModeClickListener(SavedStatusFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.videoTabText.setTextColor(this.owner.getResources().getColor(R.color.fadeblack));
    this.owner.photoTabText.setTextColor(this.owner.getResources().getColor(R.color.black));
    this.owner.viewPager.setCurrentItem(1, false);
  }
}
