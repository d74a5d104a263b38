/*
 * Tests SetProvinceCodeDialog, which edits five test location values kept in MyPreference, and
 * checks that ZhiNengHuLianActivityModel then reports them. Each open() shows a new dialog through
 * FragmentHelper and returns its view after the looper runs. close() clicks a button and runs the
 * looper again, so the dialog's save or restore takes effect before the test reads anything. A
 * server from UpdateStandIns is started before each test and stopped after it.
 */
package wd.android.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.alvolio.ott.tv.R;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.server.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import wd.android.app.bean.AddressDetailInfo;
import wd.android.app.model.ZhiNengHuLianActivityModel;
import wd.android.app.tool.MyPreference;
import wd.android.custom.UpdateStandIns;
import wd.android.framework.ui.FragmentHelper;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SetProvinceCodeDialogTest {
    /**
     * Input ids in the same order as the typed values and the output of fields(): OTT province and
     * city code, web province and city name, and web city code.
     */
    private static final int[] INPUTS = {R.id.ottProvinceCodeInput, R.id.ottCityCodeInput, R.id.webProvinceNameInput,
            R.id.webCityNameInput, R.id.webCityCodeInput};
    private final Application app = RuntimeEnvironment.getApplication();
    private UpdateServer server;
    private FragmentHelper helper;

    @Before
    public void setUp() throws Exception {
        server = UpdateStandIns.startServer(app, 0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        helper = new FragmentHelper(activity.getSupportFragmentManager());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Makes a new dialog each time, so a reopened view shows values loaded afresh from the
     * preferences.
     */
    View open() {
        SetProvinceCodeDialog dialog = new SetProvinceCodeDialog(helper);
        helper.showDialog(null, dialog);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    void close(View view, int button) {
        view.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String[] fields(View view) {
        String[] values = new String[INPUTS.length];
        for (int i = 0; i < INPUTS.length; i++) {
            values[i] = ((EditText) view.findViewById(INPUTS[i])).getText().toString();
        }
        return values;
    }

    /**
     * Reads the address the model derives. got[0] is returned right after the call, so this relies
     * on the callback having run before getDeviceBaseInfo returns; it gives null if the callback
     * has not run or if info is null.
     */
    AddressDetailInfo located() {
        AddressDetailInfo[] got = new AddressDetailInfo[1];
        new ZhiNengHuLianActivityModel(app).getDeviceBaseInfo(info -> got[0] = info == null ? null : info.getContent().getAddress_detail());
        return got[0];
    }

    @Test
    public void savedValuesComeBackAndTheModelUsesThem() {
        View view = open();
        String[] typed = {"31", "3101", "上海市", "上海", "289"};
        for (int i = 0; i < INPUTS.length; i++) {
            ((EditText) view.findViewById(INPUTS[i])).setText(typed[i]);
        }
        close(view, R.id.saveSetting);
        assertEquals("289", new MyPreference(app).getTestWebCityCode());

        view = open();
        // Reopening shows the saved values in the same five fields.
        assertEquals(String.join(",", typed), String.join(",", fields(view)));
        ((EditText) view.findViewById(R.id.ottCityCodeInput)).setText("");
        close(view, R.id.saveSetting);
        assertEquals("3101", new MyPreference(app).getTestOttCityCode());

        // The barcode statistics take their EPG province and city code from the saved OTT values.
        WscStatisticsInfo sent = new ZhiNengHuLianActivityModel(app).getWscStatisticsInfoForFetchBarcode(null);
        assertEquals("31", sent.getEpgprovince());
        assertEquals("3101", sent.getEpgcitycode());
        AddressDetailInfo place = located();
        assertEquals("上海市", place.getProvince());
        assertEquals("上海", place.getCity());
        // The web city code, saved as the string "289", comes back as the int 289.
        assertEquals(289, place.getCity_code());
    }

    @Test
    public void restoreClearsEveryValue() {
        MyPreference prefs = new MyPreference(app);
        prefs.setTestOttProvinceCode("31");
        prefs.setTestWebCityCode("289");
        close(open(), R.id.restoreSettings);
        // Five empty fields joined with commas give four commas, so every field, including those
        // never preset, is cleared.
        assertEquals(",,,,", String.join(",", fields(open())));
        // The model then sees the cleared OTT province as an empty string.
        assertEquals("", new ZhiNengHuLianActivityModel(app).getWscStatisticsInfoForFetchBarcode(null).getEpgprovince());
    }
}
