/*
 * Shows a test screen whose two buttons start and stop SWDLNAService; the activity keeps no other
 * state.
 */
package com.cmcc.dlna;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cmcc.dlna.service.SWDLNAService;

public class MainActivity extends Activity {

    private Button mCreateRenderer;

    private Button mDeleteRenderer;

    private void initView() {
        mCreateRenderer = (Button) findViewById(R.id.createRenderer);
        mDeleteRenderer = (Button) findViewById(R.id.deleteRenderer);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test);
        System.out.println("-------test2");
        initView();
        System.out.println("=======onCreate===========dev=========");
        // Inside the listeners, this refers to the listener, so the activity is captured here to
        // serve as the Intent's context.
        final MainActivity context = this;

        mCreateRenderer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SWDLNAService.class);
                // If the service is already running, Android delivers another start to the same
                // instance instead of creating a second one.
                startService(intent);
            }
        });

        mDeleteRenderer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SWDLNAService.class);
                // Stops the service however many times it was started, since stopService does not
                // count starts.
                stopService(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
