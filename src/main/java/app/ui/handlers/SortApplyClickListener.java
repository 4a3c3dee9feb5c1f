/*
 * Applies the choice made in the sort dialog. The checked field radio and direction radio are
 * mapped to a sort-by string and a sort-order string, saved through the activity's themeHelper.
 * Then the fragment on the current pager page is torn down, set up twice and the dialog closed.
 * The static flag FolderListFragment.sortApplying is raised first and gates the rebuild.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.RadioButton;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import fragments.BaseFragment;
import fragments.FolderListFragment;

public class SortApplyClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public final RadioButton nameRadio;
    public final RadioButton newToOldRadio;
    public final RadioButton oldToNewRadio;
    public final RadioButton dateRadio;
    public final RadioButton sizeRadio;
    public final RadioButton lengthRadio;
    public final androidx.appcompat.app.AlertDialog dialog;

    public SortApplyClickListener(MainActivity mainActivity, RadioButton nameRadio, RadioButton newToOldRadio, RadioButton oldToNewRadio, RadioButton dateRadio, RadioButton sizeRadio, RadioButton lengthRadio, androidx.appcompat.app.AlertDialog dialog) {
        this.mainActivity = mainActivity;
        this.nameRadio = nameRadio;
        this.newToOldRadio = newToOldRadio;
        this.oldToNewRadio = oldToNewRadio;
        this.dateRadio = dateRadio;
        this.sizeRadio = sizeRadio;
        this.lengthRadio = lengthRadio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Raised before any teardown; the rebuild below runs only if it is still true at that
        // point.
        FolderListFragment.sortApplying = true;
            // Uses the "f" plus position tag that ViewPager2's FragmentStateAdapter gives its
            // fragments, so page 1 gives "f1". The page's fragment must already be added under
            // that tag.
            BaseFragment fragment1 = (BaseFragment) mainActivity.getSupportFragmentManager().findFragmentByTag("f" + mainActivity.viewPager.getCurrentItem());

            // The newToOld radio stands for the descending choice of each field (Z to A, new to
            // old, big to small, long to short), and oldToNew for the reverse.
            if (nameRadio.isChecked() && newToOldRadio.isChecked()) {
                // These exact strings are compared back in SortDialogClickListener to preset the
                // radios, so both must change together.
                mainActivity.themeHelper.setSortBy("Name");
                mainActivity.themeHelper.setSortOrder("From Z to A");
                fragment1.onTeardown();
            } else if (nameRadio.isChecked() && oldToNewRadio.isChecked()) {
                mainActivity.themeHelper.setSortBy("Name");
                mainActivity.themeHelper.setSortOrder("From A to Z");
                fragment1.onTeardown();
            } else if (dateRadio.isChecked() && newToOldRadio.isChecked()) {
                // "Date" with newToOld is saved as "From new to old"; oldToNew, in the next
                // branch, as "From old to new".
                mainActivity.themeHelper.setSortBy("Date");
                mainActivity.themeHelper.setSortOrder("From new to old");
                fragment1.onTeardown();
            } else if (dateRadio.isChecked() && oldToNewRadio.isChecked()) {
                mainActivity.themeHelper.setSortBy("Date");
                mainActivity.themeHelper.setSortOrder("From old to new");
                fragment1.onTeardown();
            } else if (sizeRadio.isChecked() && newToOldRadio.isChecked()) {
                // The size orders reuse the same two direction radios, with big to small on the
                // newToOld radio.
                mainActivity.themeHelper.setSortBy("Size");
                mainActivity.themeHelper.setSortOrder("From big to small");
                fragment1.onTeardown();
            } else if (sizeRadio.isChecked() && oldToNewRadio.isChecked()) {
                mainActivity.themeHelper.setSortBy("Size");
                mainActivity.themeHelper.setSortOrder("From small to big");
                fragment1.onTeardown();
            } else if (lengthRadio.isChecked() && newToOldRadio.isChecked()) {
                // If no field radio is checked, no branch runs, so nothing is saved or torn down,
                // yet setup below still runs.
                mainActivity.themeHelper.setSortBy("Length");
                mainActivity.themeHelper.setSortOrder("From long to short");
                fragment1.onTeardown();
            } else if (lengthRadio.isChecked() && oldToNewRadio.isChecked()) {
                mainActivity.themeHelper.setSortBy("Length");
                mainActivity.themeHelper.setSortOrder("From short to long");
                fragment1.onTeardown();
            }
            // sortApplying was set true above, so this runs unless it was reset in between.
            if (FolderListFragment.sortApplying) {
                ((BaseFragment) mainActivity.getSupportFragmentManager().findFragmentByTag("f" + mainActivity.viewPager.getCurrentItem())).onSetup();
                ((BaseFragment) mainActivity.getSupportFragmentManager().findFragmentByTag("f" + mainActivity.viewPager.getCurrentItem())).onSetup();
                // The dialog closes only when the flag survived; otherwise it stays open after the
                // click.
                dialog.dismiss();
            }

    }
}
