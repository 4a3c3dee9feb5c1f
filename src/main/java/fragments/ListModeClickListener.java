/*
 * Click handler for the owner's first tab. It jumps the pager to page 0 without animation, turns
 * the video tab text black and fades the photo tab text.
 */
package fragments;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

public final class ListModeClickListener implements View.OnClickListener {
  public final SavedStatusFragment owner;

  public ListModeClickListener(SavedStatusFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    this.owner.videoTabText.setTextColor(this.owner.getResources().getColor(R.color.black));
    this.owner.photoTabText.setTextColor(this.owner.getResources().getColor(R.color.fadeblack));
    this.owner.viewPager.setCurrentItem(0, false);
  }
}
