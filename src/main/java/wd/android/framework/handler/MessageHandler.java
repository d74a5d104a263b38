package wd.android.framework.handler;

import wd.android.framework.util.MyHandler;

/**
 * A MyHandler under the name the activities use: messages are handled on the main thread.
 */
public class MessageHandler extends MyHandler {
}
