package wd.android.app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Starts services by their action: newer Android takes only explicit intents for services.
 */
public class ServiceHandler {

    /** Action of MultiScreenService. */
    public static final String MULTI_SCREEN_SERVICE_ACTION = "com.yd.multiscreen.service";

    public static void startMutltiScreenService(String action, Context context) {
        startMutltiScreenService(action, context, false);
    }

    public static void startMutltiScreenService(String action, Context context, boolean isBootUpStart) {
        Intent intent = new Intent(action);
        intent.putExtra(MultiScreenService.paramIsBootUpStart, isBootUpStart);
        Intent explicitIntent = createExplicitFromImplicitIntent(context, intent);
        if (explicitIntent != null) {
            context.startService(explicitIntent);
        }
    }

    /**
     * @return a copy of the intent aimed at the one service that answers it, or null when none or
     *         several do
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        ComponentName component = new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }
}
