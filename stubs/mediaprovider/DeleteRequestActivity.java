// Stand-in for the system's delete-request screen behind MediaStore.createDeleteRequest: a plain confirm screen.
// Delete removes every item in the intent's ClipData through the media provider and answers RESULT_OK; Cancel
// answers RESULT_CANCELED.
package mediaprovider;

import android.app.Activity;
import android.content.ClipData;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeleteRequestActivity extends Activity {
    public Button deleteButton;
    public Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipData clip = getIntent().getClipData();
        int count = clip == null ? 0 : clip.getItemCount();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        // Fixed English text, where the device's confirm screen uses localized wording.
        message.setText("Delete " + count + (count == 1 ? " item?" : " items?"));
        root.addView(message);
        cancelButton = new Button(this);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        root.addView(cancelButton);
        deleteButton = new Button(this);
        deleteButton.setText("Delete");
        deleteButton.setOnClickListener(v -> {
            for (int i = 0; i < count; i++) {
                getContentResolver().delete(clip.getItemAt(i).getUri(), null, null);
            }
            setResult(RESULT_OK);
            finish();
        });
        root.addView(deleteButton);
        setContentView(root);
    }
}
