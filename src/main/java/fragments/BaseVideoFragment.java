/*
 * Fragment that adds nothing to onCreate beyond calling the superclass.
 */
package fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseVideoFragment extends Fragment
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
}
