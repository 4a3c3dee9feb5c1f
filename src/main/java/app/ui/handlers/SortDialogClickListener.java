/*
 * Opens the sort dialog from the main screen, except on the video tab, where a short toast is
 * shown instead. It inflates the dialog layout and presets the field and direction radios from the
 * sort-by and sort-order saved in themeHelper. It labels the direction radios to suit the field.
 * It then attaches the listeners: field radios relabel the directions, OK applies the sort through
 * SortApplyClickListener, and cancel dismisses the dialog.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

public final class SortDialogClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public SortDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        MainActivity m = this.activity;
        // pendingCount is set to 0 by VideoTabClickListener and to 1 by FolderTabClickListener, so
        // sorting opens only on the folders tab.
        if (MainActivity.pendingCount == 0) {
            // The toast uses the static MainActivity.instance as its context rather than the
            // listener's activity.
            Toast.makeText(MainActivity.instance, "Only Video Sorting", Toast.LENGTH_SHORT).show();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(m);
            // Inflated with a null root because setView gives the dialog the view; layout
            // parameters from the XML root are not applied.
            View promptsView = m.getLayoutInflater().inflate(R.layout.dialog_sort, null);
            builder.setView(promptsView);
            // The dialog is created before the listeners so the OK and cancel listeners can
            // receive it and dismiss it.
            final AlertDialog dialog = builder.create();
            final RadioGroup sortGradioGroup = promptsView.findViewById(R.id.rdGroup);
            RadioGroup SoldGradioGroup = promptsView.findViewById(R.id.oldNewGroup);
            final RadioButton NameRadio = promptsView.findViewById(R.id.sortByName);
            RadioButton dateRadio = promptsView.findViewById(R.id.sortByDate);
            RadioButton sizeRadio = promptsView.findViewById(R.id.sortBySize);
            RadioButton lengthRadio = promptsView.findViewById(R.id.sortByLength);
            final RadioButton newToOldRadio = promptsView.findViewById(R.id.rdNewToOld);
            final RadioButton oldToNewRadio = promptsView.findViewById(R.id.rdOldToNew);

            // A saved value matching none of the four leaves every field radio unchecked, so the
            // label block below sets no labels either.
            if (m.themeHelper.getSortBy().equals("Date")) {
                dateRadio.setChecked(true);
            } else if (m.themeHelper.getSortBy().equals("Size")) {
                sizeRadio.setChecked(true);
            } else if (m.themeHelper.getSortBy().equals("Length")) {
                lengthRadio.setChecked(true);
            } else if (m.themeHelper.getSortBy().equals("Name")) {
                NameRadio.setChecked(true);
            }

            // The four ascending orders check the oldToNew radio; any other value, including an
            // unknown one, checks newToOld. For example, "From big to small" checks newToOld.
            if (m.themeHelper.getSortOrder().equals("From A to Z") || m.themeHelper.getSortOrder().equals("From old to new") || m.themeHelper.getSortOrder().equals("From small to big") || m.themeHelper.getSortOrder().equals("From short to long")) {
                oldToNewRadio.setChecked(true);
            } else {
                newToOldRadio.setChecked(true);
            }
            // Labels are set here by hand because the checked-change listeners are attached only
            // afterwards, so presetting the radios above triggers none of them.
            if (NameRadio.isChecked()) {
                newToOldRadio.setText(m.getString(R.string.za));
                oldToNewRadio.setText(m.getString(R.string.az));
            } else if (dateRadio.isChecked()) {
                newToOldRadio.setText(m.getString(R.string.newOld));
                oldToNewRadio.setText(m.getString(R.string.oldNew));
            } else if (sizeRadio.isChecked()) {
                newToOldRadio.setText(m.getString(R.string.str_big_to_small_txt));
                oldToNewRadio.setText(m.getString(R.string.smallBig));
            } else if (lengthRadio.isChecked()) {
                newToOldRadio.setText(m.getString(R.string.longToShort));
                oldToNewRadio.setText(m.getString(R.string.shortLong));
            }
            // Every listener gets the same two direction radios, newToOld first, so whichever
            // field becomes checked relabels the same pair.
            NameRadio.setOnCheckedChangeListener(new FirstOptionRadioListener(m, newToOldRadio, oldToNewRadio));
            dateRadio.setOnCheckedChangeListener(new SecondOptionRadioListener(m, newToOldRadio, oldToNewRadio));
            sizeRadio.setOnCheckedChangeListener(new SortSizeCheckedListener(m, newToOldRadio, oldToNewRadio));
            lengthRadio.setOnCheckedChangeListener(new SortLengthCheckedListener(m, newToOldRadio, oldToNewRadio));
            TextView ok = promptsView.findViewById(R.id.tvOk);
            // The OK listener receives every radio and the dialog, and decides the saved order
            // from their checked states at click time.
            ok.setOnClickListener(new SortApplyClickListener(m, NameRadio, newToOldRadio, oldToNewRadio, dateRadio, sizeRadio, lengthRadio, dialog));
            TextView cancel = promptsView.findViewById(R.id.tv_cancel);
            cancel.setOnClickListener(new DialogDismissClickListener(m, dialog));
            dialog.show();
        }
    }
}
