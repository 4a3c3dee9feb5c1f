/*
 * Abstract base that adds empty setup and teardown hooks for subclasses to override.
 */
package fragments;

public abstract class BaseFragment extends BaseVideoFragment {

	public void onSetup() {

	}

	public void onTeardown() {

	}
}
