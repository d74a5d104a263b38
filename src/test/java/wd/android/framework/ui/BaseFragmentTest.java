/*
 * Tests two paths through the framework's base UI classes. A fragment started in a BaseActivity
 * gets its presenter loaded and sees key presses before the activity does. A MyBaseActivity whose
 * createPresenter returns null still has a presenter that can show a MyBaseDialog. The nested
 * classes are the fixtures: each records in a field what the base class called, and the tests
 * assert on those fields.
 */
package wd.android.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wd.android.app.ui.activity.MyBaseActivity;
import wd.android.app.ui.fragment.dialog.MyBaseDialog;
import wd.android.framework.BasePresenter;
import wd.android.framework.ViewPresenter;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Fixture fragment: its presenter's initData sets presenterLoaded, and it consumes only
     * DPAD_LEFT.
     */
    public static class LeftKeyFragment extends BaseFragment {
        boolean presenterLoaded;

        @Override
        public int getRootViewId() {
            return 0;
        }

        @Override
        public void initData(Bundle bundle) {
        }

        @Override
        public void initView(View rootView, Bundle bundle) {
        }

        @Override
        public BasePresenter getPresenter(BasePresenter presenter) {
            return new BasePresenter() {
                @Override
                protected void initData() {
                    // Proves the presenter's initData ran once the fragment was attached.
                    presenterLoaded = true;
                }

                @Override
                protected void notifyNetworkAvailable(boolean isAvailable, int type) {
                }

                @Override
                protected void releaseData() {
                }
            };
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Consumes only the left key, so the test can tell whether the activity passed the key
            // on.
            return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
        }
    }

    /** Like the screens that return no presenter of their own. */
    public static class NoPresenterActivity extends MyBaseActivity {
        @Override
        public ViewPresenter createPresenter(ViewPresenter presenter) {
            // Returns null like such screens, so the test relies on the presenter field the base
            // class fills in.
            return null;
        }

        /**
         * Gives the test access to the inherited presenter field.
         */
        ViewPresenter presenter() {
            return presenter;
        }
    }

    /**
     * Fixture dialog that keeps the root view it is given and fills text1 in setupData.
     */
    public static class TextDialog extends MyBaseDialog {
        View root;

        @Override
        public int getTheme() {
            return MYTHEME3;
        }

        @Override
        public int getConvertViewId() {
            // The platform layout is a single TextView with id text1; the test expects setupView
            // to receive it wrapped in a LinearLayout.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public int displayWindowLocation() {
            return 5;
        }

        @Override
        public boolean cancelable() {
            // Checked against isCancelable in the test.
            return false;
        }

        @Override
        public BasePresenter getPresenter(BasePresenter presenter) {
            return null;
        }

        @Override
        public void setupView(View rootView, Bundle bundle) {
            // Kept for setupData and for the test; setupData would fail on a null root if it ran
            // before this.
            root = rootView;
        }

        @Override
        public void setupData(Bundle bundle) {
            ((TextView) root.findViewById(android.R.id.text1)).setText("data");
        }
    }

    @Test
    public void startedFragmentGetsKeysFirstAndItsPresenter() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LeftKeyFragment fragment = new LeftKeyFragment();
        // The idle that follows commits the transaction, and the fragment's presenter loads with
        // it.
        new FragmentHelper(activity.getSupportFragmentManager()).replace("left", android.R.id.content, fragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.presenterLoaded);
        // True only because the fragment consumed DPAD_LEFT.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        // False shows that neither the fragment nor the activity consumed DPAD_RIGHT.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
    }

    @Test
    public void baseActivityPresenterShowsDialogInALinearLayout() {
        NoPresenterActivity activity = Robolectric.buildActivity(NoPresenterActivity.class).setup().get();
        TextDialog dialog = new TextDialog();
        activity.presenter().showDialog(null, dialog);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(dialog.isCancelable());
        assertTrue(dialog.root instanceof LinearLayout);
        // The text set in setupData shows it ran after setupView, on the wrapped layout.
        assertEquals("data", ((TextView) dialog.root.findViewById(android.R.id.text1)).getText().toString());
    }
}
