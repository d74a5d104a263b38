/*
 * Registers itself as the multi-screen SDK's callback and binds the install service in initData,
 * then undoes both in onDestroy. The SDK's answers arrive in the callback methods here. A click on
 * the barcode entry leads to onBarcode, which shows a QR window. Each fetchBinds leads to
 * onFetchBinds, which refills the adapter. An unbind goes from the adapter's unBind to the confirm
 * window, then to unbind, and its answer to onUnBind, which fetches the list again. The isShowNew
 * flag is shared between these paths and is passed with every list.
 */
package wd.android.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolio.ott.tv.R;
import com.elvilio.client.constant.WscConstant;
import com.elvilio.client.wsc.bean.MsDevice;
import com.elvilio.client.wsc.interfaces.IMsSdkCallBack;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.List;

import wd.android.app.manager.InstallBindHolder;
import wd.android.app.presenter.ZhiNengHuLianActivityPresenter;
import wd.android.app.service.MultiScreenService;
import wd.android.app.ui.adapter.BindedDeviceListAdapter;
import wd.android.app.ui.fragment.dialog.BarcodePopWindow;
import wd.android.app.ui.fragment.dialog.UnbindConfirmPopWindow;
import wd.android.app.ui.fragment.dialog.UpdateDialog;
import wd.android.app.ui.interfaces.IZhiNengHulianActivityView;
import wd.android.framework.BasePresenter;
import wd.android.util.util.UIUtils;

/**
 * 智能互联, the launcher: the TV's bound phones, the barcode a phone scans to bind, unbinding, and
 * the update check. Rows come from MultiScreenService.fetchBinds; after the barcode closes the list
 * is fetched again and its first online phone marked new.
 */
public class ZhiNengHuLianActivity extends MyBaseActivity implements IZhiNengHulianActivityView, IMsSdkCallBack,
        BindedDeviceListAdapter.BindedDeviceListAdapterListern, UnbindConfirmPopWindow.UnbindConfirmPopWindowListern {

    /**
     * Set in getPresenter; the barcode click and initData both call it.
     */
    private ZhiNengHuLianActivityPresenter mPresenter;
    private BindedDeviceListAdapter mAdapter;
    /**
     * Set true when the barcode window is cancelled and false after an unbind. It starts false,
     * and each list in onFetchBinds is passed with its current value.
     */
    private boolean isShowNew;

    @Override
    public int getRootViewId() {
        return R.layout.zhi_neng_hu_lian_activity;
    }

    @Override
    public BasePresenter getPresenter(BasePresenter presenter) {
        mPresenter = new ZhiNengHuLianActivityPresenter(this, this);
        return mPresenter;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) findViewById(R.id.bindDeviceList);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Created with no rows; rows come only through onFetchBinds.
        mAdapter = new BindedDeviceListAdapter(this, null, false, this);
        list.setAdapter(mAdapter);
        View barcodeEntry = findViewById(R.id.barcodeEntry);
        barcodeEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The barcode comes back through onBarcode, on the callback set in initData.
                MultiScreenService.fetchBarcode(Build.MODEL, mPresenter.getWscStatisticsInfoForFetchBarcode(null));
            }
        });
        // Gives the entry focus so that the remote's keys reach it on start.
        barcodeEntry.requestFocus();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set before fetchBinds so that its answer reaches onFetchBinds.
        MultiScreenService.setIMsSdkCallBack(this);
        InstallBindHolder.getInstance().bindService(this, false);
        MultiScreenService.fetchBinds();
        mPresenter.checkUpdate();
        mPresenter.startCheckXiri();
    }

    @Override
    protected void onDestroy() {
        // Cleared before the base teardown so that no later SDK answer reaches a destroyed
        // activity.
        MultiScreenService.setIMsSdkCallBack(null);
        InstallBindHolder.getInstance().unbindService(this);
        super.onDestroy();
    }

    @Override
    public void showUpdateDialog(int versionUpdate, String versionName, String updateLog, String downloadUrl) {
        mFragmentHelper.showDialog(null, new UpdateDialog(updateLog, downloadUrl, versionName,
                new AlertUpdateVersionActivity.UpdateHandler(this, false), mFragmentHelper));
    }

    @Override
    public void onBarcode(String code, String msg, String barcode) {
        // Any code other than success shows the service's message, and no window opens.
        if (!WscConstant.HandleSuccess.equals(code)) {
            UIUtils.showToast(this, msg);
            return;
        }
        // The QR code is 600 pixels square. The cancel listener sets the flag before fetching, so
        // the list that answers is passed with it true.
        mFragmentHelper.showDialog(null, new BarcodePopWindow(this, qrBitmap(barcode, 600), new BarcodePopWindow.BarcodePopWindowListern() {
            @Override
            public void cancel() {
                isShowNew = true;
                MultiScreenService.fetchBinds();
            }
        }, mFragmentHelper));
    }

    /** The text as a QR code, black on white, size pixels square. */
    private static Bitmap qrBitmap(String text, int size) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            // A text that cannot be encoded throws unchecked, out of onBarcode.
            throw new IllegalArgumentException(e);
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The matrix is read by column then row, and the array is filled row by row. With
                // size 600, point x=5, y=2 lands at 2*600+5 = 1205.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onFetchBinds(String code, boolean wsAutoConnectFlag, List<MsDevice> devices) {
        // Each answer replaces the whole list, so every row is redrawn.
        mAdapter.setListData(devices, isShowNew);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void unBind(MsDevice device) {
        // Only asks for confirmation; the window calls unbind if the user confirms.
        mFragmentHelper.showDialog(null, new UnbindConfirmPopWindow(this, device, this, mFragmentHelper));
    }

    @Override
    public void unbind(MsDevice msDevice) {
        MultiScreenService.unBind(msDevice.getMsid());
    }

    @Override
    public void onUnBind(String code, String msg) {
        // The list is fetched again even after a failure, so it always shows the service's current
        // binds.
        if (!WscConstant.HandleSuccess.equals(code)) {
            UIUtils.showToast(this, msg);
        }
        isShowNew = false;
        MultiScreenService.fetchBinds();
    }

    /**
     * This and the three callbacks below have nothing to do on this screen.
     */
    @Override
    public void setDefaultUser(MsDevice msDevice) {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onBind(String code, List<MsDevice> devices) {
    }

    @Override
    public void onSetDefaultUser(String code, String msg) {
    }
}
