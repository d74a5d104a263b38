package obmevex.qinneng.com.wd_websocket_client_lib;

public final class R {
    public static final class string{
        public static final int app_name = 0x7f080041;
    }
}
