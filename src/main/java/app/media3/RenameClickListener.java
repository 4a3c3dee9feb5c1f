package app.media3;

import android.view.View;
import android.widget.EditText;

public class RenameClickListener implements View.OnClickListener {
    public final VideoMenuListener menuListener;
    public final EditText nameInput;

    public RenameClickListener(VideoMenuListener menuListener, EditText nameInput) {
        this.menuListener = menuListener;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View view) {
        yb.a.b_2 assetName = yb.a.a(yb.d_2.BounceIn);
        assetName.d = 0L;
        assetName.c = 100L;
        assetName.a.add(new yb.b_2(assetName, new RenameAnimatorListener(this)));
        assetName.a(view);
    }
}
