package wd.android.zxing;

public final class R {
    public static final class string {
        public static final int app_name = 2131230785;
        public static final int scan_text = 2131230875;
    }

    public static final class id {
        public static final int auto_focus = 2131558404;
        public static final int decode = 2131558406;
        public static final int decode_failed = 2131558407;
        public static final int decode_succeeded = 2131558408;
        public static final int encode_failed = 2131558409;
        public static final int encode_succeeded = 2131558410;
        public static final int launch_product_query = 2131558414;
        public static final int quit = 2131558417;
        public static final int restart_preview = 2131558419;
        public static final int return_scan_result = 2131558420;
        public static final int search_book_contents_failed = 2131558422;
        public static final int search_book_contents_succeeded = 2131558423;
    }

    public static final class color {
        public static final int possible_result_points = 2131427571;
        public static final int result_view = 2131427585;
        public static final int viewfinder_mask = 2131427643;
        public static final int viewfinder_rect_color = 2131427644;
        public static final int contents_text = 2131427403;
        public static final int encode_view = 2131427430;
        public static final int help_button_view = 2131427457;
        public static final int help_view = 2131427458;
        public static final int result_image_border = 2131427581;
        public static final int result_minor_text = 2131427582;
        public static final int result_points = 2131427583;
        public static final int result_text = 2131427584;
        public static final int sbc_header_text = 2131427591;
        public static final int sbc_header_view = 2131427592;
        public static final int sbc_layout_view = 2131427593;
        public static final int sbc_list_item = 2131427594;
        public static final int sbc_page_number_text = 2131427595;
        public static final int sbc_snippet_text = 2131427596;
        public static final int share_text = 2131427606;
        public static final int share_view = 2131427607;
        public static final int status_text = 2131427610;
        public static final int status_view = 2131427611;
        public static final int transparent = 2131427630;
        public static final int viewfinder_frame = 2131427641;
        public static final int viewfinder_laser = 2131427642;
    }

}
