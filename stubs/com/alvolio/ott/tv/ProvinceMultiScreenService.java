package com.alvolio.ott.tv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the province platform's service (action com.migu.multiscreen.service), another
 * app on the box that authorises pushed contents, knows the box's user and hands out the
 * statistics fields and the province server's root URLs. Its values are the fields below, which
 * the host sets; what it authorises it keeps as the content being played, which pull returns.
 */
public class ProvinceMultiScreenService extends Service {
    public static int businessId;
    public static String userId = "";
    public static final WscStatisticsInfo statistics = new WscStatisticsInfo();
    /** What the TV last said: the bind-list flag and the count of its notifications. */
    public static String bindListEmptyFlag;
    public static int bindedNotifies, endPlayNotifies;

    private IMultiScreenCallback listener;
    private AuthContent playing;

    private final IMultiScreenInterface.Stub binder = new IMultiScreenInterface.Stub() {
        @Override
        public void registerListener(IMultiScreenCallback cb) {
            listener = cb;
        }

        @Override
        public void getAuth(AuthContent c) throws RemoteException {
            if (c != null && c.getPlatform() == null) {
                c.setPlatform(statistics.getPlatform());
            }
            playing = c;
            if (listener != null) {
                listener.getAuthData(c);
            }
        }

        @Override
        public void getUserInfo() throws RemoteException {
            if (listener != null) {
                listener.getUserInfo(businessId, userId, userId.isEmpty() ? "-1" : "0");
            }
        }

        @Override
        public void getStatisticsInfo() throws RemoteException {
            if (listener != null) {
                listener.getStatisticsInfo(statistics);
            }
        }

        @Override
        public void pull() throws RemoteException {
            if (listener != null) {
                listener.getPullData(playing);
            }
        }

        @Override
        public void setBindListEmptyFlag(String flag) {
            bindListEmptyFlag = flag;
        }

        @Override
        public void gotDevicesBindedNotify() {
            bindedNotifies++;
        }

        @Override
        public void endVideoPlayNotify() {
            endPlayNotifies++;
            playing = null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
