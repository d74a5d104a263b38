/*
 * Empty subclass of RequestMap; sendRequest turns such data into a form body.
 */
package com.android.wonderokhttp.utils;

import com.android.wonderokhttp.http.RequestMap;

public class RequestParams extends RequestMap {
}
